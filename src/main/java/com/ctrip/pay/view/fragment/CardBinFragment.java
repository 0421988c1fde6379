/*
 * Collects a card number and, when Next is tapped, asks CardBinPresenterImpl for the card's
 * details. The presenter is built with this fragment and its arguments. getCardNumber exposes the
 * typed text to it, and backToPayTypeFragment closes the page and hands the resulting card to the
 * OnCardBinServiceListener.
 */
package com.ctrip.pay.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ctrip.pay.base.cachebean.CacheBean;
import com.ctrip.pay.base.cachebean.CardBinCacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.iview.ICardBinView;
import com.ctrip.pay.view.presenter.CardBinPresenterImpl;
import com.ctrip.pay.view.presenter.ICardBinPresenter;
import com.ctrip.pay.view.widget.CtripEditText;
import com.ctrip.pay.view.widget.CtripTextView;
import com.ctrip.pay.view.widget.util.UIUtil;

public class CardBinFragment extends CtripPayBaseFragment implements ICardBinView {
    private CtripTextView mNextTv;
    private CtripEditText mCardNumEt;

    private OnCardBinServiceListener mOnCardBinServiceListener;
    private ICardBinPresenter mCardBinPresenter;
    private CardBinCacheBean mCacheBean;

    public CardBinFragment() {
    }

    public void setOnCardBinServiceListener(OnCardBinServiceListener onCardBinServiceListener) {
        mOnCardBinServiceListener = onCardBinServiceListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCardBinPresenter = new CardBinPresenterImpl(this);
        mCardBinPresenter.onCreate(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_cardbin_layout"), null);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        mNextTv = (CtripTextView) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_card_bin_next"));
        mCardNumEt = (CtripEditText) v.findViewById(ResourceUtil.getIDByName("ctrip_pay_card_bin_num"));

        UIUtil.fillBankNumSpace(mCardNumEt.getmEditText(), 23, true);

        mNextTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCardBinPresenter.getCardInfo();
            }
        });
    }

    @Override
    public String getCardNumber() {
        // Returns an empty string before the view exists, so callers never get null.
        if (mCardNumEt != null) {
            return mCardNumEt.getEditorText();
        }
        return "";
    }

    @Override
    public void backToPayTypeFragment(CardViewModel card) {
        // The page is removed first and the listener is told afterwards; with no listener set, the
        // page still closes and the card is not passed on.
        dismissSelf();
        if (mOnCardBinServiceListener != null) {
            mOnCardBinServiceListener.onCardBinServiceResult(card);
        }
    }

    @Override
    public void setCacheBean(CacheBean cacheBean) {
        // Throws ClassCastException for any other bean type.
        this.mCacheBean = (CardBinCacheBean) cacheBean;
    }


    public interface OnCardBinServiceListener {
        void onCardBinServiceResult(CardViewModel card);
    }
}
