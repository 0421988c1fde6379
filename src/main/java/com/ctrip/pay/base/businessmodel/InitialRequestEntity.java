/*
 * Entity for the "Initial" call that sets only the service code; its bean, if any, goes through
 * the inherited field without a typed accessor here.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class InitialRequestEntity extends BusinessEntity implements Cloneable {

    public InitialRequestEntity() {
        serviceCode = "Initial";
    }

    @Override
    public InitialRequestEntity clone() {
        InitialRequestEntity cloneObject = null;
        try {
            cloneObject = (InitialRequestEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
