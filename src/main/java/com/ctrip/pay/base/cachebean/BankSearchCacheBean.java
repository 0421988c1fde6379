/*
 * Holds two lists of card view models, search results and a card model list. Both are created
 * empty, so neither is null after construction.
 */
package com.ctrip.pay.base.cachebean;

import com.ctrip.pay.base.viewmodel.CardViewModel;

import java.util.ArrayList;
import java.util.List;

public class BankSearchCacheBean extends CacheBean
{

    public List<CardViewModel> searchResults;
    public List<CardViewModel> cardModels;

    public BankSearchCacheBean()
    {
        searchResults = new ArrayList<>();
        cardModels = new ArrayList<>();
    }
}
