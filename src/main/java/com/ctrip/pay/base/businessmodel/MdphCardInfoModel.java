/*
 * Card fields used as ModifymobilephoneRequest.card_info: type, number, phone, brand, card id and
 * channel, as ints and Strings defaulting to 0 or "". clone() adds nothing to super.clone(), as
 * none is mutable.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class MdphCardInfoModel extends BusinessBean {
    public int card_type = 0;
    public String card_num = "";
    public String mobilephone = "";
    public String brand_id = "";
    public int brand_type = 0;
    public String card_id = "";
    public int channel_type = 0;
    public String channel_id = "";

    @Override
    public MdphCardInfoModel clone() {
        MdphCardInfoModel cloneObject = null;
        try {
            cloneObject = (MdphCardInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
