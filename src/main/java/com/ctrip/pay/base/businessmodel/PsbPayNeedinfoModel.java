/*
 * Pairs an int info_id with a String value, as entries of PsbPaymentwayInfoModel.pay_needinfos;
 * clone() needs nothing past super.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class PsbPayNeedinfoModel extends BusinessBean {
    public int info_id = 0;
    public String value = "";

    @Override
    public PsbPayNeedinfoModel clone() {
        PsbPayNeedinfoModel cloneObject = null;
        try {
            cloneObject = (PsbPayNeedinfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
