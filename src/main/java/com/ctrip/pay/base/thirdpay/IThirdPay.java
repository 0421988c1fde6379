/*
 * Contract for starting a payment from an Activity with a typed argument.
 */
package com.ctrip.pay.base.thirdpay;

import android.app.Activity;

/**
 * Third-party payment interface.
 */
public interface IThirdPay<T> {

	public void pay(Activity act, T param);
}
