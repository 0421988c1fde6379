/*
 * One pay way in GetpaywaylistResponse.paymentway_infos: status, sort, name, id and two lists of
 * brand and description models. clone() hands each non-null list to CommonUtil.cloneList and
 * stores the result, descriptions first; if that call throws, the catch returns the copy with
 * whichever lists were replaced so far.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class PaymentwayInfoModel extends BusinessBean {
    public int status = 0;
    public int sort = 0;
    public String payway_name = "";
    public ArrayList<BrandInfoModel> brand_infos = new ArrayList<BrandInfoModel>();
    public ArrayList<DescInfoModel> payway_descs = new ArrayList<DescInfoModel>();
    public String payway_id = "";

    @Override
    public PaymentwayInfoModel clone() {
        PaymentwayInfoModel cloneObject = null;
        try {
            cloneObject = (PaymentwayInfoModel) super.clone();
            if (this.payway_descs != null) {
                cloneObject.payway_descs = CommonUtil.cloneList(this.payway_descs);
            }
            if (this.brand_infos != null) {
                cloneObject.brand_infos = CommonUtil.cloneList(this.brand_infos);
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
