package com.ctrip.pay.view.presenter;

/**
 *<p>
 *          Description : 所有 Presenter 的标记接口
 */
public interface IPresenter {

}
