/*
 * Groups the chosen pay way, the amount and the required-info list for one submission.
 */
package com.ctrip.pay.base.viewmodel;

import com.ctrip.pay.base.businessmodel.PriceType;
import com.ctrip.pay.base.businessmodel.PsbPayNeedinfoModel;
import com.ctrip.pay.base.util.CommonUtil;

import java.util.ArrayList;

public class PaySubmitInfoViewModel extends ViewModel implements Cloneable{

    // 支付方式
    public PayWayInfoViewModel payWayBaseInfo = new PayWayInfoViewModel();

    // 价格
    public PriceType payAmount = new PriceType();

    public ArrayList<PsbPayNeedinfoModel> payNeedInfos = new ArrayList<>();

    @Override
    public PaySubmitInfoViewModel clone() {
        // After the shallow super.clone, each of the three reference fields is replaced with its
        // own clone or a CommonUtil.cloneList result.
        PaySubmitInfoViewModel cloned = (PaySubmitInfoViewModel) super.clone();
        cloned.payWayBaseInfo = this.payWayBaseInfo.clone();
        cloned.payAmount = this.payAmount.clone();
        cloned.payNeedInfos = CommonUtil.cloneList(payNeedInfos);
        return cloned;
    }
}
