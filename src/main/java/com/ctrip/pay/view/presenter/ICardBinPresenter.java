/*
 * Declares the card number presenter: onCreate reads a Bundle, and getCardInfo requests card info.
 */
package com.ctrip.pay.view.presenter;

import android.os.Bundle;

/**
 * <p>
 *          Description : 发起的输入卡号CardBinFragment，主要提供数据
 */
public interface ICardBinPresenter extends IPresenter {
    void getCardInfo();


    void onCreate(Bundle dataSource);
}
