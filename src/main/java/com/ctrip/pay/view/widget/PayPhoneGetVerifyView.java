/*
 * Lays out a horizontal phone-number row: a label, then a read-only value text or a numeric edit
 * field, an optional arrow, a divider, and a frame that stacks the get-code text under a centered
 * loading spinner. mIsEditable decides which of the two views getPhoneNo and the setters read or
 * write. The caller sets the click listener, can show the spinner while a request runs, then calls
 * startVerifyCodeTimer. That call hides the spinner and starts a countdown in which a Handler
 * reposts mRefreshRunnable each second. Each tick runs refreshView, and resetView restores the
 * button.
 */
package com.ctrip.pay.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

/**
 * Runnable 没有提供 cancel 接口，用 mIsSending 控制倒计时是否继续
 */
public class PayPhoneGetVerifyView extends LinearLayout {

    /**
     * Applied to the label here and again by setLabelWidth at the end of init.
     */
    private static final int DEFAULT_LABEL_WIDTH = DeviceUtil.getPixelFromDip(88.0f);
    /**
     * Countdown length in seconds.
     */
    private static final int RETRY_TIME_SPAN = 60;
    private CtripEditText mEditText;
    private ImageView mProgressView;
    private FrameLayout mFrameLayout;
    private AnimationDrawable mAnimation;
    private TextView mLabelText;
    private TextView mValueText;
    private ImageView mArrowImg;
    private View mDividerView;//输入区与验证码按钮之间的分割线
    //用于进行倒计时显示，也就是触发点击事件的区域
    private TextView mVerifyCodeGetBtn;

    /**
     * Starts false, which matches the initial state: edit field GONE, value text shown. The arrow
     * stays hidden until setEditable or setHasArrow runs.
     */
    private boolean mIsEditable = false;

    /**
     * Set by startVerifyCodeTimer and cleared by resetView. It also stops startVerifyCodeTimer
     * from restarting a countdown that is already running.
     */
    private boolean mIsSending;
    /**
     * Each run calls refreshView, which posts this same runnable one second later while seconds
     * remain, so the countdown chains itself.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsSending) {
                refreshView();
            }
        }
    };

    /**
     * Set to RETRY_TIME_SPAN on start, then lowered by one per tick. Never below 0.
     */
    private int mSecondsLeft;
    /**
     * Bound to the looper of the thread that builds the view. The countdown ticks run there.
     */
    private Handler mHandler = new Handler();

    public PayPhoneGetVerifyView(Context context) {
        super(context);
        init(context);
    }

    public PayPhoneGetVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Children are added in display order, left to right: label, value, edit field, arrow,
     * divider, button frame.
     */
    @SuppressLint("NewApi")
    private void init(Context context) {
        // 设置为水平
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // label text
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(DEFAULT_LABEL_WIDTH, LayoutParams.WRAP_CONTENT);
        mLabelText = new CtripTextView(getContext());
        mLabelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLabelText.setText(getResources().getString(ResourceUtil.getStringIDByName("ctrip_pay_phone_no")));
        mLabelText.setTextAppearance(context, ResourceUtil.getStyleIDByName("text_12_000000"));
        addView(mLabelText, labelParams);

        // value text 对齐用TextView便于对齐
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mValueText = new CtripTextView(getContext());
        mValueText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Adds 3.4 px of extra line spacing with a multiplier of 1.
        mValueText.setLineSpacing(3.4f, 1);
        mValueText.setTextAppearance(context, ResourceUtil.getStyleIDByName("text_16_000000"));
        addView(mValueText, valueParams);

        //editText 默认隐藏显示 TextView
        mEditText = new CtripEditText(context);
        mEditText.setEditorHint(getResources().getString(ResourceUtil.getStringIDByName("ctrip_pay_phone_no_hint")));
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setEditTextStyle(ResourceUtil.getStyleIDByName("text_16_000000"));
        mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEditText.setContentDescription("edit_text_description");
        mEditText.setBackgroundResource(0);
        // Caps input at 11 digits.
        mEditText.setInputMaxLength(11);
        mEditText.setVisibility(View.GONE);
        // 默认隐藏在前面
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2);
        addView(mEditText, editParams);


        mArrowImg = new ImageView(context);
        mArrowImg.setImageResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_arrow"));

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.rightMargin = DeviceUtil.getPixelFromDip(5);
        mArrowImg.setVisibility(View.GONE);
        addView(mArrowImg, imgParams);

        mDividerView = new View(context);
        // A 1 dip wide divider that fills the row's height.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DeviceUtil.getPixelFromDip(1), LayoutParams.MATCH_PARENT);
        mDividerView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIDByName("ctrip_pay_ui_bg_divider")));
        addView(mDividerView, dividerParams);

        // button container
        mFrameLayout = new FrameLayout(context);
        // The button area is 78 dip wide. Hiding the frame hides both the button and the spinner.
        LinearLayout.LayoutParams frameParam = new LinearLayout.LayoutParams(DeviceUtil.getPixelFromDip(78), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mFrameLayout, frameParam);

        // button
        mVerifyCodeGetBtn = new CtripTextView(context);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVerifyCodeGetBtn.setGravity(Gravity.CENTER);
        mVerifyCodeGetBtn.setText(getResources().getString(ResourceUtil.getStringIDByName("ctrip_pay_get_verify_code")));
        mVerifyCodeGetBtn.setTextAppearance(context, ResourceUtil.getStyleIDByName("text_14_099fde"));

        mFrameLayout.addView(mVerifyCodeGetBtn, btnParams);
        // layout for display center of the button
        LinearLayout gravityLayout = new LinearLayout(context);
        gravityLayout.setGravity(Gravity.CENTER);
        // Placed after the button so it sits on top and fills the frame. Its center gravity puts
        // the spinner in the middle of the button.
        mFrameLayout.addView(gravityLayout, btnParams);

        mProgressView = new ImageView(context);
        mProgressView.setVisibility(View.GONE);
        // The resource must inflate to an AnimationDrawable, otherwise this cast throws.
        mAnimation = (AnimationDrawable) getResources().getDrawable(ResourceUtil.getAnimIDByName("ctrip_pay_anim_loading"));
        mProgressView.setImageDrawable(mAnimation);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gravityLayout.addView(mProgressView, loadingParams);

        // Replaces the params set above and gives the value text weight 1.
        setLabelWidth(DEFAULT_LABEL_WIDTH);//对外可以进行设置
        // Must come after setEditorHint, because it restyles whatever hint is already on the inner
        // field.
        setEditHintStyle(ResourceUtil.getStyleIDByName("text_14_000000_dip"));

    }

    public void setLabelText(String labelText) {
        mLabelText.setText(labelText);
    }

    /**
     * onInterceptTouchEvent reads this width from the label's params, so it also sets how wide the
     * tap-to-focus area is. The value text gets width 0 and weight 1, so it fills the rest.
     */
    public void setLabelWidth(int labelWidth) {
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
        mLabelText.setLayoutParams(labelParams);

        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mValueText.setLayoutParams(valueParams);
    }


    /**
     * Wraps the current hint in one span that covers all of its characters. A hint must already be
     * set on the inner field.
     */
    public void setEditHintStyle(int styleId) {
        if (mEditText != null) {
            CharSequence strHint = mEditText.getmEditText().getHint();
            SpannableString span = new SpannableString(strHint);
            span.setSpan(new TextAppearanceSpan(getContext(), styleId), 0, strHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mEditText.setEditorHint(span);
        }
    }

    //设置箭头显示
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setHasArrow(boolean hasArrow) {
        if (mArrowImg != null) {
            if (hasArrow) {
                mArrowImg.setVisibility(View.VISIBLE);
            } else {
                mArrowImg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clearing mIsSending turns any still-posted tick into a no-op. Background 0 removes the gray
     * that was set while sending.
     */
    public void resetView() {
        // reset the send state
        mIsSending = false;
        // 恢复发送按钮
        mVerifyCodeGetBtn.setEnabled(true);
        // Uses the int overload, so the resource id is resolved to its string.
        mVerifyCodeGetBtn.setText(ResourceUtil.getStringIDByName("ctrip_pay_get_verify_code"));
        mVerifyCodeGetBtn.setTextAppearance(getContext(), ResourceUtil.getStyleIDByName("text_14_099fde"));

        mVerifyCodeGetBtn.setBackgroundResource(0);

    }

    public void setGetBtnVisibility(int visibility) {
        if (mVerifyCodeGetBtn != null) {
            mVerifyCodeGetBtn.setVisibility(visibility);
        }
    }

    public void setDividerVisibility(int visibility) {
        if (mDividerView != null) {
            mDividerView.setVisibility(visibility);
        }
    }

    public void setProgressLayoutVisibility(int visibility) {
        if (mFrameLayout != null) {
            mFrameLayout.setVisibility(visibility);
        }
    }

    public EditText getEditText() {
        return mEditText.getmEditText();
    }

    /**
     * Grays the button and blanks its text so only the spinner shows. The button itself stays
     * enabled here.
     */
    @SuppressLint("NewApi")
    public void showProgressCircle() {
        mProgressView.setVisibility(View.VISIBLE);
        mVerifyCodeGetBtn.setBackgroundResource(ResourceUtil.getColorIDByName("ctrip_pay_light_gray4"));
        mVerifyCodeGetBtn.setText("");
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // intercept the cliked left label text, set focus to edittext
        LinearLayout.LayoutParams lableParams = (LinearLayout.LayoutParams) mLabelText.getLayoutParams();
        int lableWidth = lableParams.width;
        // Only a DOWN that lands within the label's width is redirected. Other events go through
        // normal interception.
        if (mEditText != null && event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < lableWidth) {

            // A copy of a tap on the label is moved onto the edit field and forwarded, so
            // tapping the label focuses the field. Example: x=40 with edit left=300 gives 340,
            // capped at the field's right edge, which the copy carries in the field's coordinates.
            float offsetX = event.getX();
            float editTouchX = mEditText.getLeft() + offsetX;
            if (editTouchX > mEditText.getRight()) {
                editTouchX = mEditText.getRight();
            }
            MotionEvent editEvent = MotionEvent.obtain(event);
            editEvent.setLocation(editTouchX - mEditText.getLeft(), event.getY() - mEditText.getTop());
            mEditText.dispatchTouchEvent(editEvent);
            editEvent.recycle();
            // Not intercepting lets the original event still reach the child under the finger.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Besides stopping the spinner, resetView ends any running countdown and restores the button.
     */
    public void hideProgressCricle() {
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
        mProgressView.setVisibility(View.GONE);
        resetView();
    }

    /**
     * Stops the spinner, then starts the countdown on the button; a countdown already running
     * goes on alone.
     */
    public boolean startVerifyCodeTimer() {
        // Returns false without touching the view, so a second call cannot restart a running
        // countdown.
        if (mIsSending) {
            return false;
        }
        // Must come before setting mIsSending, because hideProgressCricle calls resetView, which
        // clears the flag.
        hideProgressCricle();
        mIsSending = true;
        mVerifyCodeGetBtn.setEnabled(false);
        mVerifyCodeGetBtn.setText(RETRY_TIME_SPAN + "秒后\n重新获取");
        mVerifyCodeGetBtn.setTextAppearance(getContext(), ResourceUtil.getStyleIDByName("text_12_ffffff"));
        mVerifyCodeGetBtn.setBackgroundResource(ResourceUtil.getColorIDByName("ctrip_pay_light_gray4"));
        mSecondsLeft = RETRY_TIME_SPAN;
        // Runs the first tick at once. The text set above to 60 drops to 59 right away, then one
        // tick follows per second. At 0 the view resets, about 59 seconds after the start.
        mRefreshRunnable.run();
        return true;
    }

    public void setSendButtonClickListener(OnClickListener listener) {
        mVerifyCodeGetBtn.setOnClickListener(listener);
    }

    /**
     * Reads the edit field while editable, otherwise the value text. Returns null only when
     * editable and the field is missing.
     */
    public String getPhoneNo() {
        String phoneNo = null;
        // 根据是否处于编辑状态获得显示的文字信息
        if (mIsEditable) {
            if (mEditText != null) {
                phoneNo = mEditText.getEditorText();
            }
        } else {
            phoneNo = mValueText.getText().toString();
        }

        return phoneNo;
    }

    /**
     * Writes to the view that matches the mode and clears the other, so getPhoneNo never sees
     * stale text.
     */
    public void setPhoneNo(String phoneNo) {

        // 根据编辑状态设置文本信息到对应的text view
        if (mIsEditable) {
            if (mEditText != null) {
                mEditText.setEditorText(phoneNo);
                mValueText.setText("");
            }
        } else {
            mEditText.setEditorText("");
            mValueText.setText(phoneNo);
        }

    }

    /**
     * 用字符串覆盖掉手机号中间几位
     *
     * @param phoneNo
     */
    public void setPhoneNOWithStar(String phoneNo) {
        if (!TextUtils.isEmpty(phoneNo)) {
            StringBuilder sbPhoneNo = new StringBuilder();
            int len = phoneNo.length();
            // 用字符串覆盖掉手机号中间几位
            if (len > 7) {
                sbPhoneNo.append(phoneNo.substring(0, 3));
                sbPhoneNo.append("****");
                sbPhoneNo.append(phoneNo.substring(7, len));
            } else {
                sbPhoneNo.append(phoneNo);
            }
            // 根据编辑状态设置文本信息到对应的text view
            if (mIsEditable) {
                if (mEditText != null) {
                    mEditText.setEditorText(sbPhoneNo);
                    mValueText.setText("");
                }
            } else {
                mEditText.setEditorText("");
                mValueText.setText(sbPhoneNo);
            }
        }
    }

    /**
     * Called once per tick. It is public, so a call from outside also takes a second off and may
     * schedule another tick.
     */
    @SuppressLint("SetTextI18n")
    public void refreshView() {
        mSecondsLeft--;
        // Clamps at 0 so a call after the countdown ends still lands in the reset branch.
        if (mSecondsLeft < 0) {
            mSecondsLeft = 0;
        }
        if (mSecondsLeft == 0) {
            // reset the view
            resetView();
        } else {
            // update the retry time
            mVerifyCodeGetBtn.setText(mSecondsLeft + "秒后" + "\n" + "重新获取");
            mHandler.postDelayed(mRefreshRunnable, 1000);
        }
    }

    public boolean isEditable() {
        return mIsEditable;
    }

    /**
     * Only swaps visibility and the arrow. Any text already set stays in whichever view received
     * it.
     */
    public void setEditable(boolean isEditable) {
        mIsEditable = isEditable;
        if (isEditable) {
            mEditText.setVisibility(VISIBLE);
            mValueText.setVisibility(GONE);
            setHasArrow(false);
        } else {
            mEditText.setVisibility(GONE);
            mValueText.setVisibility(VISIBLE);
            setHasArrow(true);
        }
    }

    /**
     * Clears only the edit field. The value text keeps its contents.
     */
    public void cleanEditorText() {
        mEditText.setEditorText("");
    }
}
