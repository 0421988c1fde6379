/*
 * Wraps a GetcardinfobycardbinRequest as a BusinessEntity bean with serviceCode
 * GetCardInfoByCardBin, which the constructor sets.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class GetcardinfobycardbinRequestEntity extends BusinessEntity implements Cloneable {
    public GetcardinfobycardbinRequestEntity() {
        super();
        serviceCode = "GetCardInfoByCardBin";

    }

    public GetcardinfobycardbinRequest getBean() {
        // The cast throws ClassCastException if bean holds another type. setBean here accepts only
        // the request type.
        return (GetcardinfobycardbinRequest) bean;
    }
    
    public void setBean(GetcardinfobycardbinRequest bean) {
        this.bean = bean;
    }

    public GetcardinfobycardbinRequestEntity clone() {
        GetcardinfobycardbinRequestEntity cloneObject=null;
        try{
            cloneObject = (GetcardinfobycardbinRequestEntity) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return cloneObject;
    }
}
