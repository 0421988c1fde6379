package com.ctrip.pay.view.widget.util;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Wires the KeyboardView found under keyboardRoot to the target field: a key inserts its code as a
 * character (digits, X) at the cursor, replacing any selection, and the delete key removes the
 * selection or the character before the cursor. Inserts pass the field's filters.
 */
public class CtripKeyboardUtil implements KeyboardView.OnKeyboardActionListener {

    private EditText mEditText;

    public CtripKeyboardUtil(Context context, View keyboardRoot, EditText editText, int keyboardXml) {
        mEditText = editText;
        KeyboardView keyboardView = findKeyboardView(keyboardRoot);
        keyboardView.setKeyboard(new Keyboard(context, keyboardXml));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    private static KeyboardView findKeyboardView(View view) {
        if (view instanceof KeyboardView) {
            return (KeyboardView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                KeyboardView found = findKeyboardView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            int[] sel = getSelection();
            if (sel[0] != sel[1]) {
                mEditText.getText().delete(sel[0], sel[1]);
            } else if (sel[0] > 0) {
                mEditText.getText().delete(sel[0] - 1, sel[0]);
            }
        } else if (primaryCode > 0) {
            onText(String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onText(CharSequence text) {
        int[] sel = getSelection();
        mEditText.getText().replace(sel[0], sel[1], text);
    }

    /**
     * The ordered selection bounds; the end of the text when the field has no cursor.
     */
    private int[] getSelection() {
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = mEditText.length();
        }
        return new int[]{Math.min(start, end), Math.max(start, end)};
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
