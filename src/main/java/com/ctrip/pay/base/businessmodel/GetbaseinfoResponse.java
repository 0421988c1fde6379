/*
 * Response bean with a list of DataInfoModel records and a ResultInfoModel, both non-null by
 * default. clone replaces each in the copy when it is non-null.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class GetbaseinfoResponse extends BusinessBean {
    public ArrayList<DataInfoModel> data_list;
    public ResultInfoModel result_info;

    public GetbaseinfoResponse() {
        super();
        data_list = new ArrayList<>();
        result_info = new ResultInfoModel();
    }

    public GetbaseinfoResponse clone() {
        GetbaseinfoResponse cloneObject = null;
        try {
            cloneObject = (GetbaseinfoResponse) super.clone();
            if (this.data_list != null) {
                cloneObject.data_list = CommonUtil.cloneList(this.data_list);
            }
            if (this.result_info != null) {
                cloneObject.result_info = result_info.clone();
            }
        } catch (Exception e) {

        }
        // Any exception is swallowed: the result is null if super.clone failed, otherwise the copy
        // as far as it got.
        return cloneObject;
    }
}
