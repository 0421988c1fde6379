/*
 * Payment type, currency and a PriceType amount used by the card-bin request. Unless pay_amount is
 * null, clone replaces it in the copy with the result of pay_amount.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class CbinPaymentInfoModel extends BusinessBean {
    public int pay_type;
    public String pay_currency;
    public PriceType pay_amount;

    public CbinPaymentInfoModel() {
        super();
        pay_type = 0;
        pay_currency = "";
        pay_amount = new PriceType();
    }

    public CbinPaymentInfoModel clone() {
        CbinPaymentInfoModel cloneObject = null;
        try {
            cloneObject          = (CbinPaymentInfoModel) super.clone();
            if(pay_amount!=null)
            cloneObject.pay_amount = pay_amount.clone();
        } catch (Exception e) {}
        return cloneObject;
    }
}
