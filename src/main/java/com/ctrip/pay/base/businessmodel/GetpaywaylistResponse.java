/*
 * Response payload for the pay-way list call: a verification token, the offered pay ways and
 * cards, order, payment, merchant and result details, the preselected item and a free-form
 * extend_info string. clone() starts from super.clone(), then replaces each non-null nested model
 * with its own clone and each list with what CommonUtil.cloneList returns. These steps are
 * independent, so their order does not matter, and extend_info needs no step because Strings are
 * immutable.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.BusinessBean;

import java.util.ArrayList;

public class GetpaywaylistResponse extends BusinessBean {
    public RsPaymentVerificationModel rs_payment_verification = new RsPaymentVerificationModel();
    /**
     * Pay ways to offer; each entry carries its own brand and description lists, which
     * PaymentwayInfoModel.clone() handles.
     */
    public ArrayList<PaymentwayInfoModel> paymentway_infos = new ArrayList<PaymentwayInfoModel>();
    public ArrayList<CardInfoModel> card_infos = new ArrayList<CardInfoModel>();
    public OrderInfoModel order_info = new OrderInfoModel();
    public PaymentInfoModel payment_info = new PaymentInfoModel();
    public String extend_info = "";
    public ResultInfoModel result_info = new ResultInfoModel();
    public MerchantInfoModel merchant_info = new MerchantInfoModel();
    public SelectItemInfoModel select_item_info = new SelectItemInfoModel();

    @Override
    public GetpaywaylistResponse clone() {
        GetpaywaylistResponse cloneObject = null;
        try {
            // A throw in any later step jumps to the catch, which returns a copy whose remaining
            // fields still hold what super.clone() put there.
            cloneObject = (GetpaywaylistResponse) super.clone();
            if (this.rs_payment_verification != null) {
                cloneObject.rs_payment_verification = this.rs_payment_verification.clone();
            }
            if (this.paymentway_infos != null) {
                cloneObject.paymentway_infos = CommonUtil.cloneList(this.paymentway_infos);
            }
            if (this.card_infos != null) {
                cloneObject.card_infos = CommonUtil.cloneList(this.card_infos);
            }
            if (this.order_info != null) {
                cloneObject.order_info = this.order_info.clone();
            }
            if (this.payment_info != null) {
                cloneObject.payment_info = this.payment_info.clone();
            }
            if (this.result_info != null) {
                cloneObject.result_info = this.result_info.clone();
            }
            if (this.merchant_info != null) {
                cloneObject.merchant_info = this.merchant_info.clone();
            }
            if (this.select_item_info != null) {
                cloneObject.select_item_info = this.select_item_info.clone();
            }
            return cloneObject;
        } catch (Exception e) {
            return cloneObject;
        }
    }
}
