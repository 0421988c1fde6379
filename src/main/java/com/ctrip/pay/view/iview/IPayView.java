package com.ctrip.pay.view.iview;

import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.base.ResponseData;

import java.util.List;
import java.util.Map;

/**
 * Contract for the pay screen: its dialogs, navigation to the card screens, and page data checks.
 */
public interface IPayView extends IView {

    void showUpdatePhoneNumberDialog();

    void showIdCardListDialog();

    void showPayTypeSelectDialog();

    void go2CardBin();


    void updateSelectPayTypeView(PayTypeInfoViewModel payTypeInfo, CardViewModel newSelectCardViewModel);

    /**
     * cardsForSearch is the whole credit or debit card list; isCreditCard is true for the credit one.
     */
    void go2CardList(Map<String, List<CardViewModel>> cardsMap, List<CardViewModel> cardsForSearch, boolean isCreditCard);

    void go2GiftCard();

    boolean checkPageData();
    
    void setCacheBean(PayCacheBean paycacheBean);
    
    void setPageData();

    /**
     * Shows the pay server's answer to a submitted payment.
     */
    void showPaySubmitResult(boolean isSuccess, ResponseData responseData);
}
