/*
 * Pay token plus sign, the verification part of GetpaywaylistRequest; two immutable Strings, so
 * clone() adds nothing to super.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class PaymentVerificationModel extends BusinessBean {
    public String pay_token = "";
    public String sign = "";

    @Override
    public PaymentVerificationModel clone() {
        PaymentVerificationModel cloneObject = null;
        try {
            cloneObject = (PaymentVerificationModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
