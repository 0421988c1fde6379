/*
 * Bean for one payment channel with descriptions, needed-info entries and a PriceType fee. The
 * constructor makes both lists and the fee non-null.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class ChannelInfoModel extends BusinessBean {
    public int sort;
    public int status;
    public ArrayList<DescInfoModel> channel_descs;
    public String channel_id;
    public int use_amount_limit;
    public ArrayList<PayNeedinfoModel> pay_needinfos;
    public String channel_name;
    public int type;
    public PriceType pay_fee;

    public ChannelInfoModel() {
        super();
        sort = 0;
        status = 0;
        channel_descs = new ArrayList<>();
        channel_id = "";
        use_amount_limit = 0;
        pay_needinfos = new ArrayList<>();
        channel_name = "";
        type = 0;
        pay_fee = new PriceType();
    }

    public ChannelInfoModel clone() {
        ChannelInfoModel cloneObject = null;
        try {
            // Each of the three reference fields is replaced in the copy only when it is non-null
            // in the original. String and int fields already match after super.clone.
            cloneObject = (ChannelInfoModel) super.clone();
            if (this.channel_descs != null) {
                cloneObject.channel_descs = CommonUtil.cloneList(this.channel_descs);
            }
            if (this.pay_fee != null) {
                cloneObject.pay_fee = pay_fee.clone();
            }
            if (this.pay_needinfos != null) {
                cloneObject.pay_needinfos = CommonUtil.cloneList(this.pay_needinfos);
            }
        } catch (Exception e) {}
        // Returns null if super.clone throws, or a partly replaced copy if a later step throws.
        return cloneObject;
    }
}
