/*
 * Response for the "ModifyMobilePhone" call, holding only a ResultInfoModel. clone() gives the
 * copy the result of result_info.clone(), and if that throws, it returns the copy with the field
 * as super.clone() set it.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class ModifymobilephoneResponse extends BusinessBean {
    public ResultInfoModel result_info = new ResultInfoModel();

    @Override
    public ModifymobilephoneResponse clone() {
        ModifymobilephoneResponse cloneObject = null;
        try {
            cloneObject = (ModifymobilephoneResponse) super.clone();
            if (this.result_info != null) {
                cloneObject.result_info = this.result_info.clone();
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
