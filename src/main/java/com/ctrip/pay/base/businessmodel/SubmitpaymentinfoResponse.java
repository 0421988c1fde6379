/*
 * Response bean for the SubmitPaymentInfo service, with a third-party sign string, a result
 * section and an order section. clone gives the copy its own result and order sections.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class SubmitpaymentinfoResponse extends BusinessBean
{

    /**
     * As a String, this value is left to super.clone, while result_info and c_order_info are
     * cloned separately below.
     */
    public String thirdpay_sign = "";
    public ResultInfoModel result_info = new ResultInfoModel();
    public COrderInfoModel c_order_info = new COrderInfoModel();

    public SubmitpaymentinfoResponse()
    {
    }

    @Override
    public SubmitpaymentinfoResponse clone()
    {
        SubmitpaymentinfoResponse cloneObject = null;
        try
        {
            cloneObject = (SubmitpaymentinfoResponse)super.clone();
            if(result_info != null)
                cloneObject.result_info = result_info.clone();
            if(c_order_info != null)
                cloneObject.c_order_info = c_order_info.clone();
        }
        catch(Exception e)
        {
        }
        return cloneObject;
    }
}
