/*
 * Dispatches payments to provider implementations; goAlipay runs the Alipay flow, and the other
 * static entry points have empty bodies.
 */
package com.ctrip.pay.base.thirdpay;

import android.app.Activity;

public class ThirdPayManager<T> {
    private IThirdPay mThirdPay = null;

    public ThirdPayManager( IThirdPay thirdPayInfo,T param) {
        mThirdPay = thirdPayInfo;
    }


    public static void goAlipay(Activity act,String orderInfo){
        // A NoClassDefFoundError, such as when Alipay SDK classes are absent at runtime, is
        // caught, so the call returns quietly.
        try{
            IThirdPay<String> thirdPay = new ThirdPayAli();
            thirdPay.pay(act,orderInfo);
        }catch(NoClassDefFoundError ex){
        }
    }

    public static void goWechatpay(Activity act,String orderInfo){
    }

    public static void goBaiduPay(Activity act,String orderInfo){ }
}
