/*
 * Carries one bank card's descriptive data, namely its type, overseas flag, bank identity, sort
 * and search keys and required-input list, together with the values the user typed for it. clone
 * starts from the shallow copy made by ViewModel.clone, then replaces baseInfo and payNeedinfos
 * with the results of baseInfo.clone() and CommonUtil.cloneList.
 */
package com.ctrip.pay.base.viewmodel;

import com.ctrip.pay.base.businessmodel.PayNeedinfoModel;
import com.ctrip.pay.base.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class CardViewModel extends ViewModel implements Serializable, Cloneable{

    public String usedCardID = "";

    public int usedCardStatus;

    public PayWayInfoViewModel baseInfo = new PayWayInfoViewModel();

    public int cardType;

    /**
     * Read by PayInfoCheckUtil to choose the overseas bounds and messages for CVV, holder name and
     * expiry date.
     */
    public boolean isOverSea = false;

    public String bankCode = "";

    public String bankID = "";

    public String bankName = "";

    public String quanpin = "";

    public String jianpin = "";

    public boolean supportDCC = false;

    public int sort;

    public boolean isHotBank = false;

    public String firstLetter = "";

    public ArrayList<PayNeedinfoModel> payNeedinfos = new ArrayList<>();

    // 卡信息
    public String cardNum = "";

    public String cvv = "";

    public String holderName = "";

    public String idCardType = "";

    public String idCardNum = "";

    public String mobilePhone = "";

    public String mobileVerifyCode = "";

    public String expireDate = "";

	@Override
	public CardViewModel clone(){
		CardViewModel cloned = (CardViewModel)super.clone();
		cloned.baseInfo = this.baseInfo.clone();
		cloned.payNeedinfos = CommonUtil.cloneList(payNeedinfos);
		return cloned;
	}
}
