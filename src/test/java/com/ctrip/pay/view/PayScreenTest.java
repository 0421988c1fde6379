/*
 * Drives the payment screen through PayHost and PayScreenDriver under Robolectric, with PayServer
 * answering its requests. It checks three things: what the screen shows, what PayServer received
 * (lastRequest by service name) or now holds, and the result JSON the host gets when the screen
 * finishes. Each test first calls open, which sets host and user. The optional Runnable given to
 * open is passed to PayHost.openPayScreen as the server setup, so PayServer hooks such as
 * withdrawBrand, setRestricted and setPaid go there. setPaid can also be called later, before the
 * request it should affect. The tap helper wraps a tap in a Runnable so that toastAfter can catch
 * the message the tap raises.
 */
package com.ctrip.pay.view;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.android.app.pay.PayTask;
import com.ctrip.pay.PayHost;
import com.ctrip.pay.base.helper.PageExchangeController;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.fragment.BankListFragment;
import com.ctrip.pay.view.interfaces.IExchangeDataProvider;
import com.ctrip.pay.view.widget.CtripEditText;
import com.ctrip.pay.view.widget.PayPhoneGetVerifyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import payserver.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The pay screen against the pay server stand-in, each from the user's taps
 * to what the screen shows, what the stand-in received or stores, and the merchant's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    /**
     * Set by open at the start of every test. host.sdk.get() gives the screen object whose views,
     * fragment manager and finishing state the assertions read.
     */
    private PayHost host;
    private PayScreenDriver user;

    /**
     * serverSetup may be null, as in several tests here; it is handed to openPayScreen unchanged.
     */
    private void open(Runnable serverSetup) throws Exception {
        host = PayHost.openPayScreen(serverSetup);
        user = new PayScreenDriver(host);
    }

    @Test
    public void cardNumberFindsItsCardWhoseCheckedDetailsAreSubmitted() throws Exception {
        open(null);
        user.choosePayType("信用卡");
        // The number field is a CtripEditText wrapper, and typing goes into the inner EditText
        // returned by getmEditText.
        final EditText cardNumber = ((CtripEditText) user.view("ctrip_pay_card_bin_num")).getmEditText();
        user.type(cardNumber, "6200000000000000");
        // The expected text is the message PayServer's GetCardInfoByCardBin returns when no bin in
        // its data starts the number, or when the matching bank has no brand (UNKNOWN_CARD_BIN).
        assertEquals("暂不支持该卡，请换卡支付", user.toastAfter(tap("ctrip_pay_card_bin_next")));

        // 4392250012345678 has 16 digits, so it passes PayServer's 6 to 19 digit check. The
        // longest bin that starts it picks the brand.
        user.retype(cardNumber, "4392250012345678");
        user.tap("ctrip_pay_card_bin_next");
        // the bin's card (a CMB credit card) is back on the pay screen with its number and rows
        assertEquals("4392 2500 1234 5678", user.row("卡号").getEditorText());
        user.type(user.row("持卡人").getmEditText(), "张三");
        user.type(user.row("证件号码").getmEditText(), "11010519491231002X");
        // get(YEAR) + 1 is a four-digit year and substring(2) keeps its last two digits. An expiry
        // built from it in December is never in the past.
        String nextYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1).substring(2);
        // a digit typed before a formatted month leaves no year, so the slash and what follows go
        final EditText expiry = user.row("有效期").getmEditText();
        // After "05" alone nothing follows the month. Inserting "1" at index 0 leaves the three
        // digits "105" with no slash added.
        user.type(expiry, "05");
        expiry.getText().insert(0, "1");
        assertEquals("105", expiry.getText().toString());
        // Here a year digit follows the month. After the same insert the field is expected to read
        // "105/": the year digit is dropped and a trailing slash is left.
        user.retype(expiry, "052");
        expiry.getText().insert(0, "1");
        assertEquals("105/", expiry.getText().toString());
        // the expiring-card tip's link fades the tip and keeps the editable date row
        TextView tip = (TextView) host.sdk.get().findViewById(ResourceUtil.getIDByName("ctrip_pay_info_bottom_tip"));
        Spanned link = (Spanned) tip.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(tip);
        // The fade is advanced by hand: the step at 0 starts it and the step at 1000 ms carries it
        // on, after which the tip is expected to be GONE.
        tip.getAnimation().getTransformation(0, new Transformation());
        tip.getAnimation().getTransformation(1000, new Transformation());
        assertEquals(View.GONE, tip.getVisibility());
        // Month 12 plus the two-digit next year, for example "12" + "xy", is shown as "12/xy".
        user.retype(user.row("有效期").getmEditText(), "12" + nextYear);
        assertEquals("12/" + nextYear, user.row("有效期").getmEditText().getText().toString());
        // A two-digit CVV is too short, so the submit below is refused on the screen.
        user.type(user.row("CVV").getmEditText(), "12");
        user.type(user.phoneRow().getEditText(), "13912345678");

        // The refusal happens before any request. The toast is the CVV hint, the CVV row and the
        // still empty SMS-code row are marked selected, the phone row is not, and lastRequest
        // gives null because no SubmitPaymentInfo was sent.
        assertEquals(ResourceUtil.getString("ctrip_pay_input_valid_cvv_hint"),
                user.toastAfter(tap("ctrip_pay_type_submit")));
        assertTrue(user.row("CVV").isSelected());
        assertTrue(user.row("验证码").isSelected());
        assertFalse(user.phoneRow().isSelected());
        assertEquals("13912345678", user.phoneRow().getPhoneNo());
        assertNull(user.lastRequest("SubmitPaymentInfo"));

        user.type(user.row("CVV").getmEditText(), "123");
        user.type(user.row("验证码").getmEditText(), "123456");
        user.tap("ctrip_pay_type_submit");
        // setPaid was never called, so PayServer answers SubmitPaymentInfo with UNPAID and this
        // message, which the dialog shows.
        assertEquals("订单未支付", user.nextDialog());
        // PayServer matches only the first paymentway_infos entry, by its channel_id, so that is
        // the entry checked here.
        JSONObject way = user.lastRequest("SubmitPaymentInfo").getJSONArray("paymentway_infos").getJSONObject(0);
        assertEquals("CMB-C", way.getString("brand_id"));
        assertEquals(1, way.getInt("card_type"));
        // pay_needinfos is a list of {info_id, value} objects. Mapping it by id lets each field be
        // checked whatever its order: 2 is the card number without spaces, 3 the holder, 5 the ID
        // number, 8 the expiry, 9 the CVV, 6 the phone and 7 the SMS code.
        Map<Integer, String> values = new HashMap<Integer, String>();
        JSONArray infos = way.getJSONArray("pay_needinfos");
        for (int i = 0; i < infos.length(); i++) {
            values.put(infos.getJSONObject(i).getInt("info_id"), infos.getJSONObject(i).optString("value"));
        }
        assertEquals("4392250012345678", values.get(2));
        assertEquals("张三", values.get(3));
        assertEquals("11010519491231002X", values.get(5));
        // The expiry "12/xy" is sent as "20xy" + "12" + "01", the first day of that month.
        assertEquals("20" + nextYear + "1201", values.get(8));
        assertEquals("123", values.get(9));
        assertEquals("13912345678", values.get(6));
        assertEquals("123456", values.get(7));
    }

    @Test
    public void bankChosenFromTheListIsTheCardOnThePayScreen() throws Exception {
        // Withdrawn brands stay out of every GetPayWayList answer until reset(), so calling
        // withdrawBrand in the setup keeps Alipay off the screen from the start.
        open(new Runnable() {
            @Override
            public void run() {
                // without Alipay, a debit card is chosen from the bank list
                PayServer.withdrawBrand("ALIPAY");
            }
        });
        // Choosing WeChat submits at once. The unpaid answer brings up the dialog, and the request
        // names brand WECHAT.
        user.choosePayType("微信支付");
        assertEquals("订单未支付", user.nextDialog());
        assertEquals("WECHAT", user.lastRequest("SubmitPaymentInfo").getJSONArray("paymentway_infos")
                .getJSONObject(0).getString("brand_id"));

        user.choosePayType("储蓄卡");
        // bankRows gives the list's row texts from top to bottom: a hot-banks header with its
        // banks, then letter headers, each followed by its banks.
        List<String> rows = user.bankRows();
        assertEquals(Arrays.asList("热门银行", "工商银行", "招商银行", "建设银行", "农业银行", "A"),
                rows.subList(0, 6));
        // hot banks stand under their letters too
        assertEquals(Arrays.asList("J", "建设银行", "交通银行"), rows.subList(rows.indexOf("J"), rows.indexOf("J") + 3));
        assertEquals("浦发银行", rows.get(rows.indexOf("P") + 1));
        user.tapBank("交通银行");
        // a card shows again what WeChat hid
        assertEquals(View.VISIBLE, host.sdk.get().findViewById(
                ResourceUtil.getIDByName("ctrip_pay_save_container")).getVisibility());

        // the submit button now pays by this debit card, not WeChat
        assertEquals(ResourceUtil.getString("ctrip_pay_input_debit_card_hint"),
                user.toastAfter(tap("ctrip_pay_type_submit")));
        // No card number has been typed yet, so submit shows the debit-card hint and selects the
        // card-number row.
        assertTrue(user.row("卡号").isSelected());

        // SMS code: a refused number shows the stand-in's message, a good one starts the countdown
        final PayPhoneGetVerifyView phone = user.phoneRow();
        // 23912345678 fails PayServer's SendVerifySms check 1\d{10}, which needs 11 digits
        // starting with 1. Its BAD_PHONE message comes back as the toast.
        user.type(phone.getEditText(), "23912345678");
        assertEquals("手机号码格式不正确", user.toastAfter(new Runnable() {
            @Override
            public void run() {
                user.sendCodeButton().performClick();
            }
        }));
        // With a valid number PayServer increments its SMS count and answers OK, and the button
        // switches to a countdown.
        user.retype(phone.getEditText(), "13912345678");
        final TextView send = user.sendCodeButton();
        send.performClick();
        // The supplier stays null until the button text contains the seconds marker. The first
        // such text it sees is expected to read 59 seconds.
        assertEquals("59秒后\n重新获取", PayHost.waitFor(new Supplier<String>() {
            @Override
            public String get() {
                return send.getText().toString().contains("秒后") ? send.getText().toString() : null;
            }
        }));
        assertFalse(send.isEnabled());
        // The SMS request's card_info carries the bank picked from the list (BOCOM-D for 交通银行) and
        // the number just typed.
        JSONObject card = user.lastRequest("SendVerifySms").getJSONObject("card_info");
        assertEquals("BOCOM-D", card.getString("brand_id"));
        assertEquals("13912345678", card.getString("mobilephone"));

        // an empty debit list keeps its title, it is no list of oversea card brands
        PageExchangeController.goNextFragment(host.sdk.get().getSupportFragmentManager(),
                BankListFragment.newInstance(null, new HashMap<String, List<CardViewModel>>(),
                        new ArrayList<CardViewModel>()), new IExchangeDataProvider() {
                    @Override
                    public Bundle provideData() {
                        return new Bundle();
                    }
                });
        // The fragment pushed above got a null first argument, an empty map and an empty list.
        // textOf reads the title view, and contains allows extra text around the debit-bank title.
        String title = PayScreenDriver.textOf(user.view("ctrip_pay_bank_list_title_view"));
        assertTrue(title, title.contains("选择储蓄卡银行"));
    }

    @Test
    public void newPhoneNumberIsStoredAndShownOrRefusedWithItsMessage() throws Exception {
        // With no setup, PayServer is in its reset state and holds the phones of its saved cards
        // as its data file gives them.
        open(null);
        // changePhoneTo sends ModifyMobilePhone. A valid 11-digit number starting with 1 is stored
        // in PayServer's phones map for UC0001.
        changePhoneTo("13912345678");
        // The row changes only after the answer arrives, so the test waits for the new number
        // instead of reading it at once.
        assertEquals("shown", PayHost.waitFor(new Supplier<String>() {
            @Override
            public String get() {
                return "13912345678".equals(user.phoneRow().getPhoneNo()) ? "shown" : null;
            }
        }));
        assertEquals("13912345678", PayServer.phoneOf("UC0001"));

        // A number starting with 2 fails the 1\d{10} check. PayServer answers BAD_PHONE and keeps
        // the stored number, and the row keeps showing it.
        changePhoneTo("23912345678");
        assertEquals("手机号码格式不正确", user.nextDialog());
        assertEquals("13912345678", PayServer.phoneOf("UC0001"));
        assertEquals("13912345678", user.phoneRow().getPhoneNo());
    }

    @Test
    public void alipayWapThenPaidAlipayAndWeChatReachAlipayAndTheMerchant() throws Exception {
        // setRestricted ORs bit 1 into pay_status in the GetPayWayList answer.
        open(new Runnable() {
            @Override
            public void run() {
                PayServer.setRestricted(true);
            }
        });
        // a bank only Alipay serves is paid through Alipay wap at once
        user.choosePayType("储蓄卡");
        // Tapping 中国银行 submits at once, naming channel CH-ALIPAY, brand BOC and sub_pay_type 1.
        // PayServer is not yet paid and answers UNPAID.
        user.tapBank("中国银行");
        assertEquals("订单未支付", user.nextDialog());
        JSONObject way = user.lastRequest("SubmitPaymentInfo").getJSONArray("paymentway_infos").getJSONObject(0);
        assertEquals("CH-ALIPAY", way.getString("channel_id"));
        assertEquals("BOC", way.getString("brand_id"));
        assertEquals(1, way.getInt("sub_pay_type"));

        // Alipay answers unpaid: the pay screen stays open for another try
        PayServer.setPaid(true);
        // PayServer now reports paid, but PayTask still answers onPayFailed because setAnswerPaid
        // was not called. PayServer adds thirdpay_sign only for a brand of type 3, and the test
        // expects that string to reach PayTask.pay.
        user.choosePayType("支付宝");
        // PayTask.pay logs "pay " plus the order string under tag PayTask. The last entry is
        // polled until one appears.
        String alipayOrder = PayHost.waitFor(new Supplier<String>() {
            @Override
            public String get() {
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PayTask");
                return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
            }
        });
        assertNotNull("nothing reached Alipay", alipayOrder);
        // alipaySign builds this string from the merchant id and order id. sub_pay_type is 2 here,
        // against 1 for the bank paid above.
        assertTrue(alipayOrder, alipayOrder.startsWith("pay partner=\"M10001\"&out_trade_no=\"20260101000001\""));
        assertTrue(alipayOrder, alipayOrder.contains("&sub_pay_type=\"2\"&sign=\""));
        // An unpaid answer from PayTask leaves the screen open for another try.
        assertFalse(host.sdk.get().isFinishing());

        // WeChat submitted while PayServer reports paid ends the payment: awaitResult gives
        // {"finish":"1"} and the screen is finishing.
        user.choosePayType("微信支付");
        assertEquals("{\"finish\":\"1\"}", host.awaitResult());
        assertTrue(host.sdk.get().isFinishing());
    }

    @Test
    public void paidAlipayEndsThePaymentForTheMerchant() throws Exception {
        // Both hooks are needed. PayServer must report SubmitPaymentInfo paid, and PayTask calls
        // onPaySuccess only when answerPaid is set and the order string is non-empty.
        open(new Runnable() {
            @Override
            public void run() {
                PayServer.setPaid(true);
                PayTask.setAnswerPaid(true);
            }
        });
        user.choosePayType("支付宝");
        assertEquals("{\"finish\":\"1\"}", host.awaitResult());
        assertTrue(host.sdk.get().isFinishing());
    }

    /**
     * Clicking the phone row opens the phone editor. The new number goes into its CtripEditText
     * and the right button confirms it, which sends ModifyMobilePhone.
     */
    private void changePhoneTo(String number) {
        user.phoneRow().performClick();
        user.type(((CtripEditText) user.view("ctrip_pay_phone_number_input")).getmEditText(), number);
        user.tap("ctrip_pay_phone_number_right_btn");
    }

    /**
     * toastAfter takes the action as a Runnable. idName is final so the anonymous class can
     * capture it.
     */
    private Runnable tap(final String idName) {
        return new Runnable() {
            @Override
            public void run() {
                user.tap(idName);
            }
        };
    }
}
