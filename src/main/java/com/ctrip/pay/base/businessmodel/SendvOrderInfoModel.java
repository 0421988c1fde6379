/*
 * Order id, title, description, currency and int amount, laid out like OrderInfoModel and
 * PsbOrderInfoModel; all ints or immutable Strings, so super.clone() is enough.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SendvOrderInfoModel extends BusinessBean {
    public String order_id = "";
    public String order_title = "";
    public String order_desc = "";
    public String order_currency = "";
    public int order_amount = 0;

    @Override
    public SendvOrderInfoModel clone() {
        SendvOrderInfoModel cloneObject = null;
        try {
            cloneObject = (SendvOrderInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
