/*
 * Bean for one card with its brand list, every field defaulting to a non-null value. clone swaps
 * the copy's brand list for the result of CommonUtil.cloneList.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class CardInfoModel extends BusinessBean {
    public int status;
    public String card_name;
    public String card_num;
    public String mobilephone;
    public String card_id;
    public ArrayList<BrandInfoModel> brand_infos;
    public int sort;
    public int type;

    public CardInfoModel() {
        super();
        status = 0;
        card_name = "";
        card_num = "";
        mobilephone = "";
        card_id = "";
        brand_infos = new ArrayList<>();
        sort = 0;
        type = 0;
    }

    public CardInfoModel clone() {
        CardInfoModel cloneObject = null;
        try {
            cloneObject = (CardInfoModel) super.clone();
            // Skipped when a caller has set brand_infos to null, which the public field allows;
            // the copy then keeps null.
            if (this.brand_infos != null) {
                cloneObject.brand_infos = CommonUtil.cloneList(this.brand_infos);
            }
        } catch (Exception e) {}
        return cloneObject;
    }
}
