/*
 * Request payload carrying one PaymentVerificationModel, which clone() copies apart from the
 * super.clone() result.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class GetpaywaylistRequest extends BusinessBean {
    public PaymentVerificationModel payment_verification = new PaymentVerificationModel();

    @Override
    public GetpaywaylistRequest clone() {
        GetpaywaylistRequest cloneObject = null;
        try {
            cloneObject = (GetpaywaylistRequest) super.clone();
            if (this.payment_verification != null) {
                cloneObject.payment_verification = this.payment_verification.clone();
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
