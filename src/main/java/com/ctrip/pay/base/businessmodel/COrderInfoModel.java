/*
 * Order id and status bean, both defaulting to empty strings. clone returns the super.clone copy,
 * or null if that throws.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class COrderInfoModel extends BusinessBean {
    public String order_id;
    public String order_status;

    public COrderInfoModel(){
        super();
        order_id = "";
        order_status = "";
    }

    public COrderInfoModel clone() {
        COrderInfoModel cloneObject = null;
        try {
            cloneObject = (COrderInfoModel) super.clone();
        } catch (Exception e) {}
        return cloneObject;
    }
}
