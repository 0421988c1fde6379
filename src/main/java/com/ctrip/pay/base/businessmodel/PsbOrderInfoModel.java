/*
 * Order id, title, description, currency and int amount, the same shape as OrderInfoModel; ints
 * and immutable Strings only, so clone() adds nothing to super.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class PsbOrderInfoModel extends BusinessBean {
    public String order_id = "";
    public String order_title = "";
    public String order_desc = "";
    public String order_currency = "";
    public int order_amount = 0;

    @Override
    public PsbOrderInfoModel clone() {
        PsbOrderInfoModel cloneObject = null;
        try {
            cloneObject = (PsbOrderInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
