/*
 * Builds a title bar as a RelativeLayout: a centred column holding a title and a subtitle, an
 * optional left button at the parent's left edge, and an optional right button at the right edge.
 * Construction runs in a fixed order. First the XML attributes, or fixed defaults when there are
 * none, are read into fields. Then the child views are built from those fields. Clicks on the
 * buttons reach onClick, which picks a branch by view id and forwards to one OnTitleClickListener.
 * The left button can also send a Back key to the hosting Activity. The public setters change the
 * same child views and fields later, and several of them resize the right button.
 */
package com.ctrip.pay.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

/**
 * Builds its children in the constructor, so the later setters assume the title views already
 * exist; the right-button setters work only on the kind of view the constructor created.
 */
public class CtripTitleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Style ids are looked up by name once, when the class is loaded; the title setter switches
     * between the normal and the small title style.
     */
    public static final int     TITLE_TEXT_DEFAULT_STYLE  = ResourceUtil.getStyleIDByName("text_18_ffffff");
    public static final int     SUB_TITLE_TEXT_DEFAULT_STYLE  = ResourceUtil.getStyleIDByName("text_13_ffffff");
    public static final int		TITLE_TEXT_DEFAULT_STYLE_SMALL = ResourceUtil.getStyleIDByName("text_14_ffffff");
    /**
     * In dp; this gap is taken from each side of the screen width to give the fixed title width,
     * leaving room for the buttons.
     */
    public static final int		PADDING_TITLE			= 70;
    public static final int		BTN_DEFAULT_WIDTH = 55;
    public static final int		BTN_DEFAULT_HEIGHT = 55;
   
    /**
     * Ids set on the child views so that onClick can tell the left button, the title column and
     * the right button apart.
     */
    private static final int ID_LEFT_BUTTON  = 0x1000 | 1;
    private static final int ID_TITLE = 0x1000 | 2;
    private static final int ID_RIGHT_BUTTON = 0x1000 | 3;
    private static final int BTN_TEXT_DEFAULT_STYLE   = ResourceUtil.getStyleIDByName("text_14_ffffff");
    private static final int BTN_TEXT_SMALL_STYLE   = ResourceUtil.getStyleIDByName("text_12_ffffff");

    private static final int    LEFT_BTN_DEFAULT_BG = ResourceUtil.getDrawableIDByName("ctrip_pay_btn_title_left_bg_selector");
    private static final int    RIGHT_BTN_DEFAULT_BG = ResourceUtil.getDrawableIDByName("ctrip_pay_btn_title_right_bg_selector");

    /**
     * Icon edge in dp, used for the left back-arrow icon and as the XML default for the right
     * button size.
     */
    private static final int    BTN_ICON_DEFAULT_SIZE = 22; // dp
    /**
     * Right margin in dp, applied only to a bare right icon that has no background container.
     */
    private static final int RIGHT_BTN_ICON_DEFAULT_MARGIN = 15;
    /**
     * Callbacks for clicks, routed by view id in onClick: onLogoClick for the left button,
     * onTitleClick for the title id, onButtonClick for the right button.
     */
    public static interface OnTitleClickListener {
        void onLogoClick(View v);
        void onTitleClick(View v);
        void onButtonClick(View v);
    }

    /**
     * Empty implementation, so a caller can override only the callbacks it needs.
     */
    public static class SimpleTitleClickListener implements OnTitleClickListener {

        @Override
        public void onLogoClick(View v) {
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onButtonClick(View v) {
        }
        
    }

    public CtripTitleView(Context context) {
        this(context, null);
    }

    /**
     * Attributes must be read before setupChildViews, because the child views are built entirely
     * from the fields that initFromAttributes fills.
     */
    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
        setupChildViews(context);
    }

    /**
     * Fills the configuration fields. With XML attributes, each value falls back to its own
     * default. Without attributes, a fixed set of defaults is used instead, and no left button is
     * created because bShowLeftBtn stays false.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceUtil.getResourceDeclareStyleableIntArray("CtripTitleView"));
            mTitleText = typedArray.getString(ResourceUtil.getStyleableIDByName("CtripTitleView_title_text"));
            mSubTitleText = typedArray.getString(ResourceUtil.getStyleableIDByName("CtripTitleView_subtitle_text"));
            nTextStyleId = typedArray.getResourceId(ResourceUtil.getStyleableIDByName("CtripTitleView_title_text_appearance"), TITLE_TEXT_DEFAULT_STYLE);

            // The left button is shown by default; when it is hidden, its text, drawables and
            // sizes are left unset.
            bShowLeftBtn = typedArray.getBoolean(ResourceUtil.getStyleableIDByName("CtripTitleView_title_show_left_btn"), true);
            if (bShowLeftBtn) {
                mBtnLeftText = typedArray.getString(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_left_text"));
                nBtnLeftWidth = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_left_width"), 0);
                nBtnLeftHeight = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_left_height"), 0);
                mBtnLeftDrawable = typedArray.getDrawable(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_left_drawable"));
                // If no icon is given, the back arrow is used, so an icon-only left button always
                // has something to draw.
                if(mBtnLeftDrawable == null)
                    mBtnLeftDrawable = getResources().getDrawable(ResourceUtil.getDrawableIDByName("ctrip_pay_btn_back_arrow"));

                mBtnLeftBgDrawable = getResources().getDrawable(LEFT_BTN_DEFAULT_BG);
            }

            // The right-button background container is off by default, so an icon given in XML is
            // drawn bare unless this flag is set.
            bShowRightBtnBg = typedArray.getBoolean(ResourceUtil.getStyleableIDByName("CtripTitleView_title_show_right_btn_bg"), false);
            mBtnRightText = typedArray.getString(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_text"));
            mBtnRightDrawable = typedArray.getDrawable(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_drawable"));

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int nDefaultIconSize = DeviceUtil.getPixelFromDip(dm, BTN_ICON_DEFAULT_SIZE);
            // The defaults are the 22 dp icon size, so an icon-only right button without explicit
            // sizes is 22 dp square.
            nBtnRightWidth = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_width"), nDefaultIconSize);
            nBtnRightHeight = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_height"), nDefaultIconSize);
            nBtnTextPadding = typedArray.getDimensionPixelSize(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_text_padding"), 0);
            // -1 means no text style was given; the button code then uses the default style, and
            // for the right button it may shrink to the small style.
            nBtnTextStyleId = typedArray.getResourceId(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_text_appearance"), -1);
            mBtnBgDrawable = typedArray.getDrawable(ResourceUtil.getStyleableIDByName("CtripTitleView_title_btn_bg"));
            
            bShowShadow = typedArray.getBoolean(ResourceUtil.getStyleableIDByName("CtripTitleView_title_bg_show_shadow"), true);
            
            bLeftButtonBack	= typedArray.getBoolean(ResourceUtil.getStyleableIDByName("CtripTitleView_title_leftbutton_back"), true);
            
            // All reads from the TypedArray must come before this line, because a recycled array
            // must not be read again.
            typedArray.recycle();

            // A background set in XML is kept; the standard title bar background is applied only
            // when none is present.
            if (getBackground() == null)
                setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_titlebar"));
        }
        else {
            // Without attributes, bLeftButtonBack and bShowLeftBtn keep their default false, so
            // there is no left button and no Back key is sent.
            bShowShadow = false;

            setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_titlebar"));
            mTitleText = null;
            nTextStyleId = TITLE_TEXT_DEFAULT_STYLE;

            mBtnLeftText = null;
            mBtnLeftBgDrawable = getResources().getDrawable(LEFT_BTN_DEFAULT_BG);

            mBtnRightText = null;
            mBtnBgDrawable = getResources().getDrawable(RIGHT_BTN_DEFAULT_BG);
            // WRAP_CONTENT here only sizes a bare right icon; the right button's text path later
            // sets its own size.
            nBtnRightWidth = LayoutParams.WRAP_CONTENT;
            nBtnRightHeight = LayoutParams.WRAP_CONTENT;
            nBtnTextStyleId = -1;
        }
    }

    /**
     * Adds the title column first, then the left button, then the right button. The button steps
     * reuse the local layout-params variable and assign the view fields that onClick and the
     * setters depend on.
     */
    private void setupChildViews(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // title & subtitle
        LinearLayout layout = new LinearLayout(context);
        layout.setId(ID_TITLE);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setClickable(false);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextAppearance(context, nTextStyleId);
        titleView.setClickable(false);
        // Fixed pixel width of the title, from the screen width rather than the parent's width.
        // Example: if the screen is 1080 px and 70 dp converts to 210 px, the width is 1080 - 420
        // = 660 px. setTitleText measures text against this same value.
        nTitleWidth = (dm.widthPixels - DeviceUtil.getPixelFromDip(dm, PADDING_TITLE) * 2);
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(nTitleWidth, LayoutParams.WRAP_CONTENT);
        layout.addView(titleView, lpTitle);
        
        TextView  subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        // Makes the title single-line; setTitleTextMultiLine can change this later.
        titleView.setSingleLine(true);
        lpTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(subTitleView, lpTitle);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(layout, lp);
        mTitleTextView = titleView;
        mSubTitleTextView = subTitleView;
        
        // The title is set only when text was given, but the subtitle setter is always called so
        // that an empty subtitle is hidden with GONE.
        if (!TextUtils.isEmpty(mTitleText))
        	setTitleText(mTitleText);
        setSubTitleText(mSubTitleText);

        // left button
        int leftBtnWidth = LayoutParams.WRAP_CONTENT;
        int leftBtnHeight = LayoutParams.MATCH_PARENT;
        // The left button is a back icon inside a background frame when it has no text, and a
        // styled TextView when it has text. In both cases it is 55 dp wide and as tall as the bar.
        if (bShowLeftBtn) {
            if (TextUtils.isEmpty(mBtnLeftText)) {
                View btnImgView = new View(context);
                if(mBtnLeftDrawable == null)
                    mBtnLeftDrawable = getResources().getDrawable(ResourceUtil.getDrawableIDByName("ctrip_pay_btn_back_arrow"));
                btnImgView.setBackgroundDrawable(mBtnLeftDrawable);
                // The icon is 22 dp square and centred inside the frame, which carries the
                // pressed-state background.
                int iconSize = DeviceUtil.getPixelFromDip(dm, BTN_ICON_DEFAULT_SIZE);

                FrameLayout containerLayout = new FrameLayout(context);
                if(mBtnLeftBgDrawable == null)
                    mBtnLeftBgDrawable = getResources().getDrawable(LEFT_BTN_DEFAULT_BG);
                containerLayout.setBackgroundDrawable(mBtnLeftBgDrawable);
                FrameLayout.LayoutParams subLp = new FrameLayout.LayoutParams(iconSize, iconSize);
                subLp.gravity = Gravity.CENTER;
                containerLayout.addView(btnImgView, subLp);

                leftBtnWidth = (DeviceUtil.getPixelFromDip(dm, BTN_DEFAULT_WIDTH));
                mLeftBtnView = containerLayout;
            }
            else {
                TextView btnLeftView = new TextView(context);
                btnLeftView.setId(ID_LEFT_BUTTON);
                btnLeftView.setGravity(Gravity.CENTER);
                btnLeftView.setSingleLine(true);
                btnLeftView.setEllipsize(TruncateAt.END);
                btnLeftView.setText(mBtnLeftText);
                // The same text style attribute is shared with the right button; -1 falls back to
                // the 14 sp default style.
                if (nBtnTextStyleId != -1) {
                    btnLeftView.setTextAppearance(context, nBtnTextStyleId);
                }
                else {
                    btnLeftView.setTextAppearance(context, BTN_TEXT_DEFAULT_STYLE);
                }
                if (mBtnLeftBgDrawable == null) {
                    mBtnLeftBgDrawable = context.getResources().getDrawable(LEFT_BTN_DEFAULT_BG);
                }
                btnLeftView.setBackgroundDrawable(mBtnLeftBgDrawable);
                leftBtnWidth = (DeviceUtil.getPixelFromDip(dm, BTN_DEFAULT_WIDTH));
                mLeftBtnView = btnLeftView;
            }
        }
        else {
            mLeftBtnView = null;
        }
        // The id, the listener and the position are applied in one place for either kind of left
        // button, so both report through onLogoClick.
        if (mLeftBtnView != null) {
        	mLeftBtnView.setId(ID_LEFT_BUTTON);
            mLeftBtnView.setClickable(true);
            mLeftBtnView.setOnClickListener(this);
            lp = new RelativeLayout.LayoutParams(leftBtnWidth, leftBtnHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            addView(mLeftBtnView, lp);
        }

        // right button
        int rightMarginPixels = 0;
        // A right icon is used only when there is no right text; when text is given, it takes
        // precedence over any drawable.
        if (TextUtils.isEmpty(mBtnRightText) && mBtnRightDrawable != null) { // draw icon button
            View btnImgView = new View(context);
            btnImgView.setBackgroundDrawable(mBtnRightDrawable);
            // The icon keeps the configured size inside a frame. The width and height fields are
            // then overwritten with the frame's own size, 55 dp by MATCH_PARENT, so they must be
            // read first.
            if (bShowRightBtnBg) {
                int iconHeight = nBtnRightHeight;
                int iconWidth = nBtnRightWidth;

                FrameLayout containerLayout = new FrameLayout(context);
                if (mBtnBgDrawable == null)
                    mBtnBgDrawable = getResources().getDrawable(RIGHT_BTN_DEFAULT_BG);
                containerLayout.setBackgroundDrawable(mBtnBgDrawable);
                FrameLayout.LayoutParams subLp = new FrameLayout.LayoutParams(iconWidth, iconHeight);
                subLp.gravity = Gravity.CENTER;
                containerLayout.addView(btnImgView, subLp);

                nBtnRightWidth = DeviceUtil.getPixelFromDip(dm, BTN_DEFAULT_WIDTH);
				nBtnRightHeight = LayoutParams.MATCH_PARENT;
                mRightBtnView = containerLayout;
            }
            else {
            	// A bare icon keeps its configured size and gets a 15 dp right margin instead of a
            	// container.
            	rightMarginPixels = DeviceUtil.getPixelFromDip(dm, RIGHT_BTN_ICON_DEFAULT_MARGIN);
            	mRightBtnView = btnImgView;
            }
        }
        else if (!TextUtils.isEmpty(mBtnRightText)) {
            // Creates and attaches the right TextView itself, so the block below finds a parent
            // already set and does not add the view a second time.
            setTitleButtonText(mBtnRightText);
        }
        // Only icon buttons built just above reach this step; a view already attached by
        // setTitleButtonText is skipped, because adding a view that already has a parent would
        // throw.
        if (mRightBtnView != null && mRightBtnView.getParent() == null) {
        	mRightBtnView.setId(ID_RIGHT_BUTTON);
        	mRightBtnView.setClickable(true);
            mRightBtnView.setOnClickListener(this);

            lp = new RelativeLayout.LayoutParams(nBtnRightWidth, nBtnRightHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.rightMargin = rightMarginPixels;
            addView(mRightBtnView, lp);
        }
    }

    /**
     * Picks the callback by the clicked view's id; ids that match none of the three cases are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_LEFT_BUTTON:
                if (mOnTitleClickListener != null)
                    mOnTitleClickListener.onLogoClick(v);
                // The listener is called first, and the Back key is sent afterwards when enabled,
                // which is the default for XML layouts.
                if(bLeftButtonBack)
                    sendKeyBackEvent();
                break;

            case ID_TITLE:
                if (mOnTitleClickListener != null)
                    mOnTitleClickListener.onTitleClick(v);
                break;

            case ID_RIGHT_BUTTON:
                if (mOnTitleClickListener != null)
                    mOnTitleClickListener.onButtonClick(v);
                break;
        }
    }
    
    /**
     * Sends only a key-down for Back, straight to the Activity. The view's context must be an
     * Activity, or the cast throws a ClassCastException.
     */
    private void sendKeyBackEvent() {
		Context context = this.getContext();
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
	}
    
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    /**
     * Resource id 0 means clear, but the CharSequence overload ignores null, so the title stays as
     * it was.
     */
    public void setTitleText(int resource) {
        if (resource != 0)
            setTitleText(getResources().getString(resource));
        else
            setTitleText((CharSequence) null);
    }
    
    /**
     * Fits the text into the fixed title width by changing style before the text is set; null
     * leaves everything unchanged.
     */
    public void setTitleText(CharSequence text) {
        if (text == null) {
            return;
        }
      
		// The first check measures with whatever appearance the title currently has, which may be
		// the small style from an earlier call. On that path any style from the XML attribute is
		// replaced.
		if (isOverTextView(text.toString(), mTitleTextView, nTitleWidth)) {
			mTitleTextView.setTextAppearance(getContext(), TITLE_TEXT_DEFAULT_STYLE_SMALL);
			// Still too wide in the small style: left-align it, so the ellipsis at the end cuts
			// the tail and the start of the text stays visible.
			if (isOverTextView(text.toString(), mTitleTextView, nTitleWidth)) {
				mTitleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}else {
				mTitleTextView.setGravity(Gravity.CENTER);
			}

        }else {
        	// Text that fits always resets to the normal default style. This also undoes a shrink
        	// from an earlier, longer title.
        	mTitleTextView.setTextAppearance(getContext(), TITLE_TEXT_DEFAULT_STYLE);
        	mTitleTextView.setGravity(Gravity.CENTER);
        }
        mTitleTextView.setText(text);
    }
    /**
     * Null or empty hides the subtitle with GONE, so it takes no space in the column. The null
     * check guards calls made before setupChildViews has created the view.
     */
    public void setSubTitleText(String text){
    	
    	if (mSubTitleTextView == null) {
    		return;
    	}
    	if (TextUtils.isEmpty(text)) {
    		mSubTitleTextView.setVisibility(View.GONE);
		}else {
			mSubTitleTextView.setVisibility(View.VISIBLE);
			mSubTitleTextView.setTextAppearance(getContext(), SUB_TITLE_TEXT_DEFAULT_STYLE);
			mSubTitleTextView.setText(text);
		}
    	
    }
    
    /**
     * 设置Title多行显示
     * @param maxLines
     */
    public void setTitleTextMultiLine(int maxLines) {
    	// Values of 0 or less are ignored. A value of 1 returns the title to a single line, and
    	// any larger value allows that many wrapped lines.
    	if (maxLines > 0 && mTitleTextView != null) {
    		if (maxLines > 1) {
				mTitleTextView.setSingleLine(false);
				mTitleTextView.setMaxLines(maxLines);
			}else {
				mTitleTextView.setSingleLine(true);
			}
			mTitleTextView.setEllipsize(TruncateAt.END);
		}
    }

    public void setTitleLeftButtonText(int resource) {
        if (resource != 0)
            setTitleLeftButtonText(getResources().getString(resource));
        else
            setTitleLeftButtonText((CharSequence) null);
    }

    /**
     * Acts only when the left button is the text variant. An icon left button was built without
     * text and ignores this call.
     */
    public void setTitleLeftButtonText(CharSequence text) {
        if (mLeftBtnView instanceof TextView) {
            TextView textView = (TextView) mLeftBtnView;
            textView.setText(text);
            // Empty text removes both the click listener and the background, leaving a blank area
            // instead of an empty pressable button.
            if (text == null || text.length() == 0) {
                textView.setOnClickListener(null);
                textView.setBackgroundDrawable(null);
            }
            else {
                textView.setOnClickListener(this);
                if (mBtnLeftBgDrawable != null) {
                    textView.setBackgroundDrawable(mBtnLeftBgDrawable);
                }
            }
        }
    }

    public void setTitleButtonText(int resource) {
        if (resource != 0)
            setTitleButtonText(getResources().getString(resource));
        else
            setTitleButtonText((CharSequence) null);
    }

    /**
     * Null or empty text does nothing, so this setter cannot hide the right button; the visibility
     * setters do that.
     */
    public void setTitleButtonText(CharSequence text) {
        if (text != null && text.length() != 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();

            // With no right button yet, a 55 dp-wide, full-height TextView is created and attached
            // to the right edge. An existing icon button is kept, and the text is then ignored
            // because it is not a TextView.
            if (mRightBtnView == null) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(nBtnTextPadding, 0, nBtnTextPadding, 0);
                textView.setSingleLine(true);
                textView.setEllipsize(TruncateAt.END);
				textView.setId(ID_RIGHT_BUTTON);
				textView.setTextColor(getResources().getColorStateList(ResourceUtil.getColorIDByName("ctrip_pay_title_btn_comm_text_selector")));
                textView.setClickable(true);

                mRightBtnView = textView;

                nBtnRightWidth = (DeviceUtil.getPixelFromDip(dm, BTN_DEFAULT_WIDTH));
				nBtnRightHeight = LayoutParams.MATCH_PARENT;

                mRightBtnView.setOnClickListener(this);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(nBtnRightWidth, nBtnRightHeight);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                addView(mRightBtnView, lp);
            }

            // Style and background are chosen again on every call, so a later, shorter text can
            // return to the default size.
            if (mRightBtnView instanceof TextView) {
                TextView textView = (TextView) mRightBtnView;
                textView.setIncludeFontPadding(false);
				// Without a style attribute, the 14 sp style is tried first. If the text would
				// reach the button width, for example 165 px when 55 dp converts at density 3, the
				// 12 sp style is used instead.
				if (nBtnTextStyleId == -1) {
                    textView.setTextAppearance(getContext(), BTN_TEXT_DEFAULT_STYLE);
                    // Measures the text only, without the padding, against the stored button
                    // width.
                    if (isOverTextView(text.toString(), textView, nBtnRightWidth)) {
						textView.setTextAppearance(getContext(), BTN_TEXT_SMALL_STYLE);
					}
                }
                else {
                    textView.setTextAppearance(getContext(), nBtnTextStyleId);  
                }
				
                textView.setText(text);
                textView.setOnClickListener(null);
                textView.setBackgroundDrawable(null);
				
                textView.setOnClickListener(this);
                // Runs only when no right background was configured, as can happen with XML
                // attributes. It loads the default selector and forces the button to 55 dp by
                // MATCH_PARENT.
                if (mBtnBgDrawable == null) {
                    mBtnBgDrawable = getResources().getDrawable(RIGHT_BTN_DEFAULT_BG);

                    nBtnRightWidth = (DeviceUtil.getPixelFromDip(dm, BTN_DEFAULT_WIDTH));
					nBtnRightHeight = LayoutParams.MATCH_PARENT;

                    // The cast holds because every path that attaches the right button adds it
                    // with RelativeLayout parameters.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    lp.width = nBtnRightWidth;
                    lp.height = nBtnRightHeight;
                    textView.setLayoutParams(lp);
                }
                textView.setBackgroundDrawable(mBtnBgDrawable);
            }
        }
    }

    /**
     * Resource id 0 clears the drawable.
     */
    public void setTitleButtonDrawable(int resource) {
        if (resource != 0)
            setTitleButtonDrawable(getResources().getDrawable(resource));
        else
            setTitleButtonDrawable((Drawable) null);
    }

    /**
     * A text button gets the drawable as a left compound drawable beside its text, and the stored
     * background is applied again. Other kinds of view are left unchanged.
     */
    private void setTitleButtonDrawable(Drawable drawable) {
        if (mRightBtnView instanceof TextView) {
            TextView textView = (TextView) mRightBtnView;
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            if (mBtnBgDrawable != null) {
                textView.setBackgroundDrawable(mBtnBgDrawable);
            }
        }
        else if (mRightBtnView instanceof ImageView) {
            // Replaces only the image; the stored background is applied just when the view has
            // none yet.
            ImageView imageView = (ImageView) mRightBtnView;
            imageView.setImageDrawable(drawable);
            if (mBtnBgDrawable != null && imageView.getBackground() == null) {
                imageView.setBackgroundDrawable(mBtnBgDrawable);
            }
        }
    }

    public void setTitleButtonBackground(int resource) {
        if (resource != 0)
            setTitleButtonBackground(getResources().getDrawable(resource));
        else
            setTitleButtonBackground((Drawable) null);
    }

    /**
     * Replaces the stored background on a text or image button and ignores plain and frame views.
     * The old drawable's callback is cleared so it no longer refers to this view.
     */
    public void setTitleButtonBackground(Drawable drawable) {
        if (mRightBtnView instanceof TextView || mRightBtnView instanceof ImageView) {
            if (mBtnBgDrawable != null) {
                mBtnBgDrawable.setCallback(null);
                mBtnBgDrawable = null;
            }
            mBtnBgDrawable = drawable;
            mRightBtnView.setBackgroundDrawable(drawable);

            if (drawable != null) {
                // After layout, the width is pinned to the measured width so that the new
                // background's size does not resize the button. Before the first measure the width
                // is 0 and nothing is pinned.
                int width = mRightBtnView.getMeasuredWidth();
                if (width > 0) {
                    RelativeLayout.LayoutParams lp = (LayoutParams) mRightBtnView.getLayoutParams();
                    lp.width = width;
                    mRightBtnView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * The right button must exist: if the configuration created no right button, mRightBtnView is
     * null and this throws.
     */
    public void setTitleButtonEnable(boolean enable) {
        mRightBtnView.setEnabled(enable);
    }

    public void setTitleButtonVisibility(int visibility) {
        if (mRightBtnView != null) {
            mRightBtnView.setVisibility(visibility);
        }
    }

    /**
     * Same precondition as setTitleButtonEnable. Unlike setTitleButtonVisibility, there is no null
     * check, and hiding uses GONE.
     */
    public void setTitleButtonVisible(boolean visible) {
        if (visible) {
            mRightBtnView.setVisibility(View.VISIBLE);
        } else {
            mRightBtnView.setVisibility(View.GONE);
        }
    }
    public void setLeftButtonVisible(int visibility){
    	if(mLeftBtnView != null)
    		mLeftBtnView.setVisibility(visibility);
    }
    
    /**判断当前文字的宽度是否超View宽*/
	private boolean isOverTextView(String text,TextView textView,int maxWidth) {
		TextPaint textPaint = textView.getPaint();
		int needWidth = (int) textPaint.measureText(text);
		// Uses the view's current paint, so the result depends on the text appearance applied
		// before the call; an exact fit counts as overflow.
		return needWidth >= maxWidth;
	}

    /**
     * May be null; onClick checks it before each callback.
     */
    private OnTitleClickListener    mOnTitleClickListener;

    /**
     * Null when the left button is hidden. Otherwise it is either a frame holding the icon or a
     * TextView, and the text setter checks which kind with instanceof.
     */
    private View        mLeftBtnView;
    private int         nBtnLeftWidth;
    private int         nBtnLeftHeight;
    private String      mBtnLeftText;
    private Drawable    mBtnLeftDrawable;
    private Drawable    mBtnLeftBgDrawable;
    private boolean     bShowLeftBtn;
    
    /**
     * When true, a click on the left button also sends Back to the Activity after the listener
     * runs.
     */
    private boolean		bLeftButtonBack;

    /**
     * Null, a bare icon View, an icon frame, or a TextView. Which one decides what the
     * right-button setters can change.
     */
    private View        mRightBtnView;
    private int         nBtnRightWidth;
    private int         nBtnRightHeight;
    private int         nBtnTextPadding;
    private String      mBtnRightText;
    private boolean     bShowRightBtnBg;
    private Drawable    mBtnRightDrawable;
    private Drawable    mBtnBgDrawable;
    /**
     * -1 means no style attribute was given; both buttons then use the default text style.
     */
    private int         nBtnTextStyleId;

    private TextView  mTitleTextView;
    private TextView  mSubTitleTextView;
    private String      mTitleText;
    private String      mSubTitleText;
    /**
     * Computed once in setupChildViews and reused by setTitleText for every width check.
     */
    private int         nTitleWidth;
    private int         nTextStyleId;

    private boolean     bShowShadow;

}
