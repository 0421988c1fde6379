/*
 * Starts a payment. initPayment shows a loading view, creates a fresh PayCacheBean and has
 * CtripPayBusiness.init fill it; the callback then removes the loading view and opens the pay type
 * screen with that bean. initTestData instead fills the same bean by hand with a chosen pay type,
 * a card with two required fields, three supported pay types and amounts.
 */
package com.ctrip.pay.view.presenter;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.businessmodel.PayNeedinfoModel;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.CtripPayBusiness;
import com.ctrip.pay.base.helper.SortByDataSort;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.view.iview.IEntryView;

import java.util.ArrayList;
import java.util.Collections;

public class EntryPresenterImpl implements IEntryPresenter {

	/**
	 * Replaced on each initPayment call. initTestData writes into it, so initPayment must run
	 * first.
	 */
	private PayCacheBean mPayCacheBean;
	private IEntryView mEntryView;

	public EntryPresenterImpl(IEntryView entryView) {
		mEntryView = entryView;
	}

	/**
	 * 初始化
	 */
	@Override
	public void initPayment() {
		mEntryView.showLoadingView();
		mPayCacheBean = new PayCacheBean();
		CtripPayBusiness.init(mPayCacheBean, new CTPAdapterResultBlock() {

			@Override
			public void result(boolean isSuccess, ResponseData responseData) {
				// Runs the same way whether isSuccess is true or false, so the pay type screen
				// opens even after a failed init.
				mEntryView.removeLoadingView();
				mEntryView.showPayTypeFragment(mPayCacheBean);
			}
		});

	}

	/**
	 * Overwrites fields of the bean made by initPayment with fixed sample values and does not call
	 * the view.
	 */
	public void initTestData() {

		// SelectPayType测试数据
		mPayCacheBean.selectPayTypeModel = new PayTypeInfoViewModel();
		mPayCacheBean.selectPayTypeModel.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;

		// 选中的银行卡测试数据
		mPayCacheBean.selectCardViewModel = new CardViewModel();
		PayNeedinfoModel payNeedinfoModel = new PayNeedinfoModel();
		payNeedinfoModel.info_id = ConstantValue.PayNeedInfoID.CARD_NUM;
		payNeedinfoModel.sort = 2;
		payNeedinfoModel.info_name = "kahao";
		payNeedinfoModel.status = 1;
		PayNeedinfoModel payNeedinfoModel1 = new PayNeedinfoModel();
		payNeedinfoModel1.info_id = ConstantValue.PayNeedInfoID.MOBILE_PHONE;
		payNeedinfoModel1.sort = 1;
		payNeedinfoModel1.info_name = "mobile";
		payNeedinfoModel1.status = 1;
		mPayCacheBean.selectCardViewModel.payNeedinfos.add(payNeedinfoModel);
		mPayCacheBean.selectCardViewModel.payNeedinfos.add(payNeedinfoModel1);
		mPayCacheBean.selectCardViewModel.mobilePhone = "11111111";
		mPayCacheBean.selectCardViewModel.usedCardID = "sss";

        // The two need-info entries are added with sort 2 and then 1 and are reordered by
        // SortByDataSort, so the order of the add calls above does not decide the final order.
        mPayCacheBean.isPayRestrict = false;
        // 数据需要做一下排序
        Collections.sort(mPayCacheBean.selectCardViewModel.payNeedinfos,
                new SortByDataSort());

		// Alipay, credit card and debit card, in that order, replace whatever list the bean held
		// before.
		ArrayList<PayTypeInfoViewModel> supportPayTypes = new ArrayList<PayTypeInfoViewModel>();
		PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
		payTypeInfoViewModel.payType = ConstantValue.PaymentType.THIRD_ALI_PAY;
		PayTypeInfoViewModel payTypeInfoViewModel1 = new PayTypeInfoViewModel();
		payTypeInfoViewModel1.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
		PayTypeInfoViewModel payTypeInfoViewModel2 = new PayTypeInfoViewModel();
		payTypeInfoViewModel2.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
		supportPayTypes.add(payTypeInfoViewModel);
		supportPayTypes.add(payTypeInfoViewModel1);
		supportPayTypes.add(payTypeInfoViewModel2);
		mPayCacheBean.supportPayTypes = supportPayTypes;

		// 支付测试数据
		mPayCacheBean.paymentInfoModel.pay_amount = 1000;
		mPayCacheBean.paymentInfoModel.pay_currency = "CNY";

		// 订单测试数据
		mPayCacheBean.orderInfoModel.order_amount = 200;
		mPayCacheBean.orderInfoModel.order_currency = "RMB";
	}

}
