/*
 * Builds the same four payment-type rows as the dialog container, but for display on a page, so a
 * click only reports the choice and closes nothing. Each init method sets the row's background,
 * label and icon from resources looked up by name through ResourceUtil. It also hides the arrow,
 * tag and tip views. A click handler is attached only if the inherited listener is non-null at
 * that moment. The two non-card callbacks receive false here, where the dialog container passes
 * true.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ctrip.pay.framework.util.ResourceUtil;

/** 容器实现---用于页面显示 */
public class PayTypeContainerInPage extends PayTypeContainer {

    public PayTypeContainerInPage(Context context) {
        super(context);
    }

    public PayTypeContainerInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initCreditCardPayView(View itemLayout, ItemViewHolder itemViewHolder) {
        // Evaluated once when the row is built, so if the listener is set later this row never
        // gets a click handler.
        if (mOnPayTypeSelectedListener != null) {
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no dismissal step, and the page is left as it is after the
                    // callback.
                    mOnPayTypeSelectedListener.onCreditCardSelected();
                }
            });
        }

        // Unlike the dialog variant, this variant also replaces the row layout's own background,
        // and it does so for all four rows.
        itemLayout.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_bottom_oval_angle_shape"));

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_credit"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_card_64"));
        // The same three views are hidden in all four rows.
        itemViewHolder.arrwoIv.setVisibility(View.GONE);
        itemViewHolder.tagTv.setVisibility(View.GONE);
        itemViewHolder.tipTv.setVisibility(View.GONE);
    }

    @Override
    public void initDebitCardPayView(View itemLayout, ItemViewHolder itemViewHolder) {
        if (mOnPayTypeSelectedListener != null) {
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPayTypeSelectedListener.onDebitCardSelected();
                }
            });
        }

        itemLayout.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_bottom_oval_angle_shape"));

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_debit"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_saving_64"));
        itemViewHolder.arrwoIv.setVisibility(View.GONE);
        itemViewHolder.tagTv.setVisibility(View.GONE);
        itemViewHolder.tipTv.setVisibility(View.GONE);
    }

    @Override
    public void initAliPayView(View itemLayout, ItemViewHolder itemViewHolder) {
        if (mOnPayTypeSelectedListener != null) {
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false is passed where the dialog container passes true, and what the flag
                    // changes is left to the listener.
                    mOnPayTypeSelectedListener.onAliPaySelected(false);
                }
            });
        }

        itemLayout.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_bottom_oval_angle_shape"));

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_alipay"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_alipay_64"));
        itemViewHolder.arrwoIv.setVisibility(View.GONE);
        itemViewHolder.tagTv.setVisibility(View.GONE);
        itemViewHolder.tipTv.setVisibility(View.GONE);
    }

    @Override
    public void initWXPayView(View itemLayout, ItemViewHolder itemViewHolder) {
        if (mOnPayTypeSelectedListener != null) {
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPayTypeSelectedListener.onWXPaySelected(false);
                }
            });
        }

        itemLayout.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_bottom_oval_angle_shape"));

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_wxpay"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_wechat_64"));
        itemViewHolder.arrwoIv.setVisibility(View.GONE);
        itemViewHolder.tagTv.setVisibility(View.GONE);
        itemViewHolder.tipTv.setVisibility(View.GONE);
    }
}
