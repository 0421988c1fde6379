/*
 * Turns a chosen pay type and card into a PaySubmitInfoViewModel and submits it. For bank cards,
 * the view checks and stores its page data and the card's required fields are copied; for Alipay
 * and WeChat, a pay way is looked up in the bean's supportThirdPays. doPaySubmit puts the model in
 * the shared PayCacheBean and shows the answer in the view. The phone and SMS calls pass
 * caller-given callbacks to CtripPayBusiness.
 */
package com.ctrip.pay.view.presenter;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.businessmodel.PayNeedinfoModel;
import com.ctrip.pay.base.businessmodel.PsbPayNeedinfoModel;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.CtripPayBusiness;
import com.ctrip.pay.base.util.PayUtil;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PaySubmitInfoViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.view.iview.IPayView;

public class PayTaskPresenterImpl implements IPayTaskPresenter {

	private IPayView mPayView;
	/**
	 * Shared with other presenters through getCacheBean; every request below reads from it, and
	 * doPaySubmit writes to it.
	 */
	private PayCacheBean mCacheBean;

	public PayTaskPresenterImpl(IPayView payView, PayCacheBean cacheBean) {
		mPayView = payView;
		mCacheBean = cacheBean;
	}

	@Override
	public PayCacheBean getCacheBean() {
		return mCacheBean;
	}

	@Override
	public void paySubmitEntry(PayTypeInfoViewModel payTypeInfoViewModel,
			CardViewModel cardViewModel) {
		// A null pay type makes the call do nothing.
		if (payTypeInfoViewModel != null) {
			PaySubmitInfoViewModel paySubmitInfoViewModel = null;
			// 1001 and 1002 go to bank card, 1003 to Alipay simple, 1004 to Alipay wap and 1005 to
			// WeChat. Any other type leaves the model null, so nothing is submitted.
			switch (payTypeInfoViewModel.payType) {
			case ConstantValue.PaymentType.CREDIT_CARD_PAY:
			case ConstantValue.PaymentType.DEBIT_CARD_PAY:
				paySubmitInfoViewModel = prepareForBankCardPay(cardViewModel);
				break;
			case ConstantValue.PaymentType.THIRD_ALI_PAY:
				paySubmitInfoViewModel = prepareForAliSimplePay();
				break;
			case ConstantValue.PaymentType.THIRD_ALI_DEBIT_PAY:
				paySubmitInfoViewModel = prepareForAliWapPay(cardViewModel);
				break;
			case ConstantValue.PaymentType.THIRD_WX_PAY:
				paySubmitInfoViewModel = prepareForWXPay();
				break;
			}

			if (paySubmitInfoViewModel != null) {
				doPaySubmit(paySubmitInfoViewModel);
			}
		}
	}

	@Override
	public PaySubmitInfoViewModel prepareForBankCardPay(
			CardViewModel cardViewModel) {
		// An incomplete page returns null before anything is built, so paySubmitEntry submits
		// nothing. setPageData runs only after the check passes.
		boolean isFullPageData = mPayView.checkPageData();
		if (isFullPageData) {
			mPayView.setPageData();
			PaySubmitInfoViewModel paySubmitInfoViewModel = new PaySubmitInfoViewModel();
			// The base info comes from the card selected in the bean, while the field values below
			// come from the cardViewModel argument.
			paySubmitInfoViewModel.payWayBaseInfo = mCacheBean.selectCardViewModel.baseInfo;

			// Map each required info id to the matching card field
			for (PayNeedinfoModel needInfo : cardViewModel.payNeedinfos) {
				PsbPayNeedinfoModel psbPayNeedinfoModel = new PsbPayNeedinfoModel();
				psbPayNeedinfoModel.info_id = needInfo.info_id;
				// An info_id outside these eight cases still adds an entry with its id, but no
				// value is set here. The entries keep the order of cardViewModel.payNeedinfos.
				switch (needInfo.info_id) {
				case ConstantValue.PayNeedInfoID.CARD_NUM:
					psbPayNeedinfoModel.value = cardViewModel.cardNum;
					break;
				case ConstantValue.PayNeedInfoID.HOLDER_NAME:
					psbPayNeedinfoModel.value = cardViewModel.holderName;
					break;
				case ConstantValue.PayNeedInfoID.ID_CARD_TYPE:
					psbPayNeedinfoModel.value = cardViewModel.idCardType;
					break;
				case ConstantValue.PayNeedInfoID.ID_CARD_NUM:
					psbPayNeedinfoModel.value = cardViewModel.idCardNum;
					break;
				case ConstantValue.PayNeedInfoID.MOBILE_PHONE:
					psbPayNeedinfoModel.value = cardViewModel.mobilePhone;
					break;
				case ConstantValue.PayNeedInfoID.MOBILE_VERIFY_CODE:
					psbPayNeedinfoModel.value = cardViewModel.mobileVerifyCode;
					break;
				case ConstantValue.PayNeedInfoID.EXPIRE_DATE:
					psbPayNeedinfoModel.value = cardViewModel.expireDate;
					break;
				case ConstantValue.PayNeedInfoID.CVV:
					psbPayNeedinfoModel.value = cardViewModel.cvv;
					break;
				}
				paySubmitInfoViewModel.payNeedInfos.add(psbPayNeedinfoModel);
			}
			return paySubmitInfoViewModel;
		}

		return null;
	}

	@Override
	public PaySubmitInfoViewModel prepareForAliSimplePay() {
		PaySubmitInfoViewModel paySubmitInfoViewModel = new PaySubmitInfoViewModel();
		paySubmitInfoViewModel.payWayBaseInfo = PayUtil
				.getAliPayWayInfo(mCacheBean.supportThirdPays);
		// When no Alipay pay way is found, the model is still returned with null base info, so
		// paySubmitEntry still submits it.
		if (paySubmitInfoViewModel.payWayBaseInfo != null) {
			paySubmitInfoViewModel.payWayBaseInfo.subPayType = ConstantValue.SubPayType.SIMPLE;
		}
		return paySubmitInfoViewModel;
	}

	@Override
	public PaySubmitInfoViewModel prepareForAliWapPay(CardViewModel cardViewModel) {
		PaySubmitInfoViewModel paySubmitInfoViewModel = new PaySubmitInfoViewModel();
		paySubmitInfoViewModel.payWayBaseInfo = PayUtil
		.getAliPayWayInfo(mCacheBean.supportThirdPays);
		if (paySubmitInfoViewModel.payWayBaseInfo != null) {
			paySubmitInfoViewModel.payWayBaseInfo.subPayType = ConstantValue.SubPayType.WAP;
			// The card is dereferenced here, so the wap path needs a card. onAliPaySelected passes
			// a null card but uses type THIRD_ALI_PAY, which takes the simple path.
			paySubmitInfoViewModel.payWayBaseInfo.brandID = cardViewModel.bankCode;
		}
		return paySubmitInfoViewModel;
	}

	@Override
	public PaySubmitInfoViewModel prepareForWXPay() {
		PaySubmitInfoViewModel paySubmitInfoViewModel = new PaySubmitInfoViewModel();
		// No sub pay type is set for WeChat, unlike the two Alipay paths.
		paySubmitInfoViewModel.payWayBaseInfo = PayUtil
				.getWXPayWayInfo(mCacheBean.supportThirdPays);
		return paySubmitInfoViewModel;
	}

	@Override
	public void doPaySubmit(PaySubmitInfoViewModel paySubmitInfoViewModel) {
		// The model is stored in the bean first, because submitPaymentInfo receives only the bean.
		// The answer goes to the view.
		mCacheBean.paySubmitInfoViewModel = paySubmitInfoViewModel;
		CtripPayBusiness.submitPaymentInfo(mCacheBean, new CTPAdapterResultBlock() {
			@Override
			public void result(boolean isSuccess, ResponseData responseData) {
				// The view receives both success and failure, together with the raw response.
				mPayView.showPaySubmitResult(isSuccess, responseData);
			}
		});
	}

	@Override
	public void doModifyMobilePhone(String phoneNo,
			CTPAdapterResultBlock resultBlock) {
		// The caller's block receives the outcome directly, and the view is not told here. The
		// request uses the selected card and the pay token held in paymentVerificationModel.
		CtripPayBusiness.modifyMobilePhone(phoneNo,
				mCacheBean.selectCardViewModel,
				mCacheBean.paymentVerificationModel.pay_token, resultBlock);
	}

	@Override
	public void doSendVerifySms(CTPAdapterResultBlock resultBlock) {
		CtripPayBusiness.sendVerifySms(mCacheBean, resultBlock);
	}


}
