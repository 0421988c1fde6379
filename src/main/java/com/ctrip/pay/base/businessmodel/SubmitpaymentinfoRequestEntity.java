/*
 * Pairs a SubmitpaymentinfoRequest with the SubmitPaymentInfo service code. The bean is stored in
 * the inherited bean field and is returned through a typed cast.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class SubmitpaymentinfoRequestEntity extends BusinessEntity
    implements Cloneable
{

    public SubmitpaymentinfoRequestEntity()
    {
        // The matching response entity uses this same code.
        serviceCode = "SubmitPaymentInfo";
    }

    public SubmitpaymentinfoRequest getBean()
    {
        // Returns null when no bean is set, and throws ClassCastException if the field holds a
        // bean of another class.
        return (SubmitpaymentinfoRequest)bean;
    }

    public void setBean(SubmitpaymentinfoRequest bean)
    {
        this.bean = bean;
    }


    @Override
    public SubmitpaymentinfoRequestEntity clone()
    {
        SubmitpaymentinfoRequestEntity cloneObject;
        try
        {
            cloneObject = (SubmitpaymentinfoRequestEntity)super.clone();
        }
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
            cloneNotSupportedException.printStackTrace();
            // A CloneNotSupportedException is printed and becomes a null result rather than
            // propagating.
            cloneObject = null;
        }
        return cloneObject;
    }
}
