/*
 * Pairs a SubmitpaymentinfoResponse with the SubmitPaymentInfo service code, the same code the
 * request entity sets. The bean sits in the inherited field and is read back by a cast.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class SubmitpaymentinfoResponseEntity extends BusinessEntity
    implements Cloneable
{

    public SubmitpaymentinfoResponseEntity()
    {
        // This matches the request entity's code for the same service.
        serviceCode = "SubmitPaymentInfo";
    }

    public SubmitpaymentinfoResponse getBean()
    {
        // Gives null if no bean is set, and throws ClassCastException if the bean is of another
        // class.
        return (SubmitpaymentinfoResponse)bean;
    }

    public void setBean(SubmitpaymentinfoResponse bean)
    {
        this.bean = bean;
    }


    @Override
    public SubmitpaymentinfoResponseEntity clone()
    {
        SubmitpaymentinfoResponseEntity cloneObject;
        try
        {
            cloneObject = (SubmitpaymentinfoResponseEntity)super.clone();
        }
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
            cloneNotSupportedException.printStackTrace();
            // When super.clone throws, the trace is printed and the method returns null.
            cloneObject = null;
        }
        return cloneObject;
    }
}
