/*
 * View contract for card-bin entry. It defines Bundle keys for the pay type, currency, price,
 * token and the credit and debit card lists. It also exposes the typed card number and a call that
 * returns a chosen card to the pay type screen.
 */
package com.ctrip.pay.view.iview;

import com.ctrip.pay.base.cachebean.CacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;

public interface ICardBinView extends IView{
    
    static final String KEY_FOR_PAY_TYPE="KEY_FOR_PAY_TYPE";
    
    static final String KEY_FOR_PAY_CURRENCY="KEY_FOR_PAY_CURRENCY";

    static final String KEY_FOR_PAY_PRICE_VALUE="KEY_FOR_PAY_PRICE_VALUE";

    static final String KEY_FOR_PAY_TOKEN="KEY_FOR_PAY_TOKEN";
    
    static final String KEY_FOR_CREDIT_CARD_LIST="KEY_FOR_CREDIT_CARD_LIST";
    
    static final String KEY_FOR_DEBIT_CARD_LIST="KEY_FOR_DEBIT_CARD_LIST";
    
    void backToPayTypeFragment(
            CardViewModel result);
    
    String getCardNumber();
    
    void setCacheBean(CacheBean cacheBean);
}
