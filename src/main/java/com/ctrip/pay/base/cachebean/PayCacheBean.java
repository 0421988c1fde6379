/*
 * Holds payment state: order, payment, verification and merchant models; ID card and bank card
 * groupings; the chosen pay type and card; supported pay types and third-party pay ways; and
 * submit info. Most fields start as empty objects or collections. selectPayTypeModel is set to
 * null and selectCardViewModel is never set, so both must be null-checked before use.
 */
package com.ctrip.pay.base.cachebean;

import com.ctrip.pay.base.businessmodel.MerchantInfoModel;
import com.ctrip.pay.base.businessmodel.OrderInfoModel;
import com.ctrip.pay.base.businessmodel.PaymentInfoModel;
import com.ctrip.pay.base.businessmodel.PaymentVerificationModel;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.IDCardViewModel;
import com.ctrip.pay.base.viewmodel.PaySubmitInfoViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.base.viewmodel.PayWayInfoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * clone is inherited unchanged from CacheBean, so a cloned instance shares every model, map and
 * list with the original.
 */
public class PayCacheBean extends CacheBean
{

    public OrderInfoModel orderInfoModel;
    public PaymentInfoModel paymentInfoModel;
    public PaymentVerificationModel paymentVerificationModel;
    public MerchantInfoModel merchantInfoModel;
    /**
     * ID card view models grouped by an Integer key, starting as an empty map.
     */
    public Map<Integer, List<IDCardViewModel>> IDCardMap;
    /**
     * These keyed maps sit beside the flat creditCardList and debitCardList. Nothing here fills or
     * links either form, so keeping them consistent is left to callers.
     */
    public Map<String, List<CardViewModel>> creditCardMap;
    public Map<String, List<CardViewModel>> debitCardMap;
    public PayTypeInfoViewModel selectPayTypeModel;
    public String extendInfo;
    public boolean isPayRestrict;
    public CardViewModel selectCardViewModel;
    public ArrayList<CardViewModel> creditCardList;
    public ArrayList<CardViewModel> debitCardList;
    public ArrayList<CardViewModel> usedCardList;
    public ArrayList<PayWayInfoViewModel> supportThirdPays;
    public ArrayList<PayTypeInfoViewModel> supportPayTypes;
    public PaySubmitInfoViewModel paySubmitInfoViewModel;

    public PayCacheBean()
    {
        orderInfoModel = new OrderInfoModel();
        paymentInfoModel = new PaymentInfoModel();
        paymentVerificationModel = new PaymentVerificationModel();
        merchantInfoModel = new MerchantInfoModel();
        IDCardMap = new HashMap<>();
        creditCardMap = new HashMap<>();
        debitCardMap = new HashMap<>();
        // Explicitly null, so no pay type counts as chosen until a caller assigns one.
        selectPayTypeModel = null;
        extendInfo = "";
        isPayRestrict = false;
        creditCardList = new ArrayList<>();
        debitCardList = new ArrayList<>();
        usedCardList = new ArrayList<>();
        supportThirdPays = new ArrayList<>();
        supportPayTypes = new ArrayList<>();
        paySubmitInfoViewModel = new PaySubmitInfoViewModel();
    }

    public String getDisplayString(String key)
    {
        return "";
    }
}
