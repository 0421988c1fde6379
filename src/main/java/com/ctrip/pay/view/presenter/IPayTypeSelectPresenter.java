package com.ctrip.pay.view.presenter;

import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;

/**
 * Description : PayTypeFragment支付方式选择的管理者
 */
public interface IPayTypeSelectPresenter {

    void onCreditCardSelected();
    void onDebitCardSelected();
    /**
     * isFromSelectDialog decides whether the view's selected pay type is refreshed.
     */
    void onAliPaySelected(boolean isFromSelectDialog);
    void onWXPaySelected(boolean isFromSelectDialog);
    /**
     * A null cardViewModel clears the selected card.
     */
    void updateSelectPayType(PayTypeInfoViewModel selectPayType,CardViewModel cardViewModel);
   

}
