/*
 * Builds the rows of a payment-type chooser shown inside a dialog fragment. Each row's label and
 * icon come from resources looked up by name, and its arrow, tag and tip views are hidden. Each
 * init method attaches a click handler only if the inherited selection listener is already set
 * when the method runs, so the listener must be assigned before the rows are built. A click
 * reports the chosen type to that listener and closes the dialog stored through setDialogFragment.
 * The card rows call dismiss(), while the other two rows call dismissWithAnimation() and pass true
 * to their callback.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.fragment.PayTypeSelectDialogFragment;

/** 容器实现---用于弹窗 */
public class PayTypeContainerInDialog extends PayTypeContainer {
    /**
     * Held only so that a row click can close the dialog. While it is null, clicks still reach the
     * listener but nothing is dismissed.
     */
    private PayTypeSelectDialogFragment mDialogFragment;

    public PayTypeContainerInDialog(Context context) {
        super(context);
    }

    public PayTypeContainerInDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置dialog ---用于关闭 */
    public void setDialogFragment(PayTypeSelectDialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
    }

    @Override
    public void initCreditCardPayView(View itemLayout, ItemViewHolder itemViewHolder) {
        // Checked once here, not at click time, so a listener assigned after this call leaves the
        // row without any click handler.
        if (mOnPayTypeSelectedListener != null) {
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first and the dialog is closed afterwards. In the debit
                    // row below, the dialog is closed before the listener runs.
                    mOnPayTypeSelectedListener.onCreditCardSelected();
                    if (mDialogFragment != null)
                        mDialogFragment.dismiss();
                }
            });
        }

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_credit"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_addcard"));
        // The arrow, tag and tip views are hidden in every row this class builds, so only the name
        // and icon are set.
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
                    if (mDialogFragment != null)
                        mDialogFragment.dismiss();
                    mOnPayTypeSelectedListener.onDebitCardSelected();
                }
            });
        }

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_debit"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_icon_addsavings"));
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
                    // These two rows close with dismissWithAnimation() before the callback runs,
                    // and pass true where the in-page container passes false.
                    if (mDialogFragment != null)
                        mDialogFragment.dismissWithAnimation();
                    mOnPayTypeSelectedListener.onAliPaySelected(true);
                }
            });
        }

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_alipay"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_ico_alipay"));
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
                    if (mDialogFragment != null)
                        mDialogFragment.dismissWithAnimation();
                    mOnPayTypeSelectedListener.onWXPaySelected(true);
                }
            });
        }

        itemViewHolder.nameTv.setText(ResourceUtil.getStringIDByName("ctrip_pay_type_wxpay"));
        itemViewHolder.iconIv.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_ico_wechat"));
        itemViewHolder.arrwoIv.setVisibility(View.GONE);
        itemViewHolder.tagTv.setVisibility(View.GONE);
        itemViewHolder.tipTv.setVisibility(View.GONE);
    }
}
