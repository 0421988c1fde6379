/*
 * Receives the pay service's reply string from CtripPay on the main thread.
 */
package com.ctrip.pay;

public interface CtripPayResultCallBack {
    public void payResult(String result);
}
