/*
 * Pay type, currency and amount, the fields of PaymentInfoModel minus pay_status; as ints and a
 * String, they need only super.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class PsbPaymentInfoModel extends BusinessBean {
    public int pay_type = 0;
    public String pay_currency = "";
    public int pay_amount = 0;

    @Override
    public PsbPaymentInfoModel clone() {
        PsbPaymentInfoModel cloneObject = null;
        try {
            cloneObject = (PsbPaymentInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
