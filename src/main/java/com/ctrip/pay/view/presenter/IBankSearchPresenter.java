/*
 * Declares a bank search presenter: onCreate takes a Bundle, and loadSearchResult takes a key and
 * a card list.
 */
package com.ctrip.pay.view.presenter;

import android.os.Bundle;

import com.ctrip.pay.base.viewmodel.CardViewModel;

import java.util.List;

public interface IBankSearchPresenter extends IPresenter {

	void onCreate(Bundle dataSource);

	void loadSearchResult(String key, List<CardViewModel> list);
}
