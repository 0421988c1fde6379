/*
 * Carries an InitialResponse in the inherited bean field under service code "Initial", the same
 * code InitialRequestEntity sets.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class InitialResponseEntity extends BusinessEntity implements Cloneable {

    public InitialResponseEntity() {
        serviceCode = "Initial";
    }

    public InitialResponse getBean() {
        return (InitialResponse) bean;
    }

    public void setBean(InitialResponse bean) {
        this.bean = bean;
    }

    /**
     * clone() goes no deeper than super.clone(); a CloneNotSupportedException is printed and
     * yields null.
     */
    @Override
    public InitialResponseEntity clone() {
        InitialResponseEntity cloneObject = null;
        try {
            cloneObject = (InitialResponseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
