/*
 * Pairs a SendverifysmsResponse with the SendVerifySms service code, the same code the request
 * entity uses. The bean lives in the inherited field and is read back through a typed cast.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class SendverifysmsResponseEntity extends BusinessEntity
    implements Cloneable
{

    public SendverifysmsResponseEntity()
    {
        // This is identical to the request entity's code, so both sides of one call carry the same
        // service code.
        serviceCode = "SendVerifySms";
    }

    public SendverifysmsResponse getBean()
    {
        // A null bean returns null, while any other bean class throws ClassCastException.
        return (SendverifysmsResponse)bean;
    }

    public void setBean(SendverifysmsResponse bean)
    {
        this.bean = bean;
    }


    @Override
    public SendverifysmsResponseEntity clone()
    {
        SendverifysmsResponseEntity cloneObject;
        try
        {
            cloneObject = (SendverifysmsResponseEntity)super.clone();
        }
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
            cloneNotSupportedException.printStackTrace();
            // If super.clone fails, the stack trace is printed and null is returned instead of a
            // copy.
            cloneObject = null;
        }
        return cloneObject;
    }
}
