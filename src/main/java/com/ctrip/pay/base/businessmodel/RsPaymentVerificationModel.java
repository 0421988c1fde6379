/*
 * Holds just pay_token, used in GetpaywaylistResponse and ModifymobilephoneRequest; one immutable
 * String, so super.clone() suffices.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class RsPaymentVerificationModel extends BusinessBean {
    public String pay_token = "";

    @Override
    public RsPaymentVerificationModel clone() {
        RsPaymentVerificationModel cloneObject = null;
        try {
            cloneObject = (RsPaymentVerificationModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
