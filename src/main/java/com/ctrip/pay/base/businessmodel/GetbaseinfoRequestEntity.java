/*
 * Wraps a GetbaseinfoRequest as the bean of a BusinessEntity whose serviceCode is GetBaseInfo, the
 * same code GetbaseinfoResponseEntity sets.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class GetbaseinfoRequestEntity extends BusinessEntity implements Cloneable {
    public GetbaseinfoRequestEntity() {
        super();
        serviceCode = "GetBaseInfo";

    }

    public GetbaseinfoRequest getBean() {
        // Casts the inherited bean. If it holds another type the cast throws ClassCastException,
        // and null passes through.
        return (GetbaseinfoRequest) bean;
    }
    
    public void setBean(GetbaseinfoRequest bean) {
        this.bean = bean;
    }

    public GetbaseinfoRequestEntity clone() {
        GetbaseinfoRequestEntity cloneObject=null;
        try{
            cloneObject = (GetbaseinfoRequestEntity) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return cloneObject;
    }
}
