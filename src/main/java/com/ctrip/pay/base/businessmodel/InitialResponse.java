/*
 * Holds three Strings named for an RSA key, its version and an extend-data version, plus a
 * ResultInfoModel that clone() replaces with its own clone.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class InitialResponse extends BusinessBean {
    public String new_rsa_key = "";
    public String extend_data_version = "";
    public ResultInfoModel result_info = new ResultInfoModel();
    public String new_rsa_version = "";

    @Override
    public InitialResponse clone() {
        InitialResponse cloneObject = null;
        try {
            cloneObject = (InitialResponse) super.clone();
            if (this.result_info != null) {
                cloneObject.result_info = this.result_info.clone();
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
