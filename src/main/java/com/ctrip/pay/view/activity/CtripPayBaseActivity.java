package com.ctrip.pay.view.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the pay screens. Pages are fragments placed in android.R.id.content through
 * FragmentController, so the activity sets no content view of its own.
 */
public class CtripPayBaseActivity extends FragmentActivity {
}
