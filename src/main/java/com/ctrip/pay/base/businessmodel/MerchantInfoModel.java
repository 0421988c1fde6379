/*
 * Merchant status, callback and merchant URLs, id and name, carried in
 * GetpaywaylistResponse.merchant_info; clone() adds nothing to super.clone(), since every field is
 * an int or an immutable String.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class MerchantInfoModel extends BusinessBean {
    public int merchant_status = 0;
    public String callback_url = "";
    public String merchant_url = "";
    public String merchant_id = "";
    public String merchant_name = "";

    @Override
    public MerchantInfoModel clone() {
        MerchantInfoModel cloneObject = null;
        try {
            cloneObject = (MerchantInfoModel) super.clone();
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
