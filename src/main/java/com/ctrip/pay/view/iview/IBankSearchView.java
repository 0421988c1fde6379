/*
 * View contract for bank search. The presenter stores its cache bean here, reads it back while
 * searching, and controls the refresh and the clean button.
 */
package com.ctrip.pay.view.iview;

import com.ctrip.pay.base.cachebean.BankSearchCacheBean;
import com.ctrip.pay.base.cachebean.CacheBean;

public interface IBankSearchView {

    static final String KEY_FOR_SEARCH_CARDS="KEY_FOR_SEARCH_CARDS";
    
    void updateSearchResult();
    
    void setCleanBtnVisible(boolean isVisible);
    
    BankSearchCacheBean getCacheBean();
    
    void setCacheBean(CacheBean cacheBean);
}
