/*
 * Shows a list of banks to pick from for one card type. The domestic list has letter headers and a
 * side index, and a second tab switches to a foreign list. newInstance stores the card map and the
 * search cards in a BankListCacheBean, and onCreate hands that same bean to BankListPresenterImpl
 * along with the arguments. onCreateView then builds the title, top bar, index and adapter, all of
 * which read from that bean. The tab listener switches the adapter's list and sets mTopLayoutType,
 * and refreshLayout applies both; tapping a card closes the page and passes the card to the
 * OnChoiceListener.
 */
package com.ctrip.pay.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.pay.base.cachebean.BankListCacheBean;
import com.ctrip.pay.base.cachebean.CacheBean;
import com.ctrip.pay.base.helper.PageExchangeController;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.interfaces.IExchangeDataProvider;
import com.ctrip.pay.view.iview.IBankListView;
import com.ctrip.pay.view.iview.IBankSearchView;
import com.ctrip.pay.view.presenter.BankListPresenterImpl;
import com.ctrip.pay.view.presenter.IBankListPresenter;
import com.ctrip.pay.view.widget.CtripTabGroupButton;
import com.ctrip.pay.view.widget.CtripTitleView;
import com.ctrip.pay.view.widget.ListIndexView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 银行列表
 */
public class BankListFragment extends CtripPayBaseFragment implements IBankListView {
    private LinearLayout mTopLayout;
    private ListIndexView mIndexView;
    private CtripTitleView mTitleView;
    private ListView mBankListView;
    private OnChoiceListener mOnChoiceListener;
    private IBankListPresenter mBankListPresenter;
    /**
     * Starts at 0, which matches none of the TOP_LAYOUT values, so refreshTopView leaves the
     * inflated top bar unchanged until a type is set.
     */
    private int mTopLayoutType;
    private RelativeLayout mSearchLayout;
    protected CtripTabGroupButton mTabButton;
    /**
     * refreshTopView compares mTopLayoutType with these by equality, so they work as four separate
     * choices rather than bits to combine.
     */
    public static final int TOP_LAYOUT_SEARCH = 1;
    public static final int TOP_LAYOUT_SWITCH = 1 << 1;
    public static final int TOP_LAYOUT_SEARCH_SWITCH = 1 << 2;
    public static final int TOP_LAYOUT_NONE = 5;

    /**
     * Created with the fragment so that newInstance can write the card data into it before
     * onCreate passes it to the presenter; setCacheBean can replace it later.
     */
    private BankListCacheBean mCacheBean = new BankListCacheBean();
    private BankListAdapter mListAdapter;

    public BankListFragment() {
    }

    public interface OnChoiceListener {
        void onChoiceListener(CardViewModel card);
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.mOnChoiceListener = listener;
    }

    /**
     * Card data and the listener are set on fields, not in the arguments Bundle. The presenter's
     * onCreate gets only the arguments, and reads the cards from the shared cache bean.
     */
    public static BankListFragment newInstance(OnChoiceListener onChoiceListener, Map<String, List<CardViewModel>> dataMap,
                                               List<CardViewModel> cardsForSearch) {
        BankListFragment f = new BankListFragment();
        f.setOnChoiceListener(onChoiceListener);
        f.mCacheBean.cardModelMap = dataMap;
        f.mCacheBean.cardsForSearch = cardsForSearch;
        return f;
    }

    /**
     * Tab 0 shows the domestic list and tab 1 the foreign list, and each jumps back to the top
     * because the rows now come from a different list. On the domestic tab the search box is shown
     * as well unless the bean is restricted; the foreign tab shows only the tabs. Any other tab
     * number does nothing.
     */
    private CtripTabGroupButton.OnTabItemSelectedListener mTabSwitchListener = new CtripTabGroupButton.OnTabItemSelectedListener() {

        @Override
        public void onTabItemClicked(int which_button) {

            if (which_button == 0) {
                mListAdapter.setIsForeign(false);
                mBankListView.setSelection(0);
                if (mCacheBean.isRestrict) {
                    setTopLayoutType(TOP_LAYOUT_SWITCH);
                } else {
                    setTopLayoutType(TOP_LAYOUT_SEARCH_SWITCH);
                }
                refreshLayout();
            } else if (which_button == 1) {
                mListAdapter.setIsForeign(true);
                mBankListView.setSelection(0);
                setTopLayoutType(TOP_LAYOUT_SWITCH);
                refreshLayout();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the very bean object that the views read, so whatever it fills in
        // there is what the list shows.
        mBankListPresenter = new BankListPresenterImpl(this, mCacheBean);
        mBankListPresenter.onCreate(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_bank_list_layout"), null);
        initViews(v);
        return v;
    }

    /**
     * Order matters here: initTopView must run before refreshLayout, because refreshTopView uses
     * mSearchLayout and mTabButton, which are only assigned there. The adapter is also created
     * before refreshLayout so that refreshIndexView can see which list is showing.
     */
    private void initViews(View v) {
        mTitleView = (CtripTitleView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_title_view"));
        mBankListView = (ListView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_listview"));
        mTopLayout = (LinearLayout) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_top_layout"));
        mIndexView = (ListIndexView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_index"));
        initTopView();
        initTitleView();
        initIndexView();
        mListAdapter = new BankListAdapter();
        mBankListView.setAdapter(mListAdapter);
        // Choosing a card row hands the card to the listener and closes the list; headers do nothing.
        mBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mListAdapter.getItem(position);
                // Header rows of the domestic list are Strings, so the type check skips them. With
                // no listener set, a card tap does nothing, not even close the page. When a
                // listener is set, the fragment is removed before the callback runs.
                if (item instanceof CardViewModel && mOnChoiceListener != null) {
                    dismissSelf();
                    mOnChoiceListener.onChoiceListener((CardViewModel) item);
                }
            }
        });
        refreshLayout();
    }

    private void refreshLayout() {
        refreshIndexView();
        refreshTopView();
    }

    private void initTitleView() {
        // isCreditCard picks the credit or debit title, and a cardBitmap of 2 overrides both.
        String titileStr = mCacheBean.isCreditCard ? "选择信用卡银行" : "选择储蓄卡银行";
        if (mCacheBean.cardBitmap == 2) {
            titileStr = "选择信用卡标识";
        }
        mTitleView.setTitleText(titileStr);
    }

    private void initIndexView() {
        mIndexView.setIndexData(mCacheBean.indexs, new ListIndexView.OnIndexTouchListener() {
            @Override
            public void onIndexTouch(int index) {
                String key = mCacheBean.indexs.get(index);
                // 获取到所需的字母search的位置
                int position = mCacheBean.cardModelsWithIndex.indexOf(key);
                if (position >= 0) {
                    mBankListView.setSelection(position);
                }
            }
        });
    }

    private void refreshIndexView() {
        // The index is hidden for restricted lists and on the foreign tab. Otherwise it is shown
        // only when index keys exist; with no keys it keeps whatever visibility it already had.
        if (mCacheBean.isRestrict || (mListAdapter != null && mListAdapter.isForeign())) {
            mIndexView.setVisibility(View.GONE);
        } else if (mCacheBean.indexs.size() > 0) {
            mIndexView.setVisibility(View.VISIBLE);
        }
    }

    private void initTopView() {
        // The top bar is inflated from its own layout and placed into mTopLayout; calling
        // removeAllViews first keeps a repeated call from stacking bars.
        View topLayout = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_bank_list_top_layout"), null);
        TextView restrictTv = (TextView) topLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_top_restrict_tv"));
        mTabButton = (CtripTabGroupButton) topLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_top_tab_group"));
        EditText searchView = (EditText) topLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_top_search"));
        mSearchLayout = (RelativeLayout) topLayout.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_top_search_layout"));

        if (mCacheBean.isRestrict) {
            restrictTv.setVisibility(View.VISIBLE);
        } else {
            restrictTv.setVisibility(View.GONE);
        }
        List<String> tabs = new ArrayList<>();
        tabs.add("境内信用卡");
        tabs.add("境外信用卡");
        // The tab order must match the tab listener: position 0 is domestic and position 1 is
        // foreign.
        mTabButton.setTabItemArrayText(tabs);
        mTabButton.setOnTabItemSelectedListener(mTabSwitchListener);
        searchView.setHint("中文/拼音/首字母");
        searchView.requestFocus();
        // No text watcher is attached here; clicking the box opens the search page instead.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearchPage();
            }
        });



        mTopLayout.removeAllViews();
        mTopLayout.addView(topLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void refreshTopView() {
        switch (mTopLayoutType) {
            case TOP_LAYOUT_SEARCH:
                mSearchLayout.setVisibility(View.VISIBLE);
                mTabButton.setVisibility(View.GONE);
                break;

            case TOP_LAYOUT_SWITCH:
                mSearchLayout.setVisibility(View.GONE);
                mTabButton.setVisibility(View.VISIBLE);
                break;

            case TOP_LAYOUT_SEARCH_SWITCH:
                mSearchLayout.setVisibility(View.VISIBLE);
                mTabButton.setVisibility(View.VISIBLE);
                break;

            case TOP_LAYOUT_NONE:
                mSearchLayout.setVisibility(View.GONE);
                mTabButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    private class BankListAdapter extends BaseAdapter {
        /**
         * false shows cardModelsWithIndex and true shows foreignCardModels. getCount, getItem and
         * getView all branch on this flag, so they always read the same list.
         */
        private boolean mIsForeign = false;

        /**
         * notifyDataSetChanged makes the ListView fetch the count and the rows again from the
         * newly chosen list.
         */
        public void setIsForeign(boolean isForeign) {
            this.mIsForeign = isForeign;
            notifyDataSetChanged();
        }

        public boolean isForeign() {
            return mIsForeign;
        }

        @Override
        public int getCount() {
            if (mIsForeign) {
                return mCacheBean.foreignCardModels.size();
            }
            return mCacheBean.cardModelsWithIndex.size();
        }

        @Override
        public Object getItem(int position) {
            if (mIsForeign) {
                return mCacheBean.foreignCardModels.get(position);
            }
            return mCacheBean.cardModelsWithIndex.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler looks rows up by position through getItem
            // instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewItemHolder holder = null;
            if (convertView == null) {
                holder = new ViewItemHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_bank_list_item"), null);
                holder.bankNameTv = (TextView) convertView.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_item_bankname"));
                holder.checkIv = (ImageView) convertView.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_item_check"));
                holder.iconIv = (ImageView) convertView.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_item_icon"));
                holder.tipTv = (TextView) convertView.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_item_tip"));
                holder.tagTv = (TextView) convertView.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_list_item_tag"));
                convertView.setTag(holder);
            } else {
                holder = (ViewItemHolder) convertView.getTag();
            }

            // Rows are recycled, so every child is hidden first and only the name is shown again.
            // The background is set on each path for the same reason, so a reused header row does
            // not keep the label background when it shows a card.
            holder.bankNameTv.setVisibility(View.GONE);
            holder.checkIv.setVisibility(View.GONE);
            holder.iconIv.setVisibility(View.GONE);
            holder.tipTv.setVisibility(View.GONE);
            holder.tagTv.setVisibility(View.GONE);

            if (!mIsForeign) {
                Object model = mCacheBean.cardModelsWithIndex.get(position);
                if (model instanceof String) {
                    holder.bankNameTv.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_bg_banklist_label"));
                    String bankName = (String) model;
                    // The hot-bank index key is shown as the "热门银行" heading instead of as its raw
                    // text.
                    if (INDEX_FOR_HOT_BANK.equals(bankName)) {
                        holder.bankNameTv.setText("热门银行");
                    } else {
                        holder.bankNameTv.setText(bankName);
                    }
                } else if (model instanceof CardViewModel) {
                    convertView.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_angle_shape"));
                    CardViewModel cardModel = (CardViewModel) model;
                    holder.bankNameTv.setVisibility(View.VISIBLE);
                    holder.bankNameTv.setText(cardModel.bankName);
                }
            }
            else {
                convertView.setBackgroundResource(ResourceUtil.getDrawableIDByName("ctrip_pay_angle_shape"));
                CardViewModel cardModel = mCacheBean.foreignCardModels.get(position);
                holder.bankNameTv.setVisibility(View.VISIBLE);
                holder.bankNameTv.setText(cardModel.bankName);
            }

            return convertView;
        }
    }

    private class ViewItemHolder {
        TextView bankNameTv;
        ImageView iconIv;
        ImageView checkIv;
        TextView tipTv;
        TextView tagTv;
    }

    public void goSearchPage() {
        // provideData is a callback, so cardsForSearch is read only when it runs, not now. The
        // cast requires the list to be Serializable; otherwise it throws ClassCastException.
        PageExchangeController.goNextFragment(getActivity(), getFragmentManager(), BankSearchFragment.class, new IExchangeDataProvider() {
            @Override
            public Bundle provideData() {
                Bundle args = new Bundle();
                args.putSerializable(IBankSearchView.KEY_FOR_SEARCH_CARDS, (Serializable) mCacheBean.cardsForSearch);
                return args;
            }
        });
    }


    @Override
    public void setTopLayoutType(int topLayoutType) {
        mTopLayoutType = topLayoutType;
    }

    @Override
    public BankListCacheBean getCacheBean() {
        return mCacheBean;
    }

    @Override
    public void setCacheBean(CacheBean cacheBean) {
        // Throws ClassCastException for any other bean type. The adapter reads mCacheBean on each
        // call, so it picks up the new bean on its next redraw.
        this.mCacheBean = (BankListCacheBean) cacheBean;
    }
}
