/*
 * Shows the payment page for one order: the title and amounts, then either a list of pay types or
 * the form for the chosen one, and a submit button. The shared PayCacheBean holds the order, the
 * current choice and the saved card lists. It must be set through setCacheBean before onCreate,
 * because onCreate builds the presenters with it and onCreateView reads it. Both presenters
 * receive this fragment as their IPayView, and its overridden methods let them open the card
 * pages, check the form and finish the payment. A copy of the price bar floats over the scroll
 * content and stops at the top of the screen as the page scrolls.
 */
package com.ctrip.pay.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.PayErrorInfo;
import com.ctrip.pay.base.businessmodel.SubmitpaymentinfoResponse;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.CtripDialogController;
import com.ctrip.pay.base.helper.PageExchangeController;
import com.ctrip.pay.base.thirdpay.ThirdPayManager;
import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.base.util.PayUtil;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayWayInfoViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.control.PayManager;
import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.NetWorkUtil;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.framework.util.StringUtil;
import com.ctrip.pay.view.dialog.DialogEventListener;
import com.ctrip.pay.view.dialog.DialogExchangeModel;
import com.ctrip.pay.view.interfaces.IExchangeDataProvider;
import com.ctrip.pay.view.interfaces.OnKeyBackListener;
import com.ctrip.pay.view.iview.IBankListView;
import com.ctrip.pay.view.iview.ICardBinView;
import com.ctrip.pay.view.iview.IPayView;
import com.ctrip.pay.view.presenter.IPayTaskPresenter;
import com.ctrip.pay.view.presenter.IPayTypeSelectPresenter;
import com.ctrip.pay.view.presenter.PayTaskPresenterImpl;
import com.ctrip.pay.view.presenter.PayTypeSelectPresenterImpl;
import com.ctrip.pay.view.widget.CtripPayScrollView;
import com.ctrip.pay.view.widget.CtripTextView;
import com.ctrip.pay.view.widget.PayInfoContainer;
import com.ctrip.pay.view.widget.PayPhoneGetVerifyView;
import com.ctrip.pay.view.widget.PayTypeContainer;
import com.ctrip.pay.view.widget.util.UIUtil;

import java.util.List;
import java.util.Map;

/**
 * 支付方式选择页面
 *
 */
public class PayTypeFragment extends CtripPayBaseFragment implements IPayView, OnKeyBackListener {
	//原始数据实体
	private PayCacheBean mCacheBean;
	
	/**
	 * Both are built in initPresenters. The select presenter is given the task presenter, so both
	 * reach the same submit and SMS calls.
	 */
	private IPayTaskPresenter mPayTaskPresenter;
	private IPayTypeSelectPresenter mPayTypeSelectPresenter;
	
	private TextView mOrderTitleTv;
	private TextView mOrderSubTitleTv;
	private TextView mOrderPriceTv;
	private TextView mOrderSlavePriceTv;
	private TextView mOrderSlaveShadowPriceTv; // 真正实体，负责滚动时候动态展示
	private TextView mOrderShadowPriceTv; // 真正实体，负责滚动时候动态展示
	private LinearLayout mOrderShadowPriceContainer;
	private PayInfoContainer mPayInfoContainer;
	private PayTypeContainer mPayTypeContainer;
	private TextView mTopTipTv;

	private CtripTextView mPaySubmitTv;// 支付提交按钮
	private CtripTextView mSecurityExplainTv; // 安全保证
	private CtripTextView mCardPayExplainTv; // 卡支付须知
	
	private RelativeLayout mOrderPriceContainer;//订单支付信息容器
	private CtripPayScrollView mPayTypeContentScroll; // 内容滚动组件
	
	// 表示当前键盘是否显示
	private boolean mIsKeyBoardShown = false;
	
	/**
	 * The presenters are created here, before any view exists, so mCacheBean must already be set
	 * by then; otherwise the task presenter is built with null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenters();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is found by resource name rather than by an R constant. It is inflated
		// without a parent, so no container layout params are applied at inflate time.
		View view = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_type_fragment"), null);
		initViews(view);
		return view;
	}
	
	// 初始化Presenters
	private void initPresenters() {
		// The task presenter must be created first because the select presenter's constructor
		// takes it.
		mPayTaskPresenter = new PayTaskPresenterImpl(this,mCacheBean);
		//PayTypeSelect 需要拿到PayTask的Presenter
		mPayTypeSelectPresenter = new PayTypeSelectPresenterImpl(this,mPayTaskPresenter);
	}


	private void initViews(View layout) {
		mPayTypeContentScroll = (CtripPayScrollView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_scroll"));
		mPayTypeContainer = (PayTypeContainer) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_container"));
		mPayInfoContainer = (PayInfoContainer) layout
				.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_info_container"));
		mOrderPriceTv = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_order_amount"));
		mOrderTitleTv = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_order_title"));
		mOrderSubTitleTv = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_order_sub_title"));
		mOrderShadowPriceTv = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_top_price_amount"));
		mOrderSlaveShadowPriceTv = (TextView) layout.findViewById(ResourceUtil
				.getIDByName("ctrip_pay_top_slave_price_amount"));
		mOrderSlavePriceTv = (TextView) layout.findViewById(ResourceUtil
				.getIDByName("ctrip_pay_order_slave_amount"));
		mPaySubmitTv = (CtripTextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_submit"));
		mSecurityExplainTv = (CtripTextView) layout.findViewById(ResourceUtil
				.getIDByName("ctrip_pay_type_security_explain"));
		mOrderShadowPriceContainer = (LinearLayout) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_top_price_tontainer"));
		mOrderPriceContainer = (RelativeLayout)layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_order_price_container"));
		mCardPayExplainTv = (CtripTextView)layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_card_explain"));
		mTopTipTv = (TextView) layout.findViewById(ResourceUtil.getIDByName("ctrip_pay_type_top_tip_tv"));
		
		// When the cache already holds a chosen pay type, its form is shown and the type list is
		// hidden; otherwise the list is shown. Listeners are registered last, once every view
		// field has been looked up.
		if (mCacheBean.selectPayTypeModel!=null) {
			initSelectedPayType();
		} else {
			initNewPayTypes();
		}
		initOrderSummary();
		registerViewListeners(layout);
	}

	/**
	 * 初始选择支付类型
	 */
	private void initNewPayTypes(){
		// Only the list of supported types is visible here, and its taps go through
		// mOnPayTypeSelectedListener to the select presenter. The restriction tip appears only
		// when isPayRestrict is set.
		mPayInfoContainer.setVisibility(View.GONE);
		mPayTypeContainer.setVisibility(View.VISIBLE);
		mPayTypeContainer.setPayTypes(mCacheBean.supportPayTypes,mOnPayTypeSelectedListener);
		if(mCacheBean.isPayRestrict){
			mTopTipTv.setText("本产品仅限以下银行卡进行支付");
			mTopTipTv.setVisibility(View.VISIBLE);
		}else{
			mTopTipTv.setVisibility(View.GONE);
		}
	} 
	
	/**
	 * 初始指定支付方式
	 */
	private void initSelectedPayType(){
		mPayInfoContainer.setVisibility(View.VISIBLE);
		mPayTypeContainer.setVisibility(View.GONE);
		updateSelectPayTypeView(mCacheBean.selectPayTypeModel,mCacheBean.selectCardViewModel);
		// The restriction tip is kept only for the debit and credit card types. For any other
		// chosen type the tip is cleared, even when the order is restricted.
		if(mCacheBean.isPayRestrict && (mCacheBean.selectPayTypeModel.payType == ConstantValue.PaymentType.DEBIT_CARD_PAY
				||mCacheBean.selectPayTypeModel.payType == ConstantValue.PaymentType.CREDIT_CARD_PAY)) {
			mPayInfoContainer.setTopTip("本产品仅限以下银行卡进行支付");
		} else {
			mPayInfoContainer.setTopTip(null);
		}
	}

	/**
	 * The inline type list and the selection dialog share this one listener, so both end in the
	 * same presenter calls. The isFromSelectDialog flag tells the presenter which of the two made
	 * an Alipay or WeChat choice.
	 */
	private PayTypeContainer.OnPayTypeSelectedListener mOnPayTypeSelectedListener = new PayTypeContainer.OnPayTypeSelectedListener() {
		@Override
		public void onCreditCardSelected() {
			if (mPayTypeSelectPresenter != null) {
				mPayTypeSelectPresenter.onCreditCardSelected();
			}
		}

		@Override
		public void onDebitCardSelected() {
			if (mPayTypeSelectPresenter != null) {
				mPayTypeSelectPresenter.onDebitCardSelected();
			}
		}

		@Override
		public void onAliPaySelected(boolean isFromSelectDialog) {
			if (mPayTypeSelectPresenter != null) {
				mPayTypeSelectPresenter.onAliPaySelected(isFromSelectDialog);
			}
		}
		
		@Override
		public void onWXPaySelected(boolean isFromSelectDialog) {
			if (mPayTypeSelectPresenter != null) {
				mPayTypeSelectPresenter.onWXPaySelected(isFromSelectDialog);
			}
			
		}
	};

	/**
	 * 填充订单信息
	 */
	private void initOrderSummary() {
		// The title and the description are each hidden when empty, so no blank line is left in
		// the header.
		if (!TextUtils.isEmpty(mCacheBean.orderInfoModel.order_title)) {
			mOrderTitleTv.setVisibility(View.VISIBLE);
			mOrderTitleTv.setText(mCacheBean.orderInfoModel.order_title);
		} else {
			mOrderTitleTv.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mCacheBean.orderInfoModel.order_desc)) {
			mOrderSubTitleTv.setVisibility(View.VISIBLE);
			mOrderSubTitleTv.setText(mCacheBean.orderInfoModel.order_desc);
		} else {
			mOrderSubTitleTv.setVisibility(View.GONE);
		}

		// The main price is pay_amount in pay_currency, which is what the user pays. The slave
		// price is the order amount in order_currency and is shown as a secondary line. Each
		// currency string goes through its own formatter before display.
		int mainPrice = mCacheBean.paymentInfoModel.pay_amount;
		String mainCurrency = mCacheBean.paymentInfoModel.pay_currency;

		int slavePrice = mCacheBean.orderInfoModel.order_amount;
		String slaveCurrency = mCacheBean.orderInfoModel.order_currency;

		// 设置静态时候的数据
		setOrderSummaryPrice(mainPrice, StringUtil.formatCurrency(mainCurrency), slavePrice, StringUtil.formatCNYCurrency(slaveCurrency));
		
	}

	// 设置订单价格信息
	private void setOrderSummaryPrice(int mainPrice, String mainCurrency, int slavePrice, String slaveCurrency) {
		// The in-page price and its floating copy get the same text and the same four styles. This
		// keeps the copy identical when it overlays the original during scrolling.
		PayUtil.setConvexAmountShow(getActivity(), mOrderPriceTv, "", mainCurrency, mainPrice, ResourceUtil.getStyleIDByName("text_14_000000_a60"), ResourceUtil.getStyleIDByName("text_15_ff9a14"),
				ResourceUtil.getStyleIDByName("text_20_ff9a14"), ResourceUtil.getStyleIDByName("text_15_ff9a14"));
		// 设置置顶浮动部分
		PayUtil.setConvexAmountShow(getActivity(), mOrderShadowPriceTv, "", mainCurrency, mainPrice, ResourceUtil.getStyleIDByName("text_14_000000_a60"), ResourceUtil.getStyleIDByName("text_15_ff9a14"),
				ResourceUtil.getStyleIDByName("text_20_ff9a14"), ResourceUtil.getStyleIDByName("text_15_ff9a14"));
		// 处理外币信息
		if (mainPrice > 0 && !TextUtils.isEmpty(slaveCurrency)) {
			// The secondary line is built only for a positive pay amount with a non-empty order
			// currency; otherwise both slave views keep their layout visibility. The text is a
			// space, the currency, a space, and the decimal form of slavePrice. The cache's
			// display string for key "13" is appended when it is non-empty. The same text goes to
			// the in-page view and to the floating copy.
			StringBuilder sb = new StringBuilder();

			sb.append(" ").append(slaveCurrency).append(" ").append(PayUtil.toDecimalString(slavePrice));
			
			String des = mCacheBean.getDisplayString("13");
			
			if (!TextUtils.isEmpty(des)) {
				sb.append(des);
			}
			
			mOrderSlavePriceTv.setText(sb.toString());
			mOrderSlaveShadowPriceTv.setText(sb.toString());
			mOrderSlavePriceTv.setVisibility(View.VISIBLE);
			mOrderSlaveShadowPriceTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Scrolls just far enough to bring the submit button into view. The work is posted to the
	 * scroll view's queue rather than run at once, so it reads sizes after the current layout pass
	 * has finished.
	 */
	private void changeScrollYToShowSubmitBtn() {
		// 尺寸变化后，需要延时调用一下
		mPayTypeContentScroll.postDelayed(new Runnable() {
			@Override
			public void run() {
				final int SIZE = 5;// 间距DP
				// y is how far the button's bottom lies below the visible window. For example,
				// bottom 1500, visible height 900 and scrollY 400 give 200, so the view scrolls
				// 200 px plus 5 dp of margin. A zero or negative y means the button is already
				// visible, and nothing moves.
				int y = mPaySubmitTv.getBottom() - mPayTypeContentScroll.getHeight() - mPayTypeContentScroll.getScrollY();
				if (y > 0) {
					mPayTypeContentScroll.scrollBy(0, y + DeviceUtil.getPixelFromDip(SIZE));
				}
			}
		}, 0);
	}

	private void registerViewListeners(final View view) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {

				// This compares the root view's height with this layout's height. For example,
				// 1920 against 1100 gives 820, which is over 100, so the keyboard counts as shown.
				// A small gap such as a status bar stays under 100 and counts as hidden. The
				// listener runs on every global layout, so the flag follows each resize.
				int heightDiff = view.getRootView().getHeight() - view.getHeight();
				if (heightDiff > 100) { // 大小超过100时，一般为显示虚拟键盘事件
					mIsKeyBoardShown = true;
				} else {
					mIsKeyBoardShown = false;
				}

				// The scroll happens only while the keyboard is up and the info container reports
				// the last input through isLastInput. In every other case the user's scroll
				// position is left alone.
				if (mIsKeyBoardShown && mPayInfoContainer.isLastInput(getActivity())) {
					changeScrollYToShowSubmitBtn();
				}
			}
		});

		mPayTypeContentScroll.setOnScrollListener(new CtripPayScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// The floating price bar's top margin follows the in-page bar until that bar
				// reaches the top, then stays at 0. For example, with the container top at 300,
				// scrollY 120 gives a margin of 180. A scrollY of 500 is capped to 300 and gives a
				// margin of 0, which pins the copy to the top of the screen.
				int fixScrollY = Math.min(scrollY, mOrderPriceContainer.getTop());
				int baseTop = mOrderPriceContainer.getTop();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = baseTop - fixScrollY;
				mOrderShadowPriceContainer.setLayoutParams(params);
			}
		});
		// 布局完毕再设置一次，避免显示异常
		mOrderPriceContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// The listener removes itself first so it runs only once. It places the floating
				// copy at the container's top after the first layout, which sets the container's
				// top position.
				UIUtil.removeOnGlobalLayoutListener(mOrderPriceContainer, this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = mOrderPriceContainer.getTop();
				mOrderShadowPriceContainer.setLayoutParams(params);
			}
		});

		mPaySubmitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submits whatever the cache holds at tap time as the chosen pay type and card.
				// The type list, the dialog, the card-bin page and the bank list can all replace
				// these before the tap.
				mPayTaskPresenter.paySubmitEntry(mCacheBean.selectPayTypeModel, mCacheBean.selectCardViewModel);
			}
		});
		
		mPayInfoContainer.setPaySelectInfoBarOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					showPayTypeSelectDialog();
			}
		});

		
		// When the container has no phone view, neither phone listener is registered, and the SMS
		// send and the number dialog cannot be reached from this page.
		final PayPhoneGetVerifyView phoneView = mPayInfoContainer.getPhoneView();
		if(phoneView != null){
			phoneView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showUpdatePhoneNumberDialog();
				}
			});
			
			phoneView.setSendButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checks run in order: network, then an empty number, then a length of
					// exactly 11. For example, a 10-digit entry fails only the length check. A
					// number failure shows a toast and marks the view selected. A network failure
					// shows only the toast.
					String phoneNO = phoneView.getPhoneNo();
					
					if (!NetWorkUtil.isNetworkAvailable()) {
						CommonUtil.showToast("当前无网络连接，请修改网络配置");
					} else if (TextUtils.isEmpty(phoneNO)) {
						CommonUtil.showToast("请填写手机号码");
						phoneView.setSelected(true);
						
					} else if (phoneNO.length() != 11) {
						CommonUtil.showToast("请填写正确的手机号码");
						phoneView.setSelected(true);
					} else {
						phoneView.setSelected(false);
						phoneView.showProgressCircle();
						// The code goes to the number on the row, typed or stored.
						mCacheBean.selectCardViewModel.mobilePhone = phoneNO;
						sendVerifySms();
					}
				}
			});
		}
	}
	
	/**
	 * The number itself is not passed here. The task presenter was built with the same cache, in
	 * which the send handler has just stored mobilePhone.
	 */
	private void sendVerifySms(){
		mPayTaskPresenter.doSendVerifySms(new CTPAdapterResultBlock() {
			@Override
			public void result(boolean isSuccess, ResponseData responseData) {
				
				// The countdown starts whenever the request succeeds; a refused request (non-zero
				// result_code) resets the send button and shows the server message in a toast.
				if (isSuccess) {
					//启动验证码定时器
					mPayInfoContainer.getPhoneView().startVerifyCodeTimer();
				} else {
					//重置发送验证码按钮为初始状态
					mPayInfoContainer.getPhoneView().resetView();
					if (responseData != null && responseData.businessResultInfo != null && responseData.businessResultInfo.result_code != 0) {
						CommonUtil.showToast(responseData.businessResultInfo.result_message);
					}
				}
				
			}
		});
	}
	
	@Override
	public void showUpdatePhoneNumberDialog() {
		// Bad input shows a toast and returns before dismiss, so the dialog stays open for
		// correction. Only a number that is non-empty and exactly 11 characters long closes the
		// dialog and goes to the server.
		final CtripPayUpdatePhoneNumberFragment updatePhoneNumberFragment= CtripPayUpdatePhoneNumberFragment.newInstance();
		
		updatePhoneNumberFragment.setRightOnClickListener(new DialogEventListener() {
			@Override
			public void onEvent() {
				final String phoneNo = updatePhoneNumberFragment.getInputPhoneNumber();
				if (TextUtils.isEmpty(phoneNo)) {
					CommonUtil.showToast("请填写手机号码");
					return;
				}
				if (phoneNo.length() != 11) {
					CommonUtil.showToast("请填写正确的手机号码");
					return;
				}
							
				// The dialog is dismissed before the request is sent. Because of this, a server
				// refusal is shown in a separate single-button dialog rather than in this one.
				updatePhoneNumberFragment.dismiss();
				//修改手机号
				mPayTaskPresenter.doModifyMobilePhone(phoneNo, new CTPAdapterResultBlock() {
					@Override
					public void result(boolean isSuccess, ResponseData responseData) {
						if (isSuccess) {
							 // Local data changes only when the call succeeds and result_code is
							 // 0. In that case the matching saved cards and the selected card get
							 // the new number, and the phone view is reset to show it. A success
							 // with any other code changes nothing and shows nothing.
							 if (responseData != null && responseData.businessResultInfo != null
		                               && responseData.businessResultInfo.result_code == 0) {
									 //同步本地缓存数据
									 writeNewPhoneToUsedCardList(mCacheBean.selectCardViewModel.usedCardID, phoneNo);
									 PayPhoneGetVerifyView phoneView = mPayInfoContainer.getPhoneView();
									 mCacheBean.selectCardViewModel.mobilePhone = phoneNo;
									 
									 if(phoneView != null){
										 phoneView.resetView();
										 phoneView.setPhoneNo(mCacheBean.selectCardViewModel.mobilePhone);
									 }
									 
                            }
                        } else {
                        	// A failure with an empty message or no business result is silent.
                        	if (responseData != null && responseData.businessResultInfo != null
                                    && !TextUtils.isEmpty(responseData.businessResultInfo.result_message)) {
                        		DialogExchangeModel exchangeModel = new DialogExchangeModel();
                        		exchangeModel.contentText = responseData.businessResultInfo.result_message;
                        		exchangeModel.singleBtnText = "我知道了";
                        		CtripDialogController.showSingleDialog(getFragmentManager(), null, exchangeModel);
							}
                        }
					}
				});
			}
		});
		
	
		CtripDialogController.showCustomDialog(getFragmentManager(), updatePhoneNumberFragment,
				CtripPayUpdatePhoneNumberFragment.TAG, null, null);
	}
	
	/**
	 * Every saved card whose usedCardID equals the given ID is updated, not only the first. The
	 * selected card can be a separate object, since the bank choice caches a clone, so the caller
	 * also updates it on its own.
	 */
	private void writeNewPhoneToUsedCardList(String usedCardID, String newPhoneNO){
    	for(CardViewModel cardViewModel:mCacheBean.usedCardList){
    		if(cardViewModel.usedCardID.equals(usedCardID)){
    			cardViewModel.mobilePhone = newPhoneNO;
    		}
    	}
    }

	@Override
	public void showIdCardListDialog() {
		
	}


	/**
	 * 显示支付方式选择列表
	 */
	@Override
	public void showPayTypeSelectDialog() {
		//读取支持的支付方式
		PayTypeSelectDialogFragment dialogFragment = new PayTypeSelectDialogFragment();
		// The dialog reuses mOnPayTypeSelectedListener, so a choice made there follows the same
		// presenter path as the inline list. isPayRestrict is passed so the dialog receives the
		// same restriction flag.
		dialogFragment.setPayTypeSelectedListener(mOnPayTypeSelectedListener);
		dialogFragment.setSupportPayTypes(mCacheBean.supportPayTypes,mCacheBean.isPayRestrict);
		dialogFragment.show(getFragmentManager(), PayTypeSelectDialogFragment.TAG);

	}

	@Override
	public void go2CardBin() {
		// Opens the card-bin page. Its result is mapped to a pay type: credit card and debit card
		// map to their own types, and any other card type maps to THIRD_ALI_DEBIT_PAY.
		CardBinFragment cardBinFragment = new CardBinFragment();
		
		cardBinFragment.setOnCardBinServiceListener(new CardBinFragment.OnCardBinServiceListener() {
			@Override
			public void onCardBinServiceResult(CardViewModel cardViewModel) {
				PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
				if (cardViewModel.cardType == ConstantValue.CardType.CREDIT_CARD) {
					payTypeInfoViewModel.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
				} else if (cardViewModel.cardType == ConstantValue.CardType.DEBIT_CARD) {
					payTypeInfoViewModel.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
				} else {
					payTypeInfoViewModel.payType = ConstantValue.PaymentType.THIRD_ALI_DEBIT_PAY;
				}

				// The presenter records the choice and the form shows it. Only the
				// THIRD_ALI_DEBIT_PAY case is submitted at once; for the two card types the user
				// still presses the submit button.
				mPayTypeSelectPresenter.updateSelectPayType(payTypeInfoViewModel, cardViewModel);
				updateSelectPayTypeView(payTypeInfoViewModel, cardViewModel);
				if(payTypeInfoViewModel.payType == ConstantValue.PaymentType.THIRD_ALI_DEBIT_PAY ){
					mPayTaskPresenter.paySubmitEntry(payTypeInfoViewModel, cardViewModel);
				}
			}
		});
		
		PageExchangeController.goNextFragment(getFragmentManager(), cardBinFragment, new IExchangeDataProvider() {
           
            @Override
			public Bundle provideData() {
				// The card-bin page receives the pay type, currency, amount and pay token from the
				// cache, plus both saved card lists as serializable extras.
				Bundle bundle = new Bundle();
				bundle.putInt(ICardBinView.KEY_FOR_PAY_TYPE, mCacheBean.paymentInfoModel.pay_type);
				bundle.putString(ICardBinView.KEY_FOR_PAY_CURRENCY, mCacheBean.paymentInfoModel.pay_currency);
				bundle.putInt(ICardBinView.KEY_FOR_PAY_PRICE_VALUE, mCacheBean.paymentInfoModel.pay_amount);
				bundle.putString(ICardBinView.KEY_FOR_PAY_TOKEN,mCacheBean.paymentVerificationModel.pay_token);
				bundle.putSerializable(ICardBinView.KEY_FOR_CREDIT_CARD_LIST, mCacheBean.creditCardList);
				bundle.putSerializable(ICardBinView.KEY_FOR_DEBIT_CARD_LIST,mCacheBean.debitCardList);
				return bundle;
			}
			
        });
	}

	@Override
	public void updateSelectPayTypeView(PayTypeInfoViewModel payTypeInfoViewModel, CardViewModel cardViewModel) {
		mPayInfoContainer.updateSelectPayTypeView(payTypeInfoViewModel, cardViewModel);
	}

	/**
	 * 
	 * @param indexCardMap 按照首字母分类的map
	 */
	@Override
	public void go2CardList(final Map<String, List<CardViewModel>> indexCardMap,
			List<CardViewModel> cardViewModelList, final boolean isCreditCard) {
		// The bank list gets the shared choice listener, the cards grouped by initial letter, and
		// the flat list. The bundle tells it whether these are credit cards and whether the order
		// is restricted.
		BankListFragment bankListFragment = BankListFragment.newInstance(mOnBankChoiceListener, indexCardMap, cardViewModelList);
		
		PageExchangeController.goNextFragment(getFragmentManager(), bankListFragment, new IExchangeDataProvider() {
            @Override
            public Bundle provideData() {
                Bundle bundle = new Bundle();
                bundle.putBoolean(IBankListView.KEY_FOR_IS_CREDIT_CARD, isCreditCard);
                bundle.putBoolean(IBankListView.KEY_FOR_IS_RESTRICT, mCacheBean.isPayRestrict);
                return bundle;
            }
        });
		
	}
	
	@Override
	public void go2GiftCard() {
	}
	
	@Override
	public boolean checkPageData() {
		// A null or empty error list means the form is valid.
		List<PayErrorInfo> payErrorInfoList = mPayInfoContainer.checkViewPageData(mCacheBean.selectCardViewModel);
		if (payErrorInfoList == null || payErrorInfoList.size() == 0) {
			return true;
		}
		boolean hasShowError = false;
		for (PayErrorInfo payErrorInfo : payErrorInfoList) {
			// Every error is highlighted. The second argument is false only for the first error,
			// and only the first error is reported to the user, by dialog when isShowWithAlert is
			// set and by toast otherwise. For example, three errors give three highlights and one
			// message.
			mPayInfoContainer.highLightErrorView(payErrorInfo, hasShowError);
			if (!hasShowError) {
				hasShowError = true;

				if (payErrorInfo.isShowWithAlert) {
					DialogExchangeModel dialogExchangeModel = new DialogExchangeModel();
					dialogExchangeModel.contentText = payErrorInfo.errorInfo;
					CtripDialogController.showSingleDialog(getFragmentManager(), null, dialogExchangeModel);
				} else {
					CommonUtil.showToast(payErrorInfo.errorInfo);
				}
			}
		}
		return false;
	}

	@Override
	public void setPageData() {
		mPayInfoContainer.setViewPageData(mCacheBean.selectCardViewModel);
	}

	/**
	 * A failing answer shows its message. A paid answer for Alipay hands the sign to Alipay;
	 * any other paid answer ends the payment for this screen's token and closes it.
	 */
	@Override
	public void showPaySubmitResult(boolean isSuccess, ResponseData responseData) {
		// A failure shows a dialog only when resultMessage is non-empty; otherwise it returns
		// without any feedback.
		if (!isSuccess) {
			if (responseData != null && !TextUtils.isEmpty(responseData.resultMessage)) {
				DialogExchangeModel exchangeModel = new DialogExchangeModel();
				exchangeModel.contentText = responseData.resultMessage;
				exchangeModel.singleBtnText = "我知道了";
				CtripDialogController.showSingleDialog(getFragmentManager(), null, exchangeModel);
			}
			return;
		}
		// On success, the first entry of the response list is read as a SubmitpaymentinfoResponse.
		// The brand type comes from the cached submit info, not from this response.
		SubmitpaymentinfoResponse response = (SubmitpaymentinfoResponse) responseData.response.get(0).bean;
		PayWayInfoViewModel payWay = mCacheBean.paySubmitInfoViewModel.payWayBaseInfo;
		if (payWay != null && payWay.brandType == ConstantValue.BrandType.ALI_PAY) {
			ThirdPayManager.goAlipay(getActivity(), response.thirdpay_sign);
		} else {
			// The pay token comes from the hosting activity's intent, and -1 is passed when that
			// extra is missing. The whole activity is then finished, not just this fragment.
			PayFinish.endPay(getActivity().getIntent().getIntExtra(PayManager.KEY_PAY_TOKEN, -1));
			getActivity().finish();
		}
	}

	@Override
	public void setCacheBean(PayCacheBean cacheBean) {
		// Must be called before onCreate, since both presenter creation and view setup read this
		// field.
		this.mCacheBean = cacheBean;
	}

	@Override
	public boolean onKeyBack() {
		CommonUtil.showToast("onKeyBack");
		return false;
	}

	private BankListFragment.OnChoiceListener mOnBankChoiceListener = new BankListFragment.OnChoiceListener() {

		@Override
		public void onChoiceListener(CardViewModel cardViewModel) {
			// The cache stores a clone rather than the list entry itself, and the pay type that the
			// submit button uses. For 1004 the choice is submitted at once.
			mCacheBean.selectCardViewModel = cardViewModel.clone();
			
			// The cache receives this new model before its pay type is set, so it sees the type
			// assigned below. Unlike go2CardBin, this path writes the cache directly and does not
			// call the select presenter's updateSelectPayType. The immediate submit and the form
			// update use the list entry itself, not the cached clone.
			PayTypeInfoViewModel payTypeInfoViewModel = new PayTypeInfoViewModel();
			mCacheBean.selectPayTypeModel = payTypeInfoViewModel;
			if (cardViewModel.cardType == ConstantValue.CardType.CREDIT_CARD) {
				payTypeInfoViewModel.payType = ConstantValue.PaymentType.CREDIT_CARD_PAY;
			} else if (cardViewModel.cardType == ConstantValue.CardType.DEBIT_CARD) {
				payTypeInfoViewModel.payType = ConstantValue.PaymentType.DEBIT_CARD_PAY;
			} else {
				payTypeInfoViewModel.payType = ConstantValue.PaymentType.THIRD_ALI_DEBIT_PAY;
				mPayTaskPresenter.paySubmitEntry(payTypeInfoViewModel, cardViewModel);
			}
			mPayInfoContainer.updateSelectPayTypeView(payTypeInfoViewModel, cardViewModel);
		}

	};
	

	
}
