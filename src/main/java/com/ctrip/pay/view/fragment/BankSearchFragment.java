/*
 * Lets the user type a bank name and see the matching banks in a list. Each text change is sent to
 * BankSearchPresenterImpl through loadSearchResult, together with the current text and the bean's
 * result list. The view exposes updateSearchResult and setCleanBtnVisible so that the list and the
 * clear button can be refreshed. The presenter receives only this fragment and its arguments, and
 * Cancel closes the page.
 */
package com.ctrip.pay.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.pay.base.cachebean.BankSearchCacheBean;
import com.ctrip.pay.base.cachebean.CacheBean;
import com.ctrip.pay.base.helper.CtripInputMethodManager;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.iview.IBankSearchView;
import com.ctrip.pay.view.presenter.BankSearchPresenterImpl;
import com.ctrip.pay.view.presenter.IBankSearchPresenter;

public class BankSearchFragment extends CtripPayBaseFragment implements IBankSearchView {
    /**
     * Starts null and is assigned only through setCacheBean. Both the adapter and the text watcher
     * dereference it, so it has to be set before the list draws or the text changes.
     */
    private BankSearchCacheBean mCacheBean;
    private SearchResultAdapter mAdapter;
    private ListView mAutoResultListView;
    private EditText mAutoFixEt;
    private TextView mCancelTv;
    private IBankSearchPresenter mBankSearchPresenter;
    private ImageView mCleanSearchIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBankSearchPresenter = new BankSearchPresenterImpl(this);
        mBankSearchPresenter.onCreate(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_bank_search_layout"), null);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        mCancelTv = (TextView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_search_cancel"));
        mAutoResultListView = (ListView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_search_auto_fix_result_list"));
        mAutoFixEt = (EditText) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_search_auto_fix_text"));
        mCleanSearchIv = (ImageView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_search_clean_search_text"));
        mCancelTv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
        mCleanSearchIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, so clearing the field also runs a
                // search for the empty string.
                mAutoFixEt.setText("");
            }
        });
        mAutoFixEt.addTextChangedListener(mTextWatcher);
        // 自动弹出软键盘
        CtripInputMethodManager.showSoftInput(mAutoFixEt);
        mAdapter = new SearchResultAdapter();
        mAutoResultListView.setAdapter(mAdapter);
    }

    @Override
    public void updateSearchResult() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCleanBtnVisible(boolean isVisible) {
        // Guards against calls made before onCreateView has found the button; such calls do
        // nothing.
        if (mCleanSearchIv != null) {
            mCleanSearchIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rows come straight from searchResults by position. A recycled row's tag is the TextView
     * itself, so no holder class is needed.
     */
    public class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCacheBean.searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mCacheBean.searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_bank_search_auto_item"), null);
                tv = (TextView) convertView.findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_search_item_text"));
                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }
            tv.setText(mCacheBean.searchResults.get(position).bankName);
            return convertView;
        }

    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including programmatic ones, and passes the whole current
            // text rather than just the changed part.
            mBankSearchPresenter.loadSearchResult(s.toString(), mCacheBean.searchResults);
        }
    };

    @Override
    public BankSearchCacheBean getCacheBean() {
        return mCacheBean;
    }

    @Override
    public void setCacheBean(CacheBean cacheBean) {
        // Throws ClassCastException for any other bean type.
        this.mCacheBean = (BankSearchCacheBean) cacheBean;
    }
}
