/*
 * Holds a GetpaywaylistResponse in the inherited bean field under "GetPayWayList", pairing it with
 * the request entity of the same code.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class GetpaywaylistResponseEntity extends BusinessEntity implements Cloneable {

    public GetpaywaylistResponseEntity() {
        serviceCode = "GetPayWayList";
    }

    /**
     * Cast of the inherited field: null if unset, ClassCastException if something else was stored
     * there directly.
     */
    public GetpaywaylistResponse getBean() {
        return (GetpaywaylistResponse) bean;
    }

    public void setBean(GetpaywaylistResponse bean) {
        this.bean = bean;
    }

    @Override
    public GetpaywaylistResponseEntity clone() {
        GetpaywaylistResponseEntity cloneObject = null;
        try {
            cloneObject = (GetpaywaylistResponseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
