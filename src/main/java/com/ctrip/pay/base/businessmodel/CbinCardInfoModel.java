/*
 * Holds a card number, empty by default. clone returns the super.clone copy, or null when that
 * throws.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class CbinCardInfoModel extends BusinessBean {

    public String card_num;
    
    public CbinCardInfoModel() {
        super();
        card_num = "";
    }

    
    public CbinCardInfoModel clone() {
        CbinCardInfoModel cloneObject = null;
        try {
            cloneObject = (CbinCardInfoModel) super.clone();
        } catch (Exception e) {}
        return cloneObject;
    }
}
