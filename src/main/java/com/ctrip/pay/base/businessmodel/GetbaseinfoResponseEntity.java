/*
 * Typed wrapper holding a GetbaseinfoResponse as the BusinessEntity bean under service code
 * GetBaseInfo, matching the request entity.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class GetbaseinfoResponseEntity extends BusinessEntity implements Cloneable {
    public GetbaseinfoResponseEntity() {
        super();
        serviceCode = "GetBaseInfo";

    }

    public GetbaseinfoResponse getBean() {
        return (GetbaseinfoResponse) bean;
    }
    
    public void setBean(GetbaseinfoResponse bean) {
        this.bean = bean;
    }

    public GetbaseinfoResponseEntity clone() {
        GetbaseinfoResponseEntity cloneObject=null;
        try{
            // A CloneNotSupportedException is printed and null returned. The bean reference is
            // copied only as super.clone copies it.
            cloneObject = (GetbaseinfoResponseEntity) super.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return cloneObject;
    }
}
