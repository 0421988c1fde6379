package com.ctrip.pay.base.viewmodel;

import com.ctrip.pay.base.businessmodel.PriceType;

/**
 * 支付方式基本信息
 */
public class PayWayInfoViewModel extends ViewModel implements Cloneable {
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
        // Shallow copy: the fee PriceType stays shared with the original, while the other fields
        // are primitives or Strings.
        PayWayInfoViewModel cloned = (PayWayInfoViewModel) super.clone();
        return cloned;
    }
}
