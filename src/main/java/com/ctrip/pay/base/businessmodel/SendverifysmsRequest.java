/*
 * Request bean for the SendVerifySms service, with verification, payment, card and order sections.
 * Each section starts as a fresh empty model. clone takes the copy from super.clone and then gives
 * the copy its own clone of every non-null section.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SendverifysmsRequest extends BusinessBean
{

    public RsPaymentVerificationModel payment_verification = new RsPaymentVerificationModel();
    public SendvPaymentInfoModel payment_info = new SendvPaymentInfoModel();
    public SendvCardInfoModel card_info = new SendvCardInfoModel();
    public SendvOrderInfoModel order_info = new SendvOrderInfoModel();

    public SendverifysmsRequest()
    {
    }

    @Override
    public SendverifysmsRequest clone()
    {
        SendverifysmsRequest cloneObject = null;
        try
        {
            cloneObject = (SendverifysmsRequest)super.clone();
            // A section set to null through its public field stays as super.clone copied it
            // instead of failing the clone; the other three sections are still cloned.
            if(payment_verification != null)
                cloneObject.payment_verification = payment_verification.clone();
            if(payment_info != null)
                cloneObject.payment_info = payment_info.clone();
            if(card_info != null)
                cloneObject.card_info = card_info.clone();
            if(order_info != null)
                cloneObject.order_info = order_info.clone();
        }
        catch(Exception e)
        {
        }
        return cloneObject;
    }
}
