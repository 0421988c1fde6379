/*
 * Declares the entry presenter, whose single method initPayment starts payment setup.
 */
package com.ctrip.pay.view.presenter;

/**
 *<p>
 *          Description : 发起的入口类PayActivity，主要提供数据
 *         
 */
public interface IEntryPresenter extends IPresenter{
    public void initPayment();
}
