/*
 * Response bean pairing a ResultInfoModel with a list of BrandInfoModel entries, both non-null by
 * default.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class GetcardinfobycardbinResponse extends BusinessBean {
    public ResultInfoModel result_info;
    public ArrayList<BrandInfoModel> brand_infos;

    public GetcardinfobycardbinResponse() {
        super();
        result_info = new ResultInfoModel();
        brand_infos = new ArrayList<>();
    }

    public GetcardinfobycardbinResponse clone() {
        GetcardinfobycardbinResponse cloneObject= null;
        try{
            cloneObject= (GetcardinfobycardbinResponse) super.clone();
            if(result_info!=null) {
                // The result info and the brand list are replaced independently; a null field
                // stays null in the copy.
                cloneObject.result_info = result_info.clone();
            }
            if (this.brand_infos != null) {
                cloneObject.brand_infos = CommonUtil.cloneList(this.brand_infos);
            }
        }catch (Exception e){}
        // Because exceptions are swallowed, this is null when super.clone fails, and otherwise a
        // copy replaced up to the failing step.
        return cloneObject;
    }
}
