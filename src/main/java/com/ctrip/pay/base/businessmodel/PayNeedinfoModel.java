/*
 * Item with sort, status, value, name, int id and notify text; it adds Serializable to
 * BusinessBean and clones with super.clone() alone, since all fields are ints or immutable
 * Strings.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

import java.io.Serializable;

public class PayNeedinfoModel extends BusinessBean implements Serializable {
    public int sort = 0;
    public int status = 0;
    public String value = "";
    public String info_name = "";
    public int info_id = 0;
    public String notify_info = "";

    @Override
    public PayNeedinfoModel clone() {
        PayNeedinfoModel cloneObject = null;
        try {
            cloneObject = (PayNeedinfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
