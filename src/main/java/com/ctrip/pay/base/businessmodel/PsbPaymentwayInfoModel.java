/*
 * Pay-way record of channel, brand, card and payway ids and types, amount, currency, a bitmap int,
 * a PriceType fee and a list of PsbPayNeedinfoModel entries. clone() gives the copy its own
 * PriceType through PriceType.clone() and a list from CommonUtil.cloneList; every other field
 * comes from super.clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class PsbPaymentwayInfoModel extends BusinessBean {
    public int channel_type = 0;
    public int pay_amount = 0;
    public int brand_type = 0;
    public PriceType pay_fee = new PriceType();
    public String card_id = "";
    public ArrayList<PsbPayNeedinfoModel> pay_needinfos = new ArrayList<PsbPayNeedinfoModel>();
    public int card_type = 0;
    public String channel_id = "";
    public String brand_id = "";
    public String payway_id = "";
    public int sub_pay_type = 0;
    public int bitmap = 0;
    public String pay_currency = "";

    @Override
    public PsbPaymentwayInfoModel clone() {
        PsbPaymentwayInfoModel cloneObject = null;
        try {
            cloneObject = (PsbPaymentwayInfoModel) super.clone();
            if (this.pay_fee != null) {
                cloneObject.pay_fee = this.pay_fee.clone();
            }
            // Runs even when pay_fee is null; a throw here returns the copy with the new fee but
            // the list as super.clone() left it.
            if (this.pay_needinfos != null) {
                cloneObject.pay_needinfos = CommonUtil.cloneList(this.pay_needinfos);
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
