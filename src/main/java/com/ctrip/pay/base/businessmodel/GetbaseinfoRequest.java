/*
 * Request bean carrying a data_version string, empty by default; GetbaseinfoRequestEntity wraps
 * it.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class GetbaseinfoRequest extends BusinessBean {
    public String data_version;

    public GetbaseinfoRequest() {
        super();
        data_version = "";
    }
    /**
     * Returns null if super.clone throws.
     */
    public GetbaseinfoRequest clone() {
        GetbaseinfoRequest cloneObject=null;
        try{
            cloneObject = (GetbaseinfoRequest) super.clone();
        }catch (Exception e){}
        return cloneObject;
    }
}
