/*
 * Hosts the payment entry screen. It reads the pay token from its intent, hands itself as the
 * IEntryView to an EntryPresenterImpl and starts the payment. It then shows the pay-type fragment
 * and a progress dialog when those view methods are called. On destroy it reports the stored token
 * to PayFinish.
 */
package com.ctrip.pay.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.helper.CtripDialogController;
import com.ctrip.pay.base.helper.FragmentController;
import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.control.PayManager;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.view.dialog.DialogExchangeModel;
import com.ctrip.pay.view.fragment.PayTypeFragment;
import com.ctrip.pay.view.iview.IEntryView;
import com.ctrip.pay.view.presenter.EntryPresenterImpl;
import com.ctrip.pay.view.presenter.IEntryPresenter;

public class CtripPayActivity extends CtripPayBaseActivity implements IEntryView {

    private IEntryPresenter mEntryPresenter;
    private int              payResultID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // The value is -1 when the extra is absent; if the intent itself is null, the field
            // keeps its default 0. The same value is passed to PayFinish.leavePay on destroy.
            payResultID = getIntent().getIntExtra(PayManager.KEY_PAY_TOKEN, -1);
        }

        LogUtil.log("activity oncreate......alex");

        mEntryPresenter = new EntryPresenterImpl(this);

        mEntryPresenter.initPayment();
    }

    @Override
    public void showPayTypeFragment(PayCacheBean requestBean) {

        PayTypeFragment payTypeFragment = new PayTypeFragment();
        payTypeFragment.setCacheBean(requestBean);

        // A fragment that has not been added has no tag yet, so getTag() passes null here.
        FragmentController.replaceFragment(getSupportFragmentManager(), payTypeFragment, payTypeFragment.getTag());
    }

    @Override
    public void showLoadingView() {
        DialogExchangeModel dialogExchangeModel = new DialogExchangeModel();
        dialogExchangeModel.isCloseable = true;
        dialogExchangeModel.isBackable = true;
        CtripDialogController.showProgressDialog(getSupportFragmentManager(), null, dialogExchangeModel);
    }

    @Override
    public void removeLoadingView() {
        CtripDialogController.removeProgressDialog(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // The pay page is the first entry on the back stack: Back there leaves the screen instead
        // of leaving it empty.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reached after any finish, including the one in onBackPressed, so the token is reported
        // however the screen is left.
        PayFinish.leavePay(payResultID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
