/*
 * Holds a ModifymobilephoneResponse in the inherited bean field under "ModifyMobilePhone", the
 * code the request entity also uses.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class ModifymobilephoneResponseEntity extends BusinessEntity implements Cloneable {

    public ModifymobilephoneResponseEntity() {
        serviceCode = "ModifyMobilePhone";
    }

    /**
     * Cast of the inherited field: null if unset, ClassCastException if another type was stored
     * there directly.
     */
    public ModifymobilephoneResponse getBean() {
        return (ModifymobilephoneResponse) bean;
    }

    public void setBean(ModifymobilephoneResponse bean) {
        this.bean = bean;
    }

    /**
     * Returns null after printing the trace if super.clone() refuses.
     */
    @Override
    public ModifymobilephoneResponseEntity clone() {
        ModifymobilephoneResponseEntity cloneObject = null;
        try {
            cloneObject = (ModifymobilephoneResponseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
