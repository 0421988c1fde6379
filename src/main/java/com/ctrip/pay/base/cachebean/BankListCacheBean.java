/*
 * Holds bank card view models in several arrangements: grouped by string key, a flat list for
 * searching, a mixed list with its index labels, and foreign cards. Every collection is created
 * empty, so none is null after construction.
 */
package com.ctrip.pay.base.cachebean;

import com.ctrip.pay.base.viewmodel.CardViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankListCacheBean extends CacheBean
{

    public int cardBitmap;
    public boolean isRestrict;
    public boolean isCreditCard;
    public Map<String, List<CardViewModel>> cardModelMap;
    public List<CardViewModel> cardsForSearch;
    /**
     * Typed as List of Object, so elements of different kinds can sit in one list, and readers
     * must check each element's type.
     */
    public List<Object> cardModelsWithIndex;
    public List<String> indexs;
    public List<CardViewModel> foreignCardModels;

    public BankListCacheBean()
    {
        // cardBitmap starts at 1, whereas isCreditCard is left at Java's default of false.
        cardBitmap = 1;
        isRestrict = false;
        cardModelMap = new HashMap<>();
        cardsForSearch = new ArrayList<>();
        cardModelsWithIndex = new ArrayList<>();
        indexs = new ArrayList<>();
        foreignCardModels = new ArrayList<>();
    }
}
