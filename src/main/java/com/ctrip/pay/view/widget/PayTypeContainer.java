/*
 * An abstract container that rebuilds its rows on each setPayTypes call. The order is a top
 * divider, an optional notice bar with its divider, then one inflated row per pay type with
 * dividers between rows. For each row it fills an ItemViewHolder from the item layout's ids and
 * dispatches on payType to one of four abstract init methods, which subclasses implement to fill
 * and wire that row. The selection listener is stored in a protected field so those methods can
 * call it. mTotalHeight adds up the row heights as rows are built.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.widget.util.UIUtil;

import java.util.List;

public abstract class PayTypeContainer extends LinearLayout {

    /**
     * The fixed height of every pay-type row, also what is added to mTotalHeight per row.
     */
    private static final int ITEM_HEIGHT = DeviceUtil.getPixelFromDip(56);
    private static final int ITEM_PADDING = DeviceUtil.getPixelFromDip(15);
    /**
     * Assigned inside the row loop, so an empty list leaves the previous listener in place.
     */
    protected OnPayTypeSelectedListener mOnPayTypeSelectedListener;

    public PayTypeContainer(Context context) {
        super(context);

    }

    public PayTypeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ITEM_HEIGHT per row of the last setPayTypes call. The tip bar and dividers are not counted.
     */
    private int mTotalHeight = 0;

    /**
     * Example: three pay types give 3 × ITEM_HEIGHT, whether or not any row's payType matched a
     * case.
     */
    public int getTotalItemHeight() {
        return mTotalHeight;
    }

    public abstract void initCreditCardPayView(View rootView, ItemViewHolder viewHolder);

    public abstract void initDebitCardPayView(View rootView, ItemViewHolder viewHolder);

    public abstract void initAliPayView(View rootView, ItemViewHolder viewHolder);

    public abstract void initWXPayView(View rootView, ItemViewHolder viewHolder);

    public void setPayTypes(List<PayTypeInfoViewModel> supportPayTypes, OnPayTypeSelectedListener onPayTypeSelectedListener, String payInfoText) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        mTotalHeight = 0;
        // This top divider is always added, even when the list is empty.
        addView(UIUtil.createDivider(getContext()));

        // The notice bar is 30 dip tall and appears only for non-empty text. Its height is not
        // counted in mTotalHeight.
        if (!TextUtils.isEmpty(payInfoText)) {
            TextView textView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(30));
            textView.setText(payInfoText);
            textView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorIDByName("ctrip_pay_notice_tip_bg")));
            textView.setGravity(Gravity.CENTER);
            addView(textView, params);
            addView(UIUtil.createDivider(getContext()));
        }

        // supportPayTypes must not be null.
        int length = supportPayTypes.size();
        for (int i = 0; i < length; i++) {
            PayTypeInfoViewModel payTypeInfoViewModel = supportPayTypes.get(i);
            // Inflated with no parent. The explicit params at addView set its size.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_type_item"), null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
            relativeLayout.setPadding(ITEM_PADDING, 0, ITEM_PADDING, 0);
            mTotalHeight += ITEM_HEIGHT;
            addView(relativeLayout, layoutParams);
            // Dividers go only between rows. Three rows get two, and one row gets none.
            if (i != length - 1) {
                addView(UIUtil.createDivider(getContext()));
            }
            relativeLayout.setClickable(true);

            //必须要有的字段
            ItemViewHolder viewHolder = new ItemViewHolder();
            // Each holder field is null if the item layout lacks that id.
            viewHolder.iconIv = (ImageView) relativeLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_item_icon"));
            viewHolder.arrwoIv = (ImageView) relativeLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_item_arrow"));
            viewHolder.nameTv = (TextView) relativeLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_item_name"));
            viewHolder.tagTv = (TextView) relativeLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_item_tag"));
            viewHolder.tipTv = (TextView) relativeLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_item_tip"));
            mOnPayTypeSelectedListener = onPayTypeSelectedListener;
            switch (payTypeInfoViewModel.payType) {
                case ConstantValue.PaymentType.CREDIT_CARD_PAY:
                    initCreditCardPayView(relativeLayout, viewHolder);
                    break;
                case ConstantValue.PaymentType.DEBIT_CARD_PAY:
                    initDebitCardPayView(relativeLayout, viewHolder);
                    break;
                case ConstantValue.PaymentType.THIRD_ALI_PAY:
                    initAliPayView(relativeLayout, viewHolder);
                    break;
                case ConstantValue.PaymentType.THIRD_WX_PAY:
                    initWXPayView(relativeLayout, viewHolder);
                    break;
                // An unmatched payType leaves a blank row that is still counted in mTotalHeight.
                default:
                    break;
            }
        }

    }

    /**
     * Builds the rows with no notice bar.
     */
    public void setPayTypes(List<PayTypeInfoViewModel> supportPayTypes, OnPayTypeSelectedListener onPayTypeSelectedListener) {
        setPayTypes(supportPayTypes, onPayTypeSelectedListener, null);
    }

    public interface OnPayTypeSelectedListener {

        void onCreditCardSelected();

        void onDebitCardSelected();

        void onAliPaySelected(boolean isFromSelectDialog);

        void onWXPaySelected(boolean isFromSelectDialog);

    }

    /**
     * Its fields are package-private, so only code in this package can reach them directly.
     */
    public static class ItemViewHolder {
        ImageView iconIv, arrwoIv;

        TextView nameTv, tagTv, tipTv;
    }
}
