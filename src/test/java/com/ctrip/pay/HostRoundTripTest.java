/*
 * Robolectric tests that drive a payment from the merchant's side through PayHost. Each test
 * commits or opens a payment, acts on the SDK side, and checks the JSON string handed to the
 * merchant's callback. Any payment an earlier test left open is left first, because it would hold
 * CtripPay's serial background thread.
 */
package com.ctrip.pay;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Button;

import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.control.PayManager;
import com.ctrip.pay.framework.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostRoundTripTest {

    @Test
    public void backOnThePayScreenHandsTheLeaveResultToTheMerchant() throws Exception {
        PayHost host = PayHost.openPayScreen();
        // The service starts the SDK screen by this action rather than by class.
        assertEquals("com.ctrip.pay.SDKActivity", host.sdkIntent.getAction());

        // Leaving with Back, without paying, still hands finish 1 to the merchant.
        assertEquals("{\"finish\":\"1\"}", host.leave());
    }

    @Test
    public void endPayHandsTheResultOverAndALaterLeaveIsHarmless() throws Exception {
        PayHost host = PayHost.commit("order_id=20260101000001");
        // 0 is the fallback when the intent carries no token.
        int token = host.sdkIntent.getIntExtra(PayManager.KEY_PAY_TOKEN, 0);

        PayFinish.endPay(token);
        assertEquals("{\"finish\":\"1\"}", host.awaitResult());
        // This leave runs after the result has arrived, for the same token; nothing is asserted
        // after it.
        PayFinish.leavePay(token);
    }

    @Test
    public void commitWithoutOrderInfoEndsQuietly() throws Exception {
        PayHost.leaveOpenPayment();
        // as the platform does when a connection that was never bound is unbound
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // With a null callback, the only visible outcome is the task's status.
        final CtripPay pay = new CtripPay(Robolectric.setupActivity(PayHost.MerchantActivity.class), null);
        pay.commit(null);

        // waitFor gives non-null only once the task reaches FINISHED; a 10 s timeout gives null
        // and fails the assertion.
        assertNotNull(PayHost.waitFor(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return pay.getStatus() == AsyncTask.Status.FINISHED ? Boolean.TRUE : null;
            }
        }));
    }

    @Test
    public void testScreenReportsItsResultAndSaysHello() throws Exception {
        PayHost host = PayHost.commit("order_id=20260101000001");
        // Reuses the service's intent, token included, but points it at TestActivity instead of
        // the pay screen.
        final TestActivity screen = Robolectric.buildActivity(TestActivity.class,
                new Intent(host.sdkIntent).setClass(RuntimeEnvironment.getApplication(), TestActivity.class)).setup().get();
        // The button exists only once the screen has built its content, so waitFor keeps running
        // the main looper until it can be found.
        Button test = PayHost.waitFor(new Supplier<Button>() {
            @Override
            public Button get() {
                return (Button) screen.findViewById(ResourceUtil.getIDByName("test"));
            }
        });
        assertNotNull(test);

        ((Button) screen.findViewById(ResourceUtil.getIDByName("test2"))).performClick();
        // test2 should produce a log entry under a tag ending in CtripPaySDK-BUSINESS whose JSON
        // message field starts with the hello text.
        assertNotNull(PayHost.waitFor(new Supplier<ShadowLog.LogItem>() {
            @Override
            public ShadowLog.LogItem get() {
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    if (item.tag.endsWith("CtripPaySDK-BUSINESS") && item.msg.contains("\"message\":\"Hello, Native(Android)SDK")) {
                        return item;
                    }
                }
                return null;
            }
        }));

        test.performClick();
        // Pressing test hands {"result":1} to the merchant and closes the screen.
        assertEquals("{\"result\":1}", host.awaitResult());
        assertTrue(screen.isFinishing());
    }
}
