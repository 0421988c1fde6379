/*
 * Reacts to pay type choices on the pay screen, using the PayCacheBean taken from the task
 * presenter so that both presenters share one state. A card choice selects the only allowed card,
 * opens a card list or opens the card number screen, depending on isPayRestrict, the list sizes
 * and Alipay support. Alipay and WeChat choices store the selection and submit at once through the
 * task presenter. updateSelectPayType writes the selected type and card into the bean.
 */
package com.ctrip.pay.view.presenter;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.util.PayUtil;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.view.iview.IPayView;

public class PayTypeSelectPresenterImpl implements IPayTypeSelectPresenter {

    private PayCacheBean mCacheBean;
    private IPayView mPayView;
    private IPayTaskPresenter mPayTaskPresenter;

    public PayTypeSelectPresenterImpl(IPayView payView,
                                      IPayTaskPresenter payTaskPresenter) {
        mPayView = payView;
        mPayTaskPresenter = payTaskPresenter;
        // The bean is read once here. If the task presenter returns null, every handler below does
        // nothing.
        mCacheBean = payTaskPresenter.getCacheBean();
    }

    @Override
    public void onCreditCardSelected() {
        if (mCacheBean != null) {
            // With restriction, a single credit card is selected directly, more than one opens the
            // list with the flag true, and an empty list does nothing. Without restriction, the
            // card number screen opens.
            if (mCacheBean.isPayRestrict) {
                if (mCacheBean.creditCardList.size() == 1) {
                    PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
                    payTypeInfoViewModel.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
                    updateSelectPayType(payTypeInfoViewModel,
                            mCacheBean.creditCardList.get(0));
                    mPayView.updateSelectPayTypeView(payTypeInfoViewModel,mCacheBean.creditCardList.get(0));
                }else if (mCacheBean.creditCardList.size() > 1) {
					mPayView.go2CardList(mCacheBean.creditCardMap,
							mCacheBean.creditCardList, true);
				}
            } else {
                mPayView.go2CardBin();
            }
        }

    }

    @Override
    public void onDebitCardSelected() {
        if (mCacheBean != null) {
            // Same as the credit path, but with the debit list and the flag false.
            if (mCacheBean.isPayRestrict) {
                if (mCacheBean.debitCardList.size() == 1) {
                    PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
                    payTypeInfoViewModel.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
                    updateSelectPayType(payTypeInfoViewModel,
                            mCacheBean.debitCardList.get(0));
                    mPayView.updateSelectPayTypeView(payTypeInfoViewModel,mCacheBean.debitCardList.get(0));
                }else if (mCacheBean.debitCardList.size() > 1) {
					mPayView.go2CardList(mCacheBean.debitCardMap,
							mCacheBean.debitCardList, false);
				}
            } else {
            	
            	// Without restriction, the debit path depends on Alipay: if supportThirdPays has
            	// no Alipay pay way, the debit card list opens; otherwise the card number screen
            	// opens.
            	if (PayUtil.getAliPayWayInfo(mCacheBean.supportThirdPays) == null) {
					mPayView.go2CardList(mCacheBean.debitCardMap,
							mCacheBean.debitCardList, false);
				}else {
					mPayView.go2CardBin();
				}
            }
        }
    }

    @Override
    public void onAliPaySelected(boolean isFromSelectDialog) {
        if (mCacheBean != null) {
            PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
            payTypeInfoViewModel.payType = ConstantValue.PaymentType.THIRD_ALI_PAY;
            // The selected card is cleared to null, and the view is refreshed only when the choice
            // came from the select dialog.
            updateSelectPayType(payTypeInfoViewModel, null);
            if (isFromSelectDialog) {
                mPayView.updateSelectPayTypeView(payTypeInfoViewModel,null);
            }
            mCacheBean.selectPayTypeModel = payTypeInfoViewModel;
            if (mPayTaskPresenter != null) {
                // Submits at once; paySubmitEntry routes THIRD_ALI_PAY to the simple Alipay path.
                mPayTaskPresenter.paySubmitEntry(mCacheBean.selectPayTypeModel, null);
            }

        }
    }

    @Override
    public void onWXPaySelected(boolean isFromSelectDialog) {
        if (mCacheBean != null) {
            PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
            payTypeInfoViewModel.payType = ConstantValue.PaymentType.THIRD_WX_PAY;
            updateSelectPayType(payTypeInfoViewModel, null);
            if (isFromSelectDialog) {
                mPayView.updateSelectPayTypeView(payTypeInfoViewModel,null);
            }
            if (mPayTaskPresenter != null) {
                // updateSelectPayType has just set selectPayTypeModel to the WeChat model, so this
                // submits THIRD_WX_PAY.
                mPayTaskPresenter.paySubmitEntry(mCacheBean.selectPayTypeModel, null);
            }
        }
    }

    @Override
    public void updateSelectPayType(PayTypeInfoViewModel selectPayType, CardViewModel cardViewModel) {
        if (mCacheBean != null) {
            mCacheBean.selectPayTypeModel = selectPayType;
            // A null card clears any earlier card selection.
            mCacheBean.selectCardViewModel = cardViewModel;
        }

    }

}
