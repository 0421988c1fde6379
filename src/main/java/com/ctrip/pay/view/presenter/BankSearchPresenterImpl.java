/*
 * Filters a bank card list by a typed key and refreshes the search view. The constructor creates a
 * new cache bean and gives it to the view, and onCreate fills its card list from the Bundle.
 * loadSearchResult clears the results at once for blank input. For other input it queues the key
 * on a handler and drops any search still pending, so only the newest key is searched. The handler
 * reads the bean back from the view, refills searchResults in place, and asks the view to redraw.
 */
package com.ctrip.pay.view.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ctrip.pay.base.cachebean.BankSearchCacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.view.iview.IBankSearchView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BankSearchPresenterImpl implements IBankSearchPresenter {

    private IBankSearchView mBankSearchView;
    
    private BankSearchCacheBean mCacheBean;

    /**
     * Created on the first non-blank search with the no-argument Handler constructor. It therefore
     * runs on that calling thread's Looper, and that thread must have one.
     */
    private LoadSearchHandler mHandler;

    public BankSearchPresenterImpl(IBankSearchView bankSearchView) {
        mCacheBean=new BankSearchCacheBean();
        mBankSearchView = bankSearchView;
        mBankSearchView.setCacheBean(mCacheBean);
    }
    
    @Override
    public void onCreate(Bundle dataSource) {
        // If the key is absent, cardModels becomes null, and searches then return without touching
        // the results.
        mCacheBean.cardModels = (List<CardViewModel>) dataSource
                .getSerializable(IBankSearchView.KEY_FOR_SEARCH_CARDS);
    }

    /**
     * Static, and holds the view only through a WeakReference, so a queued message does not keep
     * the view reachable.
     */
    private static class LoadSearchHandler extends Handler {

        private WeakReference<IBankSearchView> mViewWeakReference;

        public LoadSearchHandler(IBankSearchView bankSearchView) {
            mViewWeakReference = new WeakReference<IBankSearchView>(
                    bankSearchView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the view has already been collected, the message is dropped without searching.
            if (mViewWeakReference.get() == null)
                return;
            switch (msg.what) {
            case MSG_TAG:
                BankSearchCacheBean cacheBean = mViewWeakReference.get()
                        .getCacheBean();
                String key = (String) msg.obj;
                // Searches the lists in the view's cache bean, which is the bean the constructor
                // created while the view keeps it.
                searchCardByKey(key, cacheBean.cardModels, cacheBean.searchResults);
                // The reference is checked again because the view may have been collected since
                // the first get.
                if (mViewWeakReference.get() != null) {
                    mViewWeakReference.get().updateSearchResult();
                }
                break;
            }
        }

    }

    private static final int MSG_TAG = 1001;

    /**
     * 全拼、简拼或者银行名称中包含
     * 
     * @param inputKey
     * @param cards
     * @param searchResult
     */
    private static void searchCardByKey(String inputKey,
            List<CardViewModel> cards, List<CardViewModel> searchResult) {
        // A null result list also leaves everything untouched.
        if (cards == null || searchResult == null)
            return;
        // Cleared before refilling, so the results reflect only this key. Matches keep the order
        // of cards.
        searchResult.clear();
        for (CardViewModel cardViewModel : cards) {
            if (isKeyMatch(inputKey, cardViewModel)) {
                searchResult.add(cardViewModel);
            }
        }
    }

    private static boolean isKeyMatch(String inputKey,
            CardViewModel cardViewModel) {
        // An empty key matches nothing, and null entries in the list are skipped.
        if (TextUtils.isEmpty(inputKey) || cardViewModel == null)
            return false;
        // The bank name test is a case-sensitive substring match. The quanpin and jianpin tests
        // are case-insensitive prefix matches: key "zs" against jianpin "zsyh" compares "ZSYH"
        // with "ZS" and matches. bankName, quanpin and jianpin must be non-null.
        if (cardViewModel.bankName.contains(inputKey)) {
            return true;
        }
        if (cardViewModel.quanpin.toUpperCase().startsWith(
                inputKey.toUpperCase())) {
            return true;
        }
        if (cardViewModel.jianpin.toUpperCase().startsWith(
                inputKey.toUpperCase())) {
            return true;
        }
        return false;
    }

    @Override
    public void loadSearchResult(String key, List<CardViewModel> searchResult) {
        // Spaces are removed first, so a query of only spaces clears the results and hides the
        // clean button. key must not be null.
        key = key.replace(" ", "");
        if (TextUtils.isEmpty(key)) {
            // A search still queued for earlier text would fill the list again.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_TAG);
            }
            searchResult.clear();
            mBankSearchView.setCleanBtnVisible(false);
            mBankSearchView.updateSearchResult();
        } else {
            mBankSearchView.setCleanBtnVisible(true);
            if (mHandler == null) {
                mHandler = new LoadSearchHandler(mBankSearchView);
            }
            // Drops the search still queued for earlier text, so fast typing runs only the newest
            // key.
            mHandler.removeMessages(MSG_TAG);
            Message msg = Message.obtain();
            msg.what = MSG_TAG;
            msg.obj = key;
            // The search runs later on the handler's looper, not inside this call.
            mHandler.sendMessage(msg);
        }
    }

}
