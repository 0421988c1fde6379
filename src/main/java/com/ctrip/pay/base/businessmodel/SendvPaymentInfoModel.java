/*
 * Pay type, currency and amount, matching PsbPaymentInfoModel field for field; since none is a
 * mutable object, super.clone() alone yields the copy.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SendvPaymentInfoModel extends BusinessBean {
    public int pay_type = 0;
    public String pay_currency = "";
    public int pay_amount = 0;

    @Override
    public SendvPaymentInfoModel clone() {
        SendvPaymentInfoModel cloneObject = null;
        try {
            cloneObject = (SendvPaymentInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
