/*
 * Response bean for the SendVerifySms service, holding a result section and a reference id. clone
 * copies the bean and gives the copy its own result section.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SendverifysmsResponse extends BusinessBean
{

    public ResultInfoModel result_info = new ResultInfoModel();
    /**
     * There is no copy step in clone because String is immutable, so the shared reference cannot
     * be changed through either object.
     */
    public String refrence_id = "";

    public SendverifysmsResponse()
    {
    }

    @Override
    public SendverifysmsResponse clone()
    {
        SendverifysmsResponse cloneObject = null;
        try
        {
            cloneObject = (SendverifysmsResponse)super.clone();
            if(result_info != null)
                cloneObject.result_info = result_info.clone();
        }
        catch(Exception e)
        {
        }
        return cloneObject;
    }
}
