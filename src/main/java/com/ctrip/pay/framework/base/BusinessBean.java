/*
 * Cloneable base for business payloads; clone copies fields shallowly through Object.clone.
 */
package com.ctrip.pay.framework.base;

public class BusinessBean implements Cloneable {
    public BusinessBean () {
        super();
    }
	@Override
    public BusinessBean clone() throws CloneNotSupportedException {
        return (BusinessBean) super.clone();
    }
}
