/*
 * Request bean for the SubmitPaymentInfo service. It groups verification, payment and order
 * sections, a free-text extend info string and a list of payment way entries. clone starts from
 * super.clone, then replaces each non-null nested model with its clone and replaces the list with
 * the result of CommonUtil.cloneList.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class SubmitpaymentinfoRequest extends BusinessBean
{

    public RsPaymentVerificationModel payment_verification = new RsPaymentVerificationModel();
    public PsbPaymentInfoModel payment_info = new PsbPaymentInfoModel();
    public String extend_info = "";
    /**
     * Starts as an empty list rather than null, so entries can be appended without a null check.
     */
    public ArrayList<PsbPaymentwayInfoModel> paymentway_infos = new ArrayList<PsbPaymentwayInfoModel>();
    public PsbOrderInfoModel order_info = new PsbOrderInfoModel();

    public SubmitpaymentinfoRequest()
    {
    }

    @Override
    public SubmitpaymentinfoRequest clone()
    {
        SubmitpaymentinfoRequest cloneObject = null;
        try
        {
            cloneObject = (SubmitpaymentinfoRequest)super.clone();
            if(payment_verification != null)
                cloneObject.payment_verification = payment_verification.clone();
            if(payment_info != null)
                cloneObject.payment_info = payment_info.clone();
            // extend_info needs no step here because the immutable String can be shared. The list,
            // however, would otherwise leave both beans pointing at one ArrayList, so it is passed
            // through CommonUtil.cloneList.
            if(paymentway_infos != null)
            {
                cloneObject.paymentway_infos = CommonUtil.cloneList(paymentway_infos);
            }
            if(order_info != null)
                cloneObject.order_info = order_info.clone();
        }
        catch(Exception e)
        {
        }
        return cloneObject;
    }
}
