/*
 * Binds a GetpaywaylistRequest to the inherited BusinessEntity state under service code
 * "GetPayWayList", the same code its response entity sets.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class GetpaywaylistRequestEntity extends BusinessEntity implements Cloneable {
    public GetpaywaylistRequestEntity() {
        serviceCode = "GetPayWayList";
    }

    public GetpaywaylistRequest getBean() {
        return (GetpaywaylistRequest) bean;
    }

    public void setBean(GetpaywaylistRequest bean) {
        this.bean = bean;
    }

    /**
     * Copies only as deeply as super.clone() does; on CloneNotSupportedException it prints the
     * trace and returns null.
     */
    @Override
    public GetpaywaylistRequestEntity clone() {
        GetpaywaylistRequestEntity cloneObject = null;
        try {
            cloneObject = (GetpaywaylistRequestEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
