/*
 * Builds a horizontal input row: a label of fixed width, a CtripEditText that takes the remaining
 * width, and an optional arrow at the right end. The constructor first copies XML attributes into
 * fields, then creates the children from those fields. After that, most public methods just
 * forward to the edit field or the label. When setTouchLabelShowSoftInput(true) is set, a press on
 * the label is moved over to the edit field. Several settings interact: the label's layout width
 * controls how large that redirected area is, and mHintValue is the only hint that
 * setEditHintStyle can style.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ctrip.pay.base.helper.CtripInputMethodManager;
import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

public class CtripEditableInfoBar extends LinearLayout {
	
	/**
	 * These style and color ids are looked up by name once, when the class loads. They serve as
	 * the defaults when the XML omits the matching attribute.
	 */
	private final static int TITLE_DEFAULT_STYLE = ResourceUtil.getStyleIDByName("text_15_black");
	private final static int EDITTEXT_DEFAULT_STYLE = ResourceUtil.getStyleIDByName("text_16_555555");
	private final static int EDITTEXT_HINT_COLOR = ResourceUtil.getColorIDByName("ctrip_pay_ui_edit_hint");
	/**
	 * 88 dip is converted to pixels once, when the class loads. It is only the fallback for the
	 * XML attribute. Without an AttributeSet, the label is 0 px wide until setLabelWidth is called.
	 */
	private final static int LABLE_WIDTH_DEFAULT = DeviceUtil.getPixelFromDip(88);
	
	private int nTitleStyle = TITLE_DEFAULT_STYLE;
	/**
	 * Stays 0 when the bar is built without an AttributeSet, because EDITTEXT_DEFAULT_STYLE is
	 * applied only on the XML path.
	 */
	private int nEditStyle;
	private int nEditInputType = InputType.TYPE_CLASS_TEXT;
	/**
	 * -1 means setupChildViews installs no length filter.
	 */
	private int nEditMaxLength = -1;
	private int nHintColor = EDITTEXT_HINT_COLOR;
	
	/**
	 * Read from XML in pixels and cast to int for the label's layout width.
	 */
	private float mLabelWidth;
	
	private boolean bHasArrow;
	
	private CtripTextView mTitleTextView;
	protected CtripEditText mEditText;
	
	private String mTiltleValue;
	/**
	 * The hint as read from XML. setEditHintStyle styles only this value, so a hint passed to
	 * setEditorHint is later overwritten by it.
	 */
	private String mHintValue;
	
	/**
	 * When true, onInterceptTouchEvent passes presses on the label to the edit field.
	 */
	private boolean mTouchFix;
	public CtripEditableInfoBar(Context context) {
        this(context, null);
    }
	
    public CtripEditableInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Attributes must be read first, because setupChildViews builds every child from the
        // fields they fill.
        initFromAttributes(context, attrs);
        setupChildViews(context);
    }
    
    private void initFromAttributes(Context context, AttributeSet attrs) {
    	if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceUtil.getResourceDeclareStyleableIntArray("CtripEditableInfoBar"));
            
            bHasArrow = ta.getBoolean(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_need_arrow"), false);
            
            nTitleStyle = ta.getResourceId(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_title_appearance"), TITLE_DEFAULT_STYLE);
            mTiltleValue = ta.getString(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_title_value"));
            
            nEditStyle = ta.getResourceId(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_edit_appearance"), EDITTEXT_DEFAULT_STYLE);
            mHintValue = ta.getString(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_hint_value"));
            
            nEditInputType = ta.getInt(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_inputType"), InputType.TYPE_CLASS_TEXT);
            nHintColor = ta.getResourceId(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_hint_color"), EDITTEXT_HINT_COLOR);
            nEditMaxLength = ta.getInt(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_edit_maxLength"), -1);
            
            mLabelWidth = ta.getDimension(ResourceUtil.getStyleableIDByName("CtripEditableInfoBar_editableinfo_label_width"), LABLE_WIDTH_DEFAULT);
            
            ta.recycle();
        }
    }
    
    private void setupChildViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        
        //init title
        
        mTitleTextView = new CtripTextView(context);
        mTitleTextView.setFocusable(true);
        mTitleTextView.setFocusableInTouchMode(true);
        
        // The label has a fixed width and fills the row's height. The edit field then takes the
        // leftover width by weight.
        LayoutParams lp = new LayoutParams((int) mLabelWidth, LayoutParams.MATCH_PARENT);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTitleTextView.setTextAppearance(getContext(), nTitleStyle);
       
        setTitleText(mTiltleValue);
        
        addView(mTitleTextView, lp);
        
        //init edit
        
        mEditText = new CtripEditText(context);
        // The plain hint is set first. setEditHintStyle then replaces it with a styled span,
        // unless mHintValue is null, in which case it returns early and the plain hint stays.
        setEditorHint(mHintValue);
        setEditHintStyle(ResourceUtil.getStyleIDByName("text_14_000000_dip"));
        
        mEditText.setInputType(nEditInputType);
        mEditText.setEditTextStyle(nEditStyle);
        mEditText.setGravity(Gravity.CENTER_VERTICAL);
        mEditText.setContentDescription("edit_text_description");
        // Resource 0 removes the CtripEditText frame's background.
        mEditText.setBackgroundResource(0);
        // For example, a maxLength of 6 installs a LengthFilter that caps the field at 6
        // characters.
        if(nEditMaxLength != -1){
        	mEditText.setEditorFilters(new InputFilter[]{new InputFilter.LengthFilter(nEditMaxLength)});
        }
        
        // Width 0 with weight 1 gives the edit field all the width left after the label and the
        // arrow, if there is one.
        lp = new LayoutParams(0, LayoutParams.MATCH_PARENT,1);
        addView(mEditText, lp);
        
        if(bHasArrow){
        	ImageView arrow = new ImageView(context);
	        arrow.setImageResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_arrow"));
	        
	        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
	        
	        addView(arrow, lp);
        }
    }
    
    /**
     * Sets the layout weights of the title and the edit field.
     */
    public void setLayoutParams(float titleLW,float editLW){
    	 // Both widths are 0, so free space is split by weight. With 1 and 2, the label gets one
    	 // third. The label's width becomes 0, so no touch lands inside it and
    	 // onInterceptTouchEvent stops redirecting.
    	 LinearLayout.LayoutParams labelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, titleLW );
         getTitleTextView().setLayoutParams(labelParams);
         
         labelParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, editLW);
         mEditText.setLayoutParams(labelParams);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// The redirect area is the label's layout width, not its drawn size. Only ACTION_DOWN is
    	// moved over. Later events in the same gesture follow normal dispatch.
    	if(mTouchFix){
    		LayoutParams lableParams = (LayoutParams)mTitleTextView.getLayoutParams();
        	int lableWidth = lableParams.width;

        	if(ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() < lableWidth){
        		float offsetX = ev.getX();
        		// Example: with a 264 px label, a touch at x 100 maps to edit left 264 + 100 =
        		// 364. If that lies past the edit field's right edge, it is pulled back to that
        		// edge.
        		float editTouchX = mEditText.getLeft() + offsetX;
        		if(editTouchX > mEditText.getRight()){
        			editTouchX = mEditText.getRight();
        		}
        		
        		ev.setLocation(editTouchX, ev.getY());
        		mEditText.dispatchTouchEvent(ev);
        		// Returning false means the bar does not intercept. The event, now with the moved
        		// location, continues through normal dispatch.
        		return false;
        	}
    	}
    	
    	return super.onInterceptTouchEvent(ev);
    }
    
    public void setTouchLabelShowSoftInput(boolean touchFix){
    	mTouchFix = touchFix;
    }
    
    public CtripTextView getTitleTextView(){
        return mTitleTextView;
    }
    
    public void setHasClearImg(boolean hasClearImg){
		mEditText.setHasClearImg(hasClearImg);
	}
    
    public void setEditorWatchListener(TextWatcher textWatcher) {
    	mEditText.setEditorWatchListener(textWatcher);
	}
    
    public void setInputType(int inputType){
    	mEditText.setInputType(inputType);
    }
    
    public void setTitleStyle(int style){
    	mTitleTextView.setTextAppearance(getContext(), style);
    }
    
    public void setEditorTextStyle(int style ){
    	mEditText.setEditTextStyle(style);
    }
    
    public void setTitleText(int resource){
    	// Resource 0 is ignored and the current title stays.
    	if(resource != 0){
    		setTitleText(getResources().getString(resource));
    	}
    }
    
    public void setTitleText(String text){
    	mTitleTextView.setText(text);
    }
    
    public void setEditorText(String text){
    	mEditText.setEditorText(text);
    }
    
    public String getEditorText() {
    	return mEditText.getEditorText();
	}
    
    public void cleanEditorText() {
    	mEditText.setEditorText("");
	}
    
    public void setEditorHint(int resource) {
    	// This text is not stored in mHintValue, so a later setEditHintStyle call replaces it with
    	// the styled XML hint.
    	setEditorHint(getResources().getString(resource));
    }
    
    public void setEditorHint(String text) {
    	mEditText.setEditorHint(text);
		
	}
    
    public void setEditorHintColor(int color) {
    	mEditText.setEditorHintColor(color);
	}
    
    public void setEditFrameBg(Drawable resource){
    	mEditText.setBackgroundDrawable(resource);
    }
    
    public void removeEditorWatchListener(TextWatcher textWatcher){
    	if(textWatcher != null){
    		mEditText.removeEditorWatchListener(textWatcher);
    	}
    }
    
    public void setEditorFilters(InputFilter[] filters){
    	if(filters != null){
    		mEditText.setEditorFilters(filters);
    	}
    }
    
    public void setMaxLength(int maxLength) {
		if (mEditText != null) {
			mEditText.setInputMaxLength(maxLength);
		}
	}
    
    public void showTitleTextView(boolean isShow){
    	if(mTitleTextView != null){
    		mTitleTextView.setVisibility(isShow ? VISIBLE : GONE);
    	}
    }
    
    public CtripEditText getEditText(){
    	return mEditText;
    }
    
    public EditText getmEditText(){
        return mEditText.getmEditText();
    }
    
    /**
     * 设置title的宽度
     * @param width
     */
    public void setLabelWidth(int width){
    	// Sets the label to a fixed pixel width and resets the edit field to weight 1, undoing any
    	// split made by setLayoutParams(float, float). The new width also becomes the area
    	// onInterceptTouchEvent redirects.
    	LayoutParams labelParams = new LayoutParams(
				width,
				LayoutParams.WRAP_CONTENT);
	    mTitleTextView.setLayoutParams(labelParams);
	    
	    LayoutParams valueParams = new LayoutParams(
	    		0,
				LayoutParams.MATCH_PARENT,1);
	    mEditText.setLayoutParams(valueParams);
    }
    
    @Override
    public void clearFocus() {
    	if(mEditText != null){
    		// Hides the CtripEditText's clear button, found by CLEAR_BUTTON_ID, before focus
    		// leaves the bar.
    		View clearBtn = mEditText.findViewById(CtripEditText.CLEAR_BUTTON_ID);
    		if(clearBtn != null){
    			clearBtn.setVisibility(View.GONE);
    		}
    	}
    	super.clearFocus();
    }
    
    public void requestEditFocus(){
    	if(mEditText != null){
    		mEditText.requestFocus();
    		mEditText.requestFocus();
    		// Once the field has focus, shows the system soft input for the inner EditText through
    		// CtripInputMethodManager.
    		CtripInputMethodManager.showSoftInput(mEditText.getmEditText());
    	}
    }
    
    /**
     * 设置字体颜色,大小
     * @param styleID : e.g. R.style.style_xxx
     */
    public void setEditHintStyle( int styleID) {
        // With no XML hint there is nothing to style, so the call does nothing, even if
        // setEditorHint set a hint.
        if (mHintValue == null) {
            return;
        }
        SpannableString span = new SpannableString(mHintValue);
        // One TextAppearanceSpan covers the whole hint, from index 0 to its length.
        span.setSpan(new TextAppearanceSpan(getContext(), styleID), 0, mHintValue.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditText.setEditorHint(span);
    }
    
    public void setClearFocusChangeListenerNull() {
    	mEditText.getmEditText().setOnFocusChangeListener(null);
	}
    
    public void setCleanImg(int resID){
    	mEditText.setClearImg(resID);
    }
    
    public void setSelection(int selectionIndex) {
        mEditText.setSelection(selectionIndex);
    }
    
    public void setCtripKeyboard(boolean useCtripKeyBoard) {
        mEditText.setCtripKeyboard(useCtripKeyBoard);
    }

    public void setCtripKeyboard(boolean useCtripKeyBoard, View view) {
        mEditText.setCtripKeyboard(useCtripKeyBoard, view);
    }

    public void setCtripKeyboard(boolean useCtripKeyBoard, int type,
            View view) {
        mEditText.setCtripKeyboard(useCtripKeyBoard, type, view);
    }

    public void hideCtripKeyboard() {
        mEditText.hideCtripKeyboard();
    }

    public void showCtripKeyboard() {
        mEditText.showCtripKeyboard();
    }

}
