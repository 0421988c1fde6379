/*
 * Implements the string-parameter payment interface; its pay method has an empty body.
 */
package com.ctrip.pay.base.thirdpay;

import android.app.Activity;

public class ThirdPayWechat implements IThirdPay<String> {
    @Override
    public void pay(Activity activity, String param) {
    }
}
