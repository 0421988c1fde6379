/*
 * Request payload for the "ModifyMobilePhone" call: a verification model and an MdphCardInfoModel,
 * both replaced by their own clones in clone().
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class ModifymobilephoneRequest extends BusinessBean {
    /**
     * Typed as RsPaymentVerificationModel, which holds only pay_token, unlike the
     * PaymentVerificationModel with pay_token and sign used by GetpaywaylistRequest.
     */
    public RsPaymentVerificationModel payment_verification = new RsPaymentVerificationModel();
    public MdphCardInfoModel card_info = new MdphCardInfoModel();

    @Override
    public ModifymobilephoneRequest clone() {
        ModifymobilephoneRequest cloneObject = null;
        try {
            cloneObject = (ModifymobilephoneRequest) super.clone();
            if (this.payment_verification != null) {
                cloneObject.payment_verification = this.payment_verification.clone();
            }
            if (this.card_info != null) {
                cloneObject.card_info = this.card_info.clone();
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
