/*
 * Wraps a GetcardinfobycardbinResponse in the inherited BusinessEntity slots and tags it with the
 * service code "GetCardInfoByCardBin" from construction on.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class GetcardinfobycardbinResponseEntity extends BusinessEntity implements Cloneable {

    public GetcardinfobycardbinResponseEntity() {
        serviceCode = "GetCardInfoByCardBin";
    }

    /**
     * Casts the inherited bean field; returns null when none is set and throws ClassCastException
     * if another type was stored there by other means.
     */
    public GetcardinfobycardbinResponse getBean() {
        return (GetcardinfobycardbinResponse) bean;
    }

    public void setBean(GetcardinfobycardbinResponse bean) {
        this.bean = bean;
    }

    @Override
    public GetcardinfobycardbinResponseEntity clone() {
        GetcardinfobycardbinResponseEntity cloneObject = null;
        try {
            cloneObject = (GetcardinfobycardbinResponseEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneObject;
    }

}
