/*
 * Flat record of one int and twelve String header fields, each defaulting to 0 or the empty
 * string.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class HeadModel extends BusinessBean {
    public int language = 0;
    public String out_user_id = "";
    public String service_name = "";
    public String time_stamp = "";
    public String comress_type = "";
    public String auth = "";
    public String platform = "";
    public String device_info = "";
    public String version = "";
    public String os_version = "";
    public String request_id = "";
    public String cient_id = "";
    public String merchant_id = "";

    /**
     * clone() adds nothing to super.clone(), and no field needs more, since the fields are
     * immutable Strings and one int.
     */
    @Override
    public HeadModel clone() {
        HeadModel cloneObject = null;
        try {
            cloneObject = (HeadModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
