/*
 * Pay type, currency, status and amount held in GetpaywaylistResponse.payment_info; every field is
 * an int or a String, so super.clone() needs no follow-up.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class PaymentInfoModel extends BusinessBean {
    public int pay_type = 0;
    public String pay_currency = "";
    public int pay_status = 0;
    public int pay_amount = 0;

    @Override
    public PaymentInfoModel clone() {
        PaymentInfoModel cloneObject = null;
        try {
            cloneObject = (PaymentInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
