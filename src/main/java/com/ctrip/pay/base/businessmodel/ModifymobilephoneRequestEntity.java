/*
 * Wraps a ModifymobilephoneRequest in the inherited BusinessEntity state under service code
 * "ModifyMobilePhone", matching its response entity.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class ModifymobilephoneRequestEntity extends BusinessEntity implements Cloneable {

    public ModifymobilephoneRequestEntity() {
        serviceCode = "ModifyMobilePhone";
    }

    /**
     * Casts the inherited bean field; null when unset, ClassCastException if it holds another
     * type.
     */
    public ModifymobilephoneRequest getBean() {
        return (ModifymobilephoneRequest) bean;
    }

    public void setBean(ModifymobilephoneRequest bean) {
        this.bean = bean;
    }

    /**
     * Copies only as deep as super.clone(); prints the trace and returns null on
     * CloneNotSupportedException.
     */
    @Override
    public ModifymobilephoneRequestEntity clone() {
        ModifymobilephoneRequestEntity cloneObject = null;
        try {
            cloneObject = (ModifymobilephoneRequestEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
