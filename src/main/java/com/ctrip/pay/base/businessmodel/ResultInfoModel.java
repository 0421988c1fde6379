/*
 * Result code with result and debug messages, nested in GetpaywaylistResponse, InitialResponse and
 * ModifymobilephoneResponse; an int and Strings, so nothing beyond super.clone() is needed.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class ResultInfoModel extends BusinessBean {
    public String debug_message = "";
    public String result_message = "";
    public int result_code = 0;

    @Override
    public ResultInfoModel clone() {
        ResultInfoModel cloneObject = null;
        try {
            cloneObject = (ResultInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
