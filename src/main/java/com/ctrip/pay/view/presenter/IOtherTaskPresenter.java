/*
 * Declares four task methods that take no arguments and return nothing.
 */
package com.ctrip.pay.view.presenter;

public interface IOtherTaskPresenter extends IPresenter {

	void doUpdatePhoneNumberTask();
	void doGetVerifyCodeTask();
	void doGetCashPayNoticeTask();
	void doQueryTicktInfoTask();
	
}
