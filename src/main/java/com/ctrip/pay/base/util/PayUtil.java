/*
 * Finds third-party pay ways in a list and renders fen amounts as styled text. The two lookups
 * return the first THIRD_PAY entry of a given brand type. setConvexAmountShow builds its text with
 * toDecimalString and places its spans at offsets taken from that same string.
 */
package com.ctrip.pay.base.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.viewmodel.PayWayInfoViewModel;

import java.util.List;

public class PayUtil {

    /**
     * Returns the first matching entry in list order, or null when none matches; getWXPayWayInfo
     * below is the same search with BrandType.WX_PAY.
     */
    public static PayWayInfoViewModel getAliPayWayInfo(List<PayWayInfoViewModel> supportThirdPays) {
        for (PayWayInfoViewModel payWayInfoViewModel : supportThirdPays) {
            if (ConstantValue.PayWayID.THIRD_PAY.equals(payWayInfoViewModel.payWayID) &&
                    ConstantValue.BrandType.ALI_PAY == payWayInfoViewModel.brandType) {
                return payWayInfoViewModel;
            }
        }
        return null;
    }

    public static PayWayInfoViewModel getWXPayWayInfo(List<PayWayInfoViewModel> supportThirdPays){
        for(PayWayInfoViewModel payWayInfoViewModel:supportThirdPays){
            if(ConstantValue.PayWayID.THIRD_PAY.equals(payWayInfoViewModel.payWayID)&&
                    ConstantValue.BrandType.WX_PAY == payWayInfoViewModel.brandType){
                return payWayInfoViewModel;
            }
        }
        return null;
    }

    /**
     * set convex amount show
     */
    public static void setConvexAmountShow(Context context, TextView tv, String prefix, String currency, int amountFen,
                                           int prefixStyle, int currencyStyle, int integerAmountStyle, int decimalAmountStyle) {
        // Any null argument makes this a no-op, leaving the TextView's current text unchanged.
        if(context == null || tv == null || prefix == null || currency == null)
            return;

        int prefixEnd = prefix.length();
        int currencyEnd = prefixEnd + currency.length();
        // For non-negative input toDecimalString ends with a point and two digits, so subtracting
        // 3 leaves the integer part. Example: a 2-character prefix, a 1-character currency and
        // amountFen 12345 give "123.45". That makes prefixEnd 2, currencyEnd 3, intAmountEnd 6 and
        // floatAmountEnd 9, the full string length.
        int intAmountEnd = currencyEnd + toDecimalString(amountFen).length() - 3;
        int floatAmountEnd = intAmountEnd + 3;

        String amountStr = prefix + currency + toDecimalString(amountFen);

        SpannableString spannable = new SpannableString(amountStr);
        spannable.setSpan(new TextAppearanceSpan(context, prefixStyle), 0, prefixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, currencyStyle), prefixEnd, currencyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), currencyEnd, intAmountEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(new TextAppearanceSpan(context, integerAmountStyle), currencyEnd, intAmountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, decimalAmountStyle), intAmountEnd, floatAmountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting one past intAmountEnd bolds the two decimal digits but not the point, which
        // still takes decimalAmountStyle.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), intAmountEnd + 1, floatAmountEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tv.setText(spannable);
    }


    /**
     * Negative input yields an empty string; otherwise the result has two decimals, e.g. 5 gives
     * 0.05 and 12345 gives 123.45.
     */
    public static String toDecimalString(int cent) {
        if (cent < 0) return "";
        return String.format("%1$.2f", cent/100.0);
    }
}
