/*
 * View contract for the entry screen: it shows and removes a loading indicator and opens the pay
 * type screen with its cache bean.
 */
package com.ctrip.pay.view.iview;

import com.ctrip.pay.base.cachebean.PayCacheBean;

public interface IEntryView extends IView {
    
    void showPayTypeFragment(PayCacheBean paycacheBean);
    
    /**
     * 加载菊花
     */
    void showLoadingView();
    
    /**
     * 移除菊花
     */
    void removeLoadingView();
}
