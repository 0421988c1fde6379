/*
 * Content, key and title strings, all empty by default. clone is the super.clone copy, or null if
 * that throws.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class DescInfoModel extends BusinessBean {
    public String content;
    public String key;
    public String title;

    public DescInfoModel() {
        super();
        content = "";
        key = "";
        title = "";
    }
    public DescInfoModel clone() {
        DescInfoModel cloneObject=null;
        try{
            cloneObject = (DescInfoModel) super.clone();
        }catch (Exception e){}
        return cloneObject;
    }
}
