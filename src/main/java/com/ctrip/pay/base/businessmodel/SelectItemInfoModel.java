/*
 * Payway, brand, card and channel ids plus an int status, in
 * GetpaywaylistResponse.select_item_info; ints and Strings only, so clone() is super.clone()
 * alone.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SelectItemInfoModel extends BusinessBean {
    public String payway_id = "";
    public String brand_id = "";
    public int status = 0;
    public String card_id = "";
    public String channel_id = "";

    @Override
    public SelectItemInfoModel clone() {
        SelectItemInfoModel cloneObject = null;
        try {
            cloneObject = (SelectItemInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
