/*
 * Implements the four task methods with empty bodies, so each call returns without doing anything.
 */
package com.ctrip.pay.view.presenter;

public class OtherTaskPresenterImpl implements IOtherTaskPresenter {

	@Override
	public void doUpdatePhoneNumberTask() {

	}

	@Override
	public void doGetVerifyCodeTask() {

	}

	@Override
	public void doGetCashPayNoticeTask() {

	}

	@Override
	public void doQueryTicktInfoTask() {

	}

}
