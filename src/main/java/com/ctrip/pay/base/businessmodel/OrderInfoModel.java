/*
 * Order id, title, description, currency and an int amount, kept in
 * GetpaywaylistResponse.order_info; the fields are immutable Strings and an int, so clone() needs
 * nothing past super.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class OrderInfoModel extends BusinessBean {
    public String order_id = "";
    public String order_title = "";
    public String order_desc = "";
    public String order_currency = "";
    public int order_amount = 0;

    @Override
    public OrderInfoModel clone() {
        OrderInfoModel cloneObject = null;
        try {
            cloneObject = (OrderInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
