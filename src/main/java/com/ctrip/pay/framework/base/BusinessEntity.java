/*
 * One unit of a job, pairing a service code and a result code with its payload bean.
 */
package com.ctrip.pay.framework.base;

public class BusinessEntity implements Cloneable{
    public String serviceCode;
    public int serviceResult;
    public BusinessBean bean;
    public BusinessEntity() {
        this.serviceCode = "";
        this.bean = null;
    }
    @Override
    public BusinessEntity clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the same bean object as the original.
        return (BusinessEntity) super.clone();
    }
}
