/*
 * Builds a horizontal row in code: a CtripKeyboardEditText that takes all spare width, then a
 * fixed-size clear button. The pass-through setters expose the inner field's text, hint, style,
 * filters, watchers and in-app keyboard. A text watcher and a focus listener both call
 * updateClearButton, so the button's visibility is recomputed on every edit and every focus
 * change. setHasClearImg recomputes it as well.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ctrip.pay.framework.util.DeviceUtil;

/**
 * Edit field with a clear button (id 257) at its end. The button shows only while the field has
 * focus and text. The field itself has no background; the frame is this layout's background.
 * From a layout, android:textAppearance, hint, maxLength and inputType are passed to the field.
 */
public class CtripEditText extends LinearLayout {

    /**
     * Fixed id of the clear button; package visibility lets other classes in this package refer to
     * it.
     */
    static final int CLEAR_BUTTON_ID = 257;
    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] EDIT_ATTRS = {android.R.attr.textAppearance, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};

    private CtripKeyboardEditText mEditText;
    private ImageView mClearButton;
    /**
     * Master switch for the clear button; while false, updateClearButton keeps the button GONE
     * whatever the focus and text.
     */
    private boolean mHasClearImg = true;

    public CtripEditText(Context context) {
        this(context, null);
    }

    public CtripEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new CtripKeyboardEditText(context);
        mEditText.setBackgroundDrawable(null);
        mEditText.setSingleLine(true);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            // Index i of the TypedArray matches EDIT_ATTRS[i], so 0 is textAppearance, 1 hint, 2
            // maxLength and 3 inputType.
            TypedArray ta = context.obtainStyledAttributes(attrs, EDIT_ATTRS);
            // 0 means no textAppearance was given, so the field keeps its default style.
            int appearance = ta.getResourceId(0, 0);
            if (appearance != 0) {
                mEditText.setTextAppearance(context, appearance);
            }
            mEditText.setHint(ta.getText(1));
            // -1 marks an absent maxLength. Any value of 0 or more goes through setInputMaxLength;
            // for example, maxLength=6 installs a six-character LengthFilter.
            int maxLength = ta.getInt(2, -1);
            if (maxLength >= 0) {
                setInputMaxLength(maxLength);
            }
            // hasValue tells an absent inputType from a given one, which the default of getInt
            // alone could not do.
            if (ta.hasValue(3)) {
                mEditText.setInputType(ta.getInt(3, 0));
            }
            ta.recycle();
        }
        // Width 0 with weight 1 gives the field all the width that the clear button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mClearButton = new ImageView(context);
        mClearButton.setId(CLEAR_BUTTON_ID);
        mClearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The button starts hidden; only updateClearButton makes it visible.
        mClearButton.setVisibility(GONE);
        mClearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, and because the length is now 0 that hides the
                // button again.
                mEditText.setText("");
            }
        });
        // The button is kept unfocusable so a tap leaves focus in the field. If focus moved away,
        // the focus listener would hide the button.
        mClearButton.setFocusable(false);
        // The 32 dip size is converted with the global context's metrics, so at density 3 it is 96
        // px square.
        int size = DeviceUtil.getPixelFromDip(32);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mClearButton, lp);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // setClearFocusChangeListenerNull in CtripEditableInfoBar removes this listener.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        // All three conditions must hold; a focused but empty field, for example, keeps the button
        // hidden.
        boolean show = mHasClearImg && mEditText.hasFocus() && mEditText.length() > 0;
        mClearButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Returns the inner field itself. Calling setOnFocusChangeListener on it replaces the
     * constructor's listener, and the button then no longer reacts to focus changes.
     */
    public EditText getmEditText() {
        return mEditText;
    }

    public String getEditorText() {
        return mEditText.getText().toString();
    }

    public void setEditorText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setEditorHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setEditorHintColor(int color) {
        mEditText.setHintTextColor(color);
    }

    public void setEditTextStyle(int style) {
        mEditText.setTextAppearance(getContext(), style);
    }

    public void setInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    /**
     * Replaces the field's filters.
     */
    public void setEditorFilters(InputFilter[] filters) {
        // This also drops any length filter installed from android:maxLength or setInputMaxLength.
        mEditText.setFilters(filters);
    }

    /**
     * Like android:maxLength, this replaces the field's filters with a single length filter.
     */
    public void setInputMaxLength(int maxLength) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The watcher is added rather than replacing others, so the constructor's watcher keeps
     * updating the clear button.
     */
    public void setEditorWatchListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public void removeEditorWatchListener(TextWatcher watcher) {
        mEditText.removeTextChangedListener(watcher);
    }

    /**
     * Applies to the row and to the text in the field.
     */
    @Override
    public void setGravity(int gravity) {
        // This override can run from LinearLayout's own constructor, before mEditText is assigned;
        // the null check covers that call.
        super.setGravity(gravity);
        if (mEditText != null) {
            mEditText.setGravity(gravity);
        }
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    public void setHasClearImg(boolean hasClearImg) {
        // The button's visibility is recomputed at once, so the switch applies without waiting for
        // an edit or a focus change.
        mHasClearImg = hasClearImg;
        updateClearButton();
    }

    public void setClearImg(int resId) {
        mClearButton.setImageResource(resId);
    }

    /**
     * These keyboard methods forward to the inner field. CtripInputMethodManager reads its
     * isUseCtripKeyBoard flag to choose the in-app keyboard over the system one.
     */
    public void setCtripKeyboard(boolean useCtripKeyBoard) {
        mEditText.setCtripKeyboard(useCtripKeyBoard);
    }

    public void setCtripKeyboard(boolean useCtripKeyBoard, View view) {
        mEditText.setCtripKeyboard(useCtripKeyBoard, view);
    }

    public void setCtripKeyboard(boolean useCtripKeyBoard, int type, View view) {
        mEditText.setCtripKeyboard(useCtripKeyBoard, type, view);
    }

    public void hideCtripKeyboard() {
        mEditText.hideCtripKeyboard();
    }

    public void showCtripKeyboard() {
        mEditText.showCtripKeyboard();
    }
}
