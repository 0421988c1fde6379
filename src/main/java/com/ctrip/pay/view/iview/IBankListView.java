/*
 * View contract for the bank list screen. It declares the Bundle keys the presenter reads, and
 * lets the presenter read the cache bean and choose the top layout.
 */
package com.ctrip.pay.view.iview;

import com.ctrip.pay.base.cachebean.BankListCacheBean;
import com.ctrip.pay.base.cachebean.CacheBean;

public interface IBankListView extends IView {

    /**
     * Display label that the presenter puts in place of the hot-bank key.
     */
    String INDEX_FOR_HOT_BANK = "热门";
    
    static final String KEY_FOR_IS_RESTRICT="KEY_FOR_IS_RESTRICT";
    
    static final String KEY_FOR_IS_CREDIT_CARD="KEY_FOR_IS_CREDIT_CARD";
    
    void setTopLayoutType(int type);
    
    BankListCacheBean getCacheBean();
    
    void setCacheBean(CacheBean cacheBean);
}
