/*
 * Holds a card BIN payment info model, a pay token and separate credit and debit card lists. Each
 * field starts as an empty model, empty string or empty list rather than null.
 */
package com.ctrip.pay.base.cachebean;

import com.ctrip.pay.base.businessmodel.CbinPaymentInfoModel;
import com.ctrip.pay.base.viewmodel.CardViewModel;

import java.util.ArrayList;
import java.util.List;

public class CardBinCacheBean extends CacheBean
{

    public CbinPaymentInfoModel paymentInfoModel;
    public String payToken;
    public List<CardViewModel> creditCardList;
    public List<CardViewModel> debitCardList;

    public CardBinCacheBean()
    {
        paymentInfoModel = new CbinPaymentInfoModel();
        payToken = "";
        creditCardList = new ArrayList<>();
        debitCardList = new ArrayList<>();
    }
}
