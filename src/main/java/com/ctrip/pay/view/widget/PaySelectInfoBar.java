/*
 * Inflates one child layout, keeps its views, and offers setters for the pay icon, name, sub-text,
 * tag, change marker and a card-limit hint. setBankCardAmountLimit shows the hint and sets a flag.
 * The next setBankLogo reads that flag to draw the icon at reduced opacity, so the limit must be
 * set before the logo for the dimming to apply. Nothing in the class clears the flag.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

public class PaySelectInfoBar extends LinearLayout {

    /**
     * 0.4 × 255 = 102.0, cast to 102 when applied.
     */
    private final float alpha = 0.4f * 255;
    private boolean mIsCardAmountLimited = false;
    private View mChangeIcon;
    private TextView mChangeText;
    private CtripTextView mPayValueText;
    private CtripTextView mUnderValueText;
    private TextView mCardLimitHint;
    private CtripTextView mTagText;
    private ImageView mPayIcon;

    public PaySelectInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with no parent, so its root XML layout params are dropped. The
        // MATCH_PARENT params on addView below supply them instead.
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_selectbar_child"), null);
        mPayIcon = (ImageView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_pay_icon"));
        mPayValueText = (CtripTextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_pay_name"));
        mUnderValueText = (CtripTextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_under_text"));
        mTagText = (CtripTextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_tag"));
        mChangeIcon = layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_change_icon"));
        mChangeText = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_change_text"));
        mCardLimitHint = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bar_select_hint"));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHasChange(boolean hasChange) {
        if (hasChange) {
            mChangeIcon.setVisibility(View.VISIBLE);
            mChangeText.setVisibility(View.VISIBLE);
        } else {
            mChangeIcon.setVisibility(View.GONE);
            mChangeText.setVisibility(View.GONE);
        }

    }


    public void setmPayValueText(CharSequence value) {
        if (mPayValueText != null) {
            mPayValueText.setText(value);
        }
    }

    public void setmTagTextVisibility(int visibility) {
        if (mTagText != null) {
            mTagText.setVisibility(visibility);
        }
    }

    /**
     * Wraps plain text so both overloads share one path.
     */
    public void setTagText(String tagText, boolean isWXPay) {
        setTagText(new SpannableString(tagText), isWXPay);
    }

    /**
     * 微信支付时使用红色标签背景
     *
     * @param tagSpannableString
     * @param isWXPay
     */
    public void setTagText(SpannableString tagSpannableString, boolean isWXPay) {
        if (mTagText != null) {
            mTagText.setText(tagSpannableString);
            // Assumes the tag's parent in the inflated layout is a RelativeLayout, otherwise this
            // cast throws.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTagText.getLayoutParams();

            // isWXPay selects the red background with a 3 dip top margin. Otherwise there is no
            // background and the margin is 0.
            if (isWXPay) {
                mTagText.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_bg_tag_red"));
                params.topMargin = DeviceUtil.getPixelFromDip(3);
            } else {
                mTagText.setBackgroundDrawable(null);
                params.topMargin = 0;
            }

            mTagText.setLayoutParams(params);
            // The same padding applies in both branches.
            mTagText.setPadding(DeviceUtil.getPixelFromDip(3), 0, DeviceUtil.getPixelFromDip(3), DeviceUtil.getPixelFromDip(1.5f));
        }
    }

    public void setmUnderValueTextVisibility(int visibility) {
        if (mUnderValueText != null) {
            mUnderValueText.setVisibility(visibility);
        }
    }


    public void setmUnderValueText(String underValueText) {
        setmUnderValueText(new SpannableString(underValueText));
    }

    public void setmUnderValueText(SpannableString underValueSpannable) {
        if (mUnderValueText != null) {
            mUnderValueText.setText(underValueSpannable);
        }
    }

    /**
     * The bank icon must be a valid drawable resource id.
     */
    public void setBankLogo(int bankIcon) {
        if (mPayIcon != null) {
            Drawable drawable = getResources().getDrawable(bankIcon);

            if (drawable != null) {
                if (mIsCardAmountLimited) {
                    // mutate() gives this drawable its own state, so the alpha change does not
                    // reach other drawables loaded from the same resource. 102 of 255 is about 40%
                    // opacity.
                    drawable.mutate().setAlpha((int) alpha);
                } else {
                    drawable.mutate().setAlpha(255);
                }
                mPayIcon.setImageDrawable(drawable);
            }
        }
    }

    /**
     * The flag stays set for this instance and affects only setBankLogo calls made after this one.
     */
    public void setBankCardAmountLimit(String hintStr) {
        mCardLimitHint.setVisibility(View.VISIBLE);
        mCardLimitHint.setText(hintStr);
        mIsCardAmountLimited = true;
    }

}
