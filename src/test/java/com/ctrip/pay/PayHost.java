package com.ctrip.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.android.app.pay.PayTask;
import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.control.PayManager;
import com.ctrip.pay.view.activity.CtripPayActivity;
import com.ctrip.pay.view.fragment.PayTypeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

import payserver.PayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant app's side of a payment under Robolectric, for the start example and the tests:
 * the pay server stand-in running, an order committed through CtripPay, and the SDK screen that
 * the pay service asked for.
 */
public class PayHost {

    /** The merchant's screen, keeping what the SDK hands back. */
    public static class MerchantActivity extends Activity {
        public volatile String payResult;
    }

    public final MerchantActivity merchant;
    /** The intent the pay service started the SDK screen with (action and PAY_TOKEN). */
    public final Intent sdkIntent;
    public ActivityController<CtripPayActivity> sdk;

    private static PayHost lastCommitted;

    private PayHost(MerchantActivity merchant, Intent sdkIntent) {
        this.merchant = merchant;
        this.sdkIntent = sdkIntent;
    }

    /** Starts the stand-in and commits an order; returns once the service asked for its screen. */
    public static PayHost commit(String orderInfo) throws Exception {
        return commit(orderInfo, null);
    }

    /** The same, with the stand-in set up after its reset by serverSetup (when not null). */
    public static PayHost commit(String orderInfo, Runnable serverSetup) throws Exception {
        leaveOpenPayment();
        PayServer.start();
        PayServer.reset();
        PayTask.setAnswerPaid(false);
        if (serverSetup != null) {
            serverSetup.run();
        }
        final MerchantActivity merchant = Robolectric.setupActivity(MerchantActivity.class);
        new CtripPay(merchant, new CtripPayResultCallBack() {
            @Override
            public void payResult(String result) {
                merchant.payResult = result;
            }
        }).commit(orderInfo);
        lastCommitted = new PayHost(merchant, waitFor(new Supplier<Intent>() {
            @Override
            public Intent get() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }));
        return lastCommitted;
    }

    /** Leaves a payment that an earlier test left open: it holds CtripPay's serial background thread. */
    public static void leaveOpenPayment() {
        if (lastCommitted != null && lastCommitted.merchant.payResult == null) {
            PayFinish.leavePay(lastCommitted.sdkIntent.getIntExtra(PayManager.KEY_PAY_TOKEN, 0));
        }
    }

    /** Commits an order and opens the SDK screen once it shows the pay page. */
    public static PayHost openPayScreen() throws Exception {
        return openPayScreen(null);
    }

    /** The same, with the stand-in set up after its reset (e.g. PayServer.setRestricted(true)). */
    public static PayHost openPayScreen(Runnable serverSetup) throws Exception {
        final PayHost host = commit("order_id=20260101000001", serverSetup);
        host.sdk = Robolectric.buildActivity(CtripPayActivity.class, host.sdkIntent).setup();
        waitFor(new Supplier<PayTypeFragment>() {
            @Override
            public PayTypeFragment get() {
                return (PayTypeFragment) host.sdk.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            }
        });
        return host;
    }

    /** Presses Back on the SDK screen and lets it close; returns what the merchant received. */
    public String leave() {
        sdk.get().onBackPressed();
        if (sdk.get().isFinishing()) {
            sdk.pause().stop().destroy();
        }
        return awaitResult();
    }

    public String awaitResult() {
        return waitFor(new Supplier<String>() {
            @Override
            public String get() {
                return merchant.payResult;
            }
        });
    }

    /** Runs the main looper until the supplier gives something, for at most 10 s; else null. */
    public static <T> T waitFor(Supplier<T> condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }
}
