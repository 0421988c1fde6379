/*
 * Runs the card number screen. onCreate builds a CardBinCacheBean from the Bundle and hands it to
 * the view. getCardInfo then sends the typed number and that bean to
 * CtripPayBusiness.getCardInfoByCardBin, and turns a usable answer into a CardViewModel for the
 * view through findCardViewModel. onCreate must run before getCardInfo, because the bean is
 * created only there.
 */
package com.ctrip.pay.view.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.pay.base.businessmodel.BrandInfoModel;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinResponse;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinResponseEntity;
import com.ctrip.pay.base.cachebean.CardBinCacheBean;
import com.ctrip.pay.base.helper.CtripPayBusiness;
import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.base.util.ModelConvertUtil;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.view.iview.ICardBinView;

import java.util.ArrayList;
import java.util.List;

public class CardBinPresenterImpl implements ICardBinPresenter {

	private ICardBinView mCardBinView;
	/**
	 * Created in onCreate and shared with the view; until then it is null, and getCardInfo passes
	 * it on as it is.
	 */
	private CardBinCacheBean mCacheBean;

	public CardBinPresenterImpl(ICardBinView cardBinView) {
		mCardBinView = cardBinView;
	}

	@Override
	public void getCardInfo() {
		final String cardNum = mCardBinView.getCardNumber();
		CtripPayBusiness.getCardInfoByCardBin(cardNum, mCacheBean,
				new CTPAdapterResultBlock() {

					@Override
					public void result(boolean isSuccess,
							ResponseData responseData) {
						// Success needs a non-null response list with at least one entity.
						// Otherwise, including a successful call with an empty list, the only
						// feedback is a toast, and only when resultMessage is non-empty.
						if (isSuccess && responseData != null
								&& responseData.response != null
								&& responseData.response.size() > 0) {
							for (BusinessEntity entity : responseData.response) {
								// Each entity of the expected type that carries a
								// GetcardinfobycardbinResponse bean makes its own
								// backToPayTypeFragment call, so two such entities call the view
								// twice. When no brand qualifies, the view receives null.
								if (entity instanceof GetcardinfobycardbinResponseEntity
										&& entity.bean != null
										&& entity.bean instanceof GetcardinfobycardbinResponse) {
									List<BrandInfoModel> brandInfoModels = ((GetcardinfobycardbinResponse) entity.bean).brand_infos;
									CardViewModel cardViewModel = findCardViewModel(
											cardNum, brandInfoModels);
									mCardBinView
											.backToPayTypeFragment(cardViewModel);
								}
							}
						} else if (responseData != null
								&& !TextUtils.isEmpty(responseData.resultMessage)) {
							CommonUtil.showToast(responseData.resultMessage);
						}
					}
				});
	}

	// Builds the view model from the first brand whose status has bit 0x1 set
	private CardViewModel findCardViewModel(String cardNum,
			List<BrandInfoModel> brandInfoModels) {
		for (BrandInfoModel brandInfoModel : brandInfoModels) {
			// Only the lowest bit counts: status 3 (binary 11) matches and status 2 (binary 10) is
			// skipped. If nothing matches, the method returns null.
			if ((brandInfoModel.status & 0x1) == 1) {
				CardViewModel cardViewModel = ModelConvertUtil
						.buildCardViewModelByBrand(null, brandInfoModel);
				// The builder gets only the brand, so the number typed in the view and the brand's
				// card type (1 credit, 2 debit) are copied onto the result.
				cardViewModel.cardNum = cardNum;
				cardViewModel.cardType = brandInfoModel.type;
				return cardViewModel;
			}
		}
		return null;
	}

	@Override
	public void onCreate(Bundle dataSource) {
		mCacheBean = new CardBinCacheBean();
		mCacheBean.creditCardList = (ArrayList<CardViewModel>) dataSource
				.getSerializable(ICardBinView.KEY_FOR_CREDIT_CARD_LIST);
		mCacheBean.debitCardList = (ArrayList<CardViewModel>) dataSource
				.getSerializable(ICardBinView.KEY_FOR_DEBIT_CARD_LIST);
		mCacheBean.payToken = dataSource
				.getString(ICardBinView.KEY_FOR_PAY_TOKEN);
		// Bundle.getInt yields 0 and getString yields null for a missing key, so an absent amount,
		// currency or type is stored as 0 or null.
		mCacheBean.paymentInfoModel.pay_amount.priceValue = dataSource
				.getInt(ICardBinView.KEY_FOR_PAY_PRICE_VALUE);
		mCacheBean.paymentInfoModel.pay_currency = dataSource
				.getString(ICardBinView.KEY_FOR_PAY_CURRENCY);
		mCacheBean.paymentInfoModel.pay_type = dataSource
				.getInt(ICardBinView.KEY_FOR_PAY_TYPE);
		mCardBinView.setCacheBean(mCacheBean);
	}

}
