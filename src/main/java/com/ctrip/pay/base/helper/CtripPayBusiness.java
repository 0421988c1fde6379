/*
 * Builds payment service requests from a shared PayCacheBean and hands them to
 * BusinessTask.sendSerivce, with CTPAdapterResultBlock carrying the results. init registers a
 * deferred executor with InitiaUtil. When that executor is run with response data, a SyncJob
 * parses the pay-way list response into the cache bean (card maps and lists, third-party pays,
 * used cards, order, payment and merchant info, pay token) and loads ID card lists from the
 * database. A SyncHandler on the main looper then reports to the result block. The other request
 * builders read fields that this parsing fills, so they expect that data to be in the cache bean
 * first.
 */
package com.ctrip.pay.base.helper;

import android.os.Looper;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.businessmodel.CardInfoModel;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinRequest;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinRequestEntity;
import com.ctrip.pay.base.businessmodel.GetcardinfobycardbinResponse;
import com.ctrip.pay.base.businessmodel.GetpaywaylistResponse;
import com.ctrip.pay.base.businessmodel.ModifymobilephoneRequest;
import com.ctrip.pay.base.businessmodel.ModifymobilephoneRequestEntity;
import com.ctrip.pay.base.businessmodel.PaymentwayInfoModel;
import com.ctrip.pay.base.businessmodel.PsbPaymentwayInfoModel;
import com.ctrip.pay.base.businessmodel.SendverifysmsRequest;
import com.ctrip.pay.base.businessmodel.SendverifysmsRequestEntity;
import com.ctrip.pay.base.businessmodel.SubmitpaymentinfoRequest;
import com.ctrip.pay.base.businessmodel.SubmitpaymentinfoRequestEntity;
import com.ctrip.pay.base.cachebean.CardBinCacheBean;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.base.util.ModelConvertUtil;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.IDCardViewModel;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.data.InitiaUtil;
import com.ctrip.pay.framework.db.BankDBUtil;
import com.ctrip.pay.framework.db.DBUtil;
import com.ctrip.pay.framework.task.ASyncExcute;
import com.ctrip.pay.framework.task.BusinessCallback;
import com.ctrip.pay.framework.task.BusinessTask;
import com.ctrip.pay.framework.task.SyncHandler;
import com.ctrip.pay.framework.task.SyncJob;
import com.ctrip.pay.framework.task.SyncTask;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 *
 * 业务接口整合类
 *
 */
public class CtripPayBusiness {
	private static void initDBData(PayCacheBean cacheBean){
	}
	/**
	 * Hands InitiaUtil the executor from buildPaymentDataInfo. Nothing is parsed in this method
	 * itself; the cache bean is filled when that executor's excute is called with response data.
	 */
	public static void init(PayCacheBean cacheBean, CTPAdapterResultBlock resultBlock){
		InitiaUtil.registWaitingInitalTask(buildPaymentDataInfo(cacheBean, resultBlock));
	}
	/**
	 * Queries card details for a card-number prefix. cacheBean.paymentInfoModel must be non-null,
	 * because its clone() becomes the request's payment info.
	 */
	public static void getCardInfoByCardBin(String cardBin, CardBinCacheBean cacheBean, CTPAdapterResultBlock resultBlock){
		GetcardinfobycardbinRequestEntity requestEntity = new GetcardinfobycardbinRequestEntity();
		GetcardinfobycardbinRequest request = new GetcardinfobycardbinRequest();
		requestEntity.setBean(request);
		request.card_info.card_num = cardBin;
		request.payment_info = cacheBean.paymentInfoModel.clone();
		BusinessCallback businessCallback = new BusinessCallback() {
			
			@Override
			public boolean servicefinish(int requestCode, BusinessEntity responseEntity) {
				// A null entity, or a bean of another type, skips the cast; in every case the
				// callback returns false to BusinessTask.
				if (null != responseEntity && responseEntity.bean instanceof GetcardinfobycardbinResponse) {
					GetcardinfobycardbinResponse bean = (GetcardinfobycardbinResponse) responseEntity.bean;
				}
				return false;
			}
		};
		BusinessTask.sendSerivce(resultBlock, businessCallback, requestEntity);
	}
	/**
	 * Copies token, payment and order fields one by one from the cache bean into a fresh request.
	 * paymentVerificationModel, paymentInfoModel, orderInfoModel and paySubmitInfoViewModel must
	 * all be non-null.
	 */
	public static void submitPaymentInfo(PayCacheBean cacheBean , CTPAdapterResultBlock resultBlock){
		SubmitpaymentinfoRequestEntity requestEntity = new SubmitpaymentinfoRequestEntity();
		SubmitpaymentinfoRequest request = new SubmitpaymentinfoRequest();
		requestEntity.setBean(request);
		request.payment_verification.pay_token = cacheBean.paymentVerificationModel.pay_token;
		request.payment_info.pay_amount = cacheBean.paymentInfoModel.pay_amount;
		request.payment_info.pay_currency = cacheBean.paymentInfoModel.pay_currency;
		request.payment_info.pay_type = cacheBean.paymentInfoModel.pay_type;
		request.extend_info = cacheBean.extendInfo;
		request.order_info.order_amount = cacheBean.orderInfoModel.order_amount ;
		request.order_info.order_currency = cacheBean.orderInfoModel.order_currency;
		request.order_info.order_desc = cacheBean.orderInfoModel.order_desc;
		request.order_info.order_id = cacheBean.orderInfoModel.order_id;
		request.order_info.order_title = cacheBean.orderInfoModel.order_title;
		// The pay-way entry starts from the converted base info. Its need-info list is cloned from
		// the view model, and its currency is overwritten with the cache bean's pay currency.
		PsbPaymentwayInfoModel psbPaymentwayInfoModel = ModelConvertUtil.convertSubmitPayWayInfo(cacheBean.paySubmitInfoViewModel.payWayBaseInfo);
		psbPaymentwayInfoModel.pay_needinfos = CommonUtil.cloneList(cacheBean.paySubmitInfoViewModel.payNeedInfos);
		psbPaymentwayInfoModel.pay_currency = cacheBean.paymentInfoModel.pay_currency;
		// Card id and type are set only when a card is selected; otherwise they keep whatever
		// convertSubmitPayWayInfo produced.
		if (cacheBean.selectCardViewModel != null) {
			psbPaymentwayInfoModel.card_id = cacheBean.selectCardViewModel.usedCardID;
			psbPaymentwayInfoModel.card_type = cacheBean.selectCardViewModel.cardType;
		}
		request.paymentway_infos.add(psbPaymentwayInfoModel);
		// Passes a null business callback, so only resultBlock is given for the response.
		BusinessTask.sendSerivce(resultBlock, null, requestEntity);
	}
	/**
	 * Sends the new phone number with the card's identifying fields and the given pay token.
	 * cardModel and its baseInfo must be non-null.
	 */
	public static void modifyMobilePhone(String mobilePhone, CardViewModel cardModel,String pay_token, CTPAdapterResultBlock resultBlock){
		ModifymobilephoneRequest request = new ModifymobilephoneRequest();
		ModifymobilephoneRequestEntity requestEntity = new ModifymobilephoneRequestEntity();
		requestEntity.setBean(request);
		request.card_info.brand_id = cardModel.baseInfo.brandID;
		request.card_info.card_type = cardModel.cardType;
		request.card_info.card_num = cardModel.cardNum;
		request.card_info.card_id = cardModel.usedCardID;
		request.card_info.brand_type = cardModel.baseInfo.brandType;
		request.card_info.channel_id = cardModel.baseInfo.channelID;
		request.card_info.channel_type = cardModel.baseInfo.channelType;
		request.card_info.mobilephone = mobilePhone;
		request.payment_verification.pay_token = pay_token;
		BusinessTask.sendSerivce(resultBlock, null, requestEntity);
	}
	/**
	 * Requests a verification SMS for the selected card, using that card's stored phone number.
	 * This method does not check selectCardViewModel for null, unlike submitPaymentInfo, so a
	 * selected card is required here.
	 */
	public static void sendVerifySms(PayCacheBean cacheBean, CTPAdapterResultBlock resultBlock){
		SendverifysmsRequestEntity requestEntity = new SendverifysmsRequestEntity();
		SendverifysmsRequest request = new SendverifysmsRequest();
		requestEntity.setBean(request);
		request.card_info.card_id = cacheBean.selectCardViewModel.usedCardID;
		request.card_info.card_type = cacheBean.selectCardViewModel.cardType;
		request.card_info.card_num = cacheBean.selectCardViewModel.cardNum;
		request.card_info.brand_id = cacheBean.selectCardViewModel.baseInfo.brandID;
		request.card_info.brand_type = cacheBean.selectCardViewModel.baseInfo.brandType;
		request.card_info.channel_id = cacheBean.selectCardViewModel.baseInfo.channelID;
		request.card_info.channel_type = cacheBean.selectCardViewModel.baseInfo.channelType;
		request.card_info.mobilephone = cacheBean.selectCardViewModel.mobilePhone;
		request.order_info.order_id = cacheBean.orderInfoModel.order_id;
		request.order_info.order_title = cacheBean.orderInfoModel.order_title;
		request.order_info.order_desc = cacheBean.orderInfoModel.order_desc;
		request.order_info.order_currency = cacheBean.orderInfoModel.order_currency;
		request.order_info.order_amount = cacheBean.orderInfoModel.order_amount;
		request.payment_info.pay_type = cacheBean.paymentInfoModel.pay_type;
		request.payment_info.pay_currency = cacheBean.paymentInfoModel.pay_currency;
		request.payment_info.pay_amount = cacheBean.paymentInfoModel.pay_amount;
		request.payment_verification.pay_token = cacheBean.paymentVerificationModel.pay_token;
		BusinessTask.sendSerivce(resultBlock, null, requestEntity);
		
	}
	
	/**
	 * The outer excute receives the response data and wraps the parsing in a SyncJob. SyncTask
	 * runs that job, and a SyncHandler built on the main looper carries the outcome to
	 * resultBlock.
	 */
	public static ASyncExcute<ResponseData> buildPaymentDataInfo(final PayCacheBean cacheBean, final CTPAdapterResultBlock resultBlock){
		return new ASyncExcute<ResponseData>() {

			@Override
			public void excute(final ResponseData responseEntity) {
				LogUtil.log("CtripPayBusiness aSyncExcute come in");
				SyncJob job =new SyncJob(new ASyncExcute<Object>() {

					@Override
					public void excute(Object data) {
						// Parsing happens only for reponseCode 0 with a non-empty response list;
						// otherwise the job leaves the cache bean untouched.
						if(responseEntity.reponseCode == 0 && responseEntity.response!=null && responseEntity.response.size() > 0){
							// Each GetpaywaylistResponse in the list is parsed in turn, so with
							// several of them, fields that are assigned outright end up holding
							// the last response's values.
							for (BusinessEntity businessEntity : responseEntity.response) {
								if (businessEntity.bean instanceof GetpaywaylistResponse) {
									GetpaywaylistResponse getpaywaylistResponse = (GetpaywaylistResponse) businessEntity.bean;
									parseGetPayWayListResponse(getpaywaylistResponse,cacheBean);
									// The ID card lists are re-read from the database for every
									// pay-way response, then stored under the credit and debit
									// card keys.
									List<IDCardViewModel> IDCardViewModelsForCreditCard = DBUtil.getIDCardListofCredit();
									List<IDCardViewModel> IDCardViewModelsForDebitCard = DBUtil.getIDCardListofDebit();
									// 1: credit card, 2: debit card
									cacheBean.IDCardMap.put(ConstantValue.CardType.CREDIT_CARD, IDCardViewModelsForCreditCard);
									cacheBean.IDCardMap.put(ConstantValue.CardType.DEBIT_CARD, IDCardViewModelsForDebitCard);
								}
							}
						}
					}
				});
				// The handler is set before excuteSync, so the task already has it when it
				// reports.
				SyncTask task = new SyncTask(job);
				task.setmHandler(new SyncHandler(Looper.getMainLooper(), resultBlock));
				task.excuteSync();
			}
		};
	}
	
	/**
	 * Fills the cache bean from a pay-way list response. Most sections are null-checked, and a
	 * section absent from the response leaves the matching cache field as it was.
	 */
	private static void parseGetPayWayListResponse(GetpaywaylistResponse responseBean, PayCacheBean cacheBean) {
		// Unlike the guarded sections below, extendInfo is overwritten even when the response
		// carries none.
		cacheBean.extendInfo = responseBean.extend_info;
		if (responseBean.paymentway_infos != null && responseBean.paymentway_infos.size() > 0) {
			// Routes each pay way by payway_id. Third-party entries go to supportThirdPays. Credit
			// and debit entries become a bank-id map, which BankDBUtil indexes (false for credit,
			// true for debit) and flattens to a list. Other ids are ignored.
			for (PaymentwayInfoModel paymentwayInfoModel : responseBean.paymentway_infos) {
				if (ConstantValue.PayWayID.THIRD_PAY.equals(paymentwayInfoModel.payway_id)) {
					ModelConvertUtil.convertThirdPayInfoModels(paymentwayInfoModel, cacheBean.supportThirdPays);
				}else if(ConstantValue.PayWayID.CREDIT_CARD.equals(paymentwayInfoModel.payway_id)){
					Map<String, CardViewModel> creditBankIDMap =  ModelConvertUtil.convertAllCardMapFromServer(paymentwayInfoModel);
					cacheBean.creditCardMap = BankDBUtil.buildIndexCardMap(creditBankIDMap, false);
					cacheBean.creditCardList = BankDBUtil.convertCardMapToList(cacheBean.creditCardMap);
				}else if(ConstantValue.PayWayID.DEBIT_CARD.equals(paymentwayInfoModel.payway_id)){
					Map<String, CardViewModel> debitBankIDMap =  ModelConvertUtil.convertAllCardMapFromServer(paymentwayInfoModel);
					cacheBean.debitCardMap = BankDBUtil.buildIndexCardMap(debitBankIDMap, true);
					cacheBean.debitCardList = BankDBUtil.convertCardMapToList(cacheBean.debitCardMap);
				}
			}
		}
		if (responseBean.card_infos != null && responseBean.card_infos.size() > 0) {
			for (CardInfoModel cardInfoModel : responseBean.card_infos) {
				// Each card info from the response is converted into cacheBean.usedCardList.
				ModelConvertUtil.convertUsedCardModels(cardInfoModel, cacheBean.usedCardList);
			}
		}
		// Runs even when paymentway_infos is null or empty.
		ModelConvertUtil.convertSupportPayTypes(responseBean.paymentway_infos, cacheBean.supportPayTypes);
		if (responseBean.select_item_info != null) {
			ModelConvertUtil.convertSelectItemInfo(cacheBean, responseBean.select_item_info);
		}
		if (responseBean.payment_info != null) {
			cacheBean.paymentInfoModel = responseBean.payment_info.clone();
			// Bit 0 of pay_status marks a restricted payment. For example, pay_status 3 gives 3 &
			// 1 = 1, so isPayRestrict is true; pay_status 2 gives 0, so it is false.
			cacheBean.isPayRestrict = (responseBean.payment_info.pay_status & 1) == 1;
		}
		if (responseBean.rs_payment_verification != null) {
			// Only the token is copied into the existing verification model, so
			// cacheBean.paymentVerificationModel must already be non-null.
			cacheBean.paymentVerificationModel.pay_token = responseBean.rs_payment_verification.pay_token;
		}
		if (responseBean.order_info != null) {
			// Order and merchant info are stored as clones of the response objects.
			cacheBean.orderInfoModel = responseBean.order_info.clone();
		}
		if (responseBean.merchant_info != null) {
			cacheBean.merchantInfoModel = responseBean.merchant_info.clone();
		}
	}
	
}
