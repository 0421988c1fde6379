package com.ctrip.pay.base.viewmodel;

import com.ctrip.pay.base.businessmodel.PriceType;

import java.io.Serializable;

/**
 * 支付方式基本信息
 */
public class PayWayInfoViewModel extends ViewModel implements Serializable, Cloneable {
    // 支付方式id
    public String payWayID = "";
    // 支付方式限额
    public int useAmountLimit = 0;
    // 子支付类型
    public int subPayType;

    // brandid
    public String brandID = "";
    // paychannel id
    public String channelID = "";

    // channelType
    public int channelType;

    // brandtype
    public int brandType;

    // 手续费
    public PriceType fee = new PriceType();

    public int bitmap;

    @Override
    public PayWayInfoViewModel clone() {
        // The fee PriceType is copied too; the other fields are primitives or Strings.
        PayWayInfoViewModel cloned = (PayWayInfoViewModel) super.clone();
        if (this.fee != null) {
            cloned.fee = fee.clone();
        }
        return cloned;
    }
}
