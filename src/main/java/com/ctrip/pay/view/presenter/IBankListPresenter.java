/*
 * Declares a bank card list presenter that takes its starting data from a Bundle.
 */
package com.ctrip.pay.view.presenter;

import android.os.Bundle;

/**
 * <p>
 *           Description : 发起的银行卡列表CardListFragment，主要提供数据
 *          
 */
public interface IBankListPresenter extends IPresenter {
    void onCreate(Bundle dataSource);
}
