/*
 * Pairs a SendverifysmsRequest with the SendVerifySms service code. The bean is held in the
 * inherited bean field, and the getter casts it back to the typed class.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessEntity;

public class SendverifysmsRequestEntity extends BusinessEntity
    implements Cloneable
{

    public SendverifysmsRequestEntity()
    {
        // The response entity sets this same string.
        serviceCode = "SendVerifySms";
    }

    public SendverifysmsRequest getBean()
    {
        // A null bean returns null, but a bean of another class in the inherited field throws
        // ClassCastException here.
        return (SendverifysmsRequest)bean;
    }

    public void setBean(SendverifysmsRequest bean)
    {
        this.bean = bean;
    }


    @Override
    public SendverifysmsRequestEntity clone()
    {
        SendverifysmsRequestEntity cloneObject;
        try
        {
            cloneObject = (SendverifysmsRequestEntity)super.clone();
        }
        catch(CloneNotSupportedException cloneNotSupportedException)
        {
            cloneNotSupportedException.printStackTrace();
            // A failed super.clone is printed and yields null, so callers of clone must handle a
            // null result.
            cloneObject = null;
        }
        return cloneObject;
    }
}
