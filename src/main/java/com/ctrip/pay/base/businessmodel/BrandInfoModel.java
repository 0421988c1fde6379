/*
 * Bean for one brand with its channel and description lists. The constructor gives every field a
 * non-null default, and clone replaces both list references in the copy with results of
 * CommonUtil.cloneList.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class BrandInfoModel extends BusinessBean {
    public String bank_id;
    public ArrayList<ChannelInfoModel> channel_infos;
    public String brand_name;
    public String brand_id;
    public ArrayList<DescInfoModel> brand_descs;
    public int use_amount_limit;

    public int sort;
    public int status;
    public int type;

    public BrandInfoModel() {
        super();
        sort = 0;
        status = 0;
        type = 0;
        bank_id = "";
        channel_infos = new ArrayList<>();
        brand_name = "";
        brand_id = "";
        brand_descs = new ArrayList<>();
        use_amount_limit = 0;
    }

    public BrandInfoModel clone() {
        BrandInfoModel cloneObject = null;
        try {
            cloneObject = (BrandInfoModel) super.clone();
            // Strings are immutable, so string and int fields need no extra step. A null list is
            // left as super.clone set it.
            if (this.channel_infos != null) {
                cloneObject.channel_infos = CommonUtil.cloneList(this.channel_infos);
            }
            if (this.brand_descs != null) {
                cloneObject.brand_descs = CommonUtil.cloneList(this.brand_descs);
            }
        } catch (Exception e) {}
        // A failure in super.clone returns null; a later failure returns the copy with the
        // remaining lists unreplaced.
        return cloneObject;
    }
}
