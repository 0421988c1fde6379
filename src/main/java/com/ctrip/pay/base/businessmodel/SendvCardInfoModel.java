/*
 * Card type and number, phone, brand, card and channel fields with the same names and types as
 * MdphCardInfoModel, defaulting to 0 or the empty string; clone() adds nothing to super.clone(),
 * as none is a mutable object.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SendvCardInfoModel extends BusinessBean {
    public int card_type = 0;
    public String card_num = "";
    public String mobilephone = "";
    public String brand_id = "";
    public int brand_type = 0;
    public String card_id = "";
    public int channel_type = 0;
    public String channel_id = "";

    @Override
    public SendvCardInfoModel clone() {
        SendvCardInfoModel cloneObject = null;
        try {
            cloneObject = (SendvCardInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
