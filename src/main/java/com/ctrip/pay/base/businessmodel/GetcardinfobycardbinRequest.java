/*
 * Request bean grouping payment verification, payment info and card info for the
 * GetCardInfoByCardBin service. The constructor creates all three parts.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class GetcardinfobycardbinRequest extends BusinessBean {

    public RsPaymentVerificationModel payment_verification;
    public CbinPaymentInfoModel payment_info;
    public CbinCardInfoModel card_info;

    public GetcardinfobycardbinRequest() {
        super();
        payment_verification = new RsPaymentVerificationModel();
        payment_info = new CbinPaymentInfoModel();
        card_info = new CbinCardInfoModel();
    }

    public GetcardinfobycardbinRequest clone() {
        GetcardinfobycardbinRequest cloneObject = null;
        try {
            cloneObject = (GetcardinfobycardbinRequest) super.clone();
            // Each part is replaced in the copy with its own clone when it is non-null. Each
            // unbraced if guards only the single assignment after it.
            if (payment_verification != null) {
                cloneObject.payment_verification = payment_verification.clone();
            }
            if (payment_info != null)
                cloneObject.payment_info = payment_info.clone();
            if (card_info != null)
                cloneObject.card_info = card_info.clone();
        } catch (Exception e) {}
        return cloneObject;
    }
}
