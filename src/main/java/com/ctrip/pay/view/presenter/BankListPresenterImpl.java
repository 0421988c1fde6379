/*
 * Builds the bank list's display data in a cache bean shared with the view. onCreate runs three
 * steps in fixed order. First it reads the restrict and credit flags from the Bundle. Next it
 * derives a card-kind bitmap, the index list and the flattened card lists. Last it picks the top
 * layout from the bitmap and the restrict flag. The last step reads the bean through
 * mBankListView.getCacheBean() rather than mCacheBean, so the layout choice matches the data only
 * when the view returns the same bean the constructor was given.
 */
package com.ctrip.pay.view.presenter;

import android.os.Bundle;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.cachebean.BankListCacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.view.fragment.BankListFragment;
import com.ctrip.pay.view.iview.IBankListView;

import java.util.List;
import java.util.Map;

public class BankListPresenterImpl implements
        IBankListPresenter {

    private IBankListView mBankListView;

    private BankListCacheBean mCacheBean;

    /**
     * The order in which groups are emitted: the hot-bank key, then A to Z, then the empty-string
     * key. Groups in cardModelMap under any other key never reach cardModelsWithIndex.
     */
    private String[] indexs = new String[] { ConstantValue.KEY_FOR_HOTBANK, "A", "B", "C",
            "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "" };

    /**
     * dataSource must be non-null. The bean's cardsForSearch, cardModelMap, indexs,
     * cardModelsWithIndex and foreignCardModels must already exist. Those lists are appended to
     * and never cleared, so a second call would duplicate their entries.
     */
    @Override
    public void onCreate(Bundle dataSource) {
        initCacheBean(dataSource);
        initVaribles();
        initViewTop();
    }

    public BankListPresenterImpl(IBankListView bankListView,
            BankListCacheBean cacheBean) {
        mBankListView = bankListView;
        mCacheBean = cacheBean;
    }

    private void initCacheBean(Bundle dataSource) {
        // Bundle.getBoolean returns false when a key is absent, so a missing flag counts as
        // unrestricted or not credit.
        mCacheBean.isRestrict = dataSource
                .getBoolean(IBankListView.KEY_FOR_IS_RESTRICT);
        mCacheBean.isCreditCard = dataSource
                .getBoolean(IBankListView.KEY_FOR_IS_CREDIT_CARD);
        
    }

    private void initVaribles() {
        // Bit 1 (the default) stands for domestic cards, bit 2 for oversea cards: oversea cards
        // alone give 2, both give 3, domestic cards alone or none keep 1.
        boolean hasRMB = false;
        boolean hasOverSea = false;
        for (CardViewModel cardViewModel : mCacheBean.cardsForSearch) {
            if(cardViewModel.isOverSea){
                hasOverSea=true;
            }else{
                hasRMB=true;
            }
        }
        if(!hasRMB && hasOverSea){
            // Plain assignment, not OR, clears the domestic bit the default had set.
            mCacheBean.cardBitmap=2;
        }else if(hasOverSea){
            mCacheBean.cardBitmap|=2;
        }
            
        Map<String, List<CardViewModel>> cardModelMap = mCacheBean.cardModelMap;
        // Appends the map's keys in the map's own iteration order, after anything the list already
        // held.
        mCacheBean.indexs.addAll(cardModelMap.keySet());
        // indexOf finds only the first occurrence, so only that one entry is renamed to the
        // display label.
        int hotIndex = mCacheBean.indexs
                .indexOf(ConstantValue.KEY_FOR_HOTBANK);
        if (hotIndex >= 0) {
            mCacheBean.indexs.set(hotIndex,IBankListView.INDEX_FOR_HOT_BANK);
        }

        List<Object> cardModelsWithIndex = mCacheBean.cardModelsWithIndex;
        List<CardViewModel> foreignCardModels = mCacheBean.foreignCardModels;
        for (String index : indexs) {
            // In restricted mode the hot group is skipped entirely, and no header strings are
            // added below. cardModelsWithIndex then holds only cards.
            if (ConstantValue.KEY_FOR_HOTBANK.equals(index) && mCacheBean.isRestrict)
                continue;
            List<CardViewModel> cardViewModelsInIndex = mCacheBean.cardModelMap
                    .get(index);
            if (!mCacheBean.isRestrict) {
                // index is renamed only after the map lookup above, so the lookup still uses the
                // raw key.
                if (ConstantValue.KEY_FOR_HOTBANK.equals(index))
                    index = IBankListView.INDEX_FOR_HOT_BANK;
                // A header is added for every letter, even one with no cards. For example,
                // unrestricted with groups hot:[A1] and "B":[B1 oversea, B2] gives [hot label, A1,
                // "A", "B", B2, "C", …, "Z", ""], and foreignCardModels is [B1].
                cardModelsWithIndex.add(index);
            }
            if (cardViewModelsInIndex != null
                    && cardViewModelsInIndex.size() > 0) {
                for (CardViewModel cardViewModel : cardViewModelsInIndex) {
                    // Oversea cards lose their letter header and go to the separate foreign list
                    // in group order.
                    if (cardViewModel.isOverSea) {
                        foreignCardModels.add(cardViewModel);
                    } else {
                        cardModelsWithIndex.add(cardViewModel);
                    }
                }
            }
        }
    }

    /**
     * The branches are tested in order: both bits, then bit 1 only, then bit 2 only, then neither
     * bit. For example, bitmap 3 with restrict gives TOP_LAYOUT_SWITCH. Bitmap 1 without restrict
     * gives TOP_LAYOUT_SEARCH. Bitmap 2 always gives TOP_LAYOUT_NONE.
     */
    private void initViewTop() {
        BankListCacheBean cacheBean = mBankListView.getCacheBean();
        if ((cacheBean.cardBitmap & 1) == 1
                && (cacheBean.cardBitmap & 2) == 2) {
            if (cacheBean.isRestrict) {// 只显示 信用卡topview
                mBankListView
                        .setTopLayoutType(BankListFragment.TOP_LAYOUT_SWITCH);
            } else {
                mBankListView
                        .setTopLayoutType(BankListFragment.TOP_LAYOUT_SEARCH_SWITCH);// 两个都有，显示两个
            }
        } else if ((cacheBean.cardBitmap & 1) == 1) {// 只有人民币
            if (cacheBean.isRestrict) {// 不显示 topview
                mBankListView
                        .setTopLayoutType(BankListFragment.TOP_LAYOUT_NONE);
            } else {// 显示信用卡 topview
                mBankListView
                        .setTopLayoutType(BankListFragment.TOP_LAYOUT_SEARCH);
            }
        } else if ((cacheBean.cardBitmap & 2) == 2) {// 只有国际卡
            mBankListView
                    .setTopLayoutType(BankListFragment.TOP_LAYOUT_NONE);
        } else {
            mBankListView
                    .setTopLayoutType(BankListFragment.TOP_LAYOUT_SEARCH_SWITCH);// 两个都有，显示两个
        }

    }

    private void initTestData(BankListCacheBean cacheBean) {
        CardViewModel card1 = new CardViewModel();
        card1.isHotBank = true;
        card1.bankName = "工商银行";
        CardViewModel card2 = new CardViewModel();
        card2.isHotBank = true;
        card2.bankName = "招商银行";
        CardViewModel cardViewModel3 = new CardViewModel();
        cardViewModel3.isHotBank = true;
        cardViewModel3.bankName = "农业银行";
        CardViewModel cardViewModel4 = new CardViewModel();
        cardViewModel4.isHotBank = true;
        cardViewModel4.bankName = "建设银行";

        CardViewModel C1 = new CardViewModel();
        C1.isHotBank = false;
        C1.jianpin = "gsyh";
        C1.bankName = "工商银行";
        CardViewModel C2 = new CardViewModel();
        C2.isHotBank = false;
        C2.jianpin = "zsyh";
        C2.bankName = "招商银行";
        CardViewModel C3 = new CardViewModel();
        C3.isHotBank = false;
        C3.jianpin = "nyyh";
        C3.bankName = "农业银行";
        CardViewModel C4 = new CardViewModel();
        C4.isHotBank = false;
        C4.jianpin = "jsyh";
        C4.bankName = "建设银行";
        CardViewModel C5 = new CardViewModel();
        C5.isHotBank = false;
        C5.jianpin = "gdyh";
        C5.bankName = "光大银行";
        CardViewModel C6 = new CardViewModel();
        C6.isHotBank = false;
        C6.jianpin = "pfyh";
        C6.bankName = "浦发银行";
    }

}
