/*
 * Declares the payment submission presenter. In PayTaskPresenterImpl, paySubmitEntry picks a
 * prepare method by pay type, and that method builds a PaySubmitInfoViewModel. doPaySubmit then
 * sends the model. doModifyMobilePhone and doSendVerifySms hand their outcome to the
 * CTPAdapterResultBlock the caller passes in.
 */
package com.ctrip.pay.view.presenter;

import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PaySubmitInfoViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.CTPAdapterResultBlock;

/**
 * Description : View 的支付提交任务
 * 
 */
public interface IPayTaskPresenter extends IPresenter {
    
	/**
	 * Exposes the shared PayCacheBean, so PayTypeSelectPresenterImpl reads and writes the same
	 * payment state as this presenter.
	 */
	PayCacheBean getCacheBean();

    // 入口doPaySubmit(payTypeInfoViewModel,CardViewModel)
    void paySubmitEntry(PayTypeInfoViewModel payTypeInfoViewModel,
                        CardViewModel cardViewModel);

    // 输入卡号：组装PaySubmitInfoModel
    PaySubmitInfoViewModel prepareForBankCardPay(CardViewModel cardViewModel);

    // 支付宝：组装PaySubmitInfoModel
    PaySubmitInfoViewModel prepareForAliSimplePay();
    
    // 支付宝wap ：组装PaySubmitInfoModel
    PaySubmitInfoViewModel prepareForAliWapPay(CardViewModel cardViewModel);

    // 微信：组装PaySubmitInfoModel
    PaySubmitInfoViewModel prepareForWXPay();

    // 后续用户操作,修改手机或者获得验证码

    // 支付提交
    void doPaySubmit(PaySubmitInfoViewModel paySubmitInfoViewModel);

    // 更新用户手机号
    void doModifyMobilePhone(String phoneNo,
                             CTPAdapterResultBlock block);

    // 获取短信验证码
    void doSendVerifySms(CTPAdapterResultBlock block);

    
    
}
