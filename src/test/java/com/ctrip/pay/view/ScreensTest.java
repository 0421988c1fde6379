/*
 * Opens the pay screen through PayHost, with PayServer behind it, and reaches the SDK's screens as
 * a user would: the preselected pay screen, the pay-type dialog, the card-bin page, the phone
 * dialog, the in-page pay-type list and bank search. Each test opens its own screen and shares no
 * fields with the others. Where a test needs a different server state, a setup Runnable calls
 * PayServer hooks before the screen loads. The find helper types a query and reads the result
 * adapter, and text reads a TextView.
 */
package com.ctrip.pay.view;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.pay.PayHost;
import com.ctrip.pay.base.helper.CtripDialogController;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.util.DeviceUtil;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.dialog.DialogExchangeModel;
import com.ctrip.pay.view.fragment.CardBinFragment;
import com.ctrip.pay.view.fragment.CtripPayUpdatePhoneNumberFragment;
import com.ctrip.pay.view.widget.PayTypeContainerInPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import payserver.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The SDK's screens driven the way a user reaches them from the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void payScreenShowsTheOrderAndTheServersChoiceWithItsRows() throws Exception {
        // openPayScreen without arguments runs no setup, so PayServer is in its reset state.
        PayScreenDriver user = new PayScreenDriver(PayHost.openPayScreen());

        assertEquals("上海-北京 机票", text(user.view("ctrip_pay_order_title")));
        assertEquals("¥1280.00", text(user.view("ctrip_pay_order_amount")));
        // the stand-in preselects the saved card UC0001, which asks for its phone and an SMS code
        assertEquals(2, ((ViewGroup) user.view("ctrip_pay_info_input_layout")).getChildCount());
        // The phone row shows the number PayServer holds for UC0001 and cannot be edited on the
        // saved card.
        assertEquals(PayServer.phoneOf("UC0001"), user.phoneRow().getPhoneNo());
        assertFalse(user.phoneRow().isEditable());
        assertTrue(user.row("验证码").isShown());
    }

    @Test
    public void payTypeDialogListsTheTypesAndAPickChangesThePayScreen() throws Exception {
        PayHost host = PayHost.openPayScreen();
        PayScreenDriver user = new PayScreenDriver(host);

        user.tap("ctrip_pay_info_select_bar");
        String listed = PayScreenDriver.textOf(user.view("ctrip_pay_select_dialog_typecontainer"));
        for (String type : new String[] {"信用卡", "储蓄卡", "支付宝", "微信支付"}) {
            // Each type is expected to be followed by a newline in textOf's text. Splitting on
            // that gives exactly 2 parts only when the type appears once.
            assertEquals(listed, 2, listed.split(type + "\n", -1).length);
        }
        // Back closes the dialog so that the next pick starts from the pay screen.
        host.sdk.get().onBackPressed();

        user.choosePayType("信用卡");
        assertNotNull(user.view("ctrip_pay_card_bin_num"));
        host.sdk.get().onBackPressed();
        user.choosePayType("微信支付");
        assertEquals("微信支付", text(user.view("ctrip_pay_bar_pay_name")));
        // Once WeChat is picked, the input rows are hidden as a whole.
        assertEquals(View.GONE, host.sdk.get().findViewById(ResourceUtil.getIDByName("ctrip_pay_info_input_layout")).getVisibility());
    }

    @Test
    public void cardBinPageKeepsItsCardsWhenTheScreenSavesItsState() throws Exception {
        PayHost host = PayHost.openPayScreen();
        new PayScreenDriver(host).choosePayType("信用卡");
        Bundle state = new Bundle();
        // The test has no assertion: it fails only if saving the state or writing the Bundle to a
        // Parcel throws, for example on a value that cannot be parcelled.
        host.sdk.saveInstanceState(state);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.recycle();
    }

    @Test
    public void customDialogTakesItsModel() throws Exception {
        FragmentManager fm = PayHost.openPayScreen().sdk.get().getSupportFragmentManager();
        CtripPayUpdatePhoneNumberFragment dialog = CtripPayUpdatePhoneNumberFragment.newInstance();
        DialogExchangeModel backable = new DialogExchangeModel();
        backable.isBackable = true;
        // The model's isBackable is expected to make the dialog cancelable.
        // executePendingTransactions runs the show so the dialog is attached before the check.
        CtripDialogController.showCustomDialog(fm, dialog, "CtripPayUpdatePhoneNumberFragment", null, backable);
        fm.executePendingTransactions();

        assertTrue(dialog.isCancelable());
    }

    @Test
    public void withNothingPreselectedThePageListsThePayTypesAndCreditOpensTheCardBinPage() throws Exception {
        // PayServer fills select_item_info from the first listed card with status bit 1. Cards of
        // withdrawn brands are skipped before that check, so an empty object is sent when none is
        // left.
        PayHost host = PayHost.openPayScreen(new Runnable() {
            @Override
            public void run() {
                // with its saved card's brand the stand-in preselects nothing
                PayServer.withdrawBrand("ICBC-D");
            }
        });
        PayScreenDriver user = new PayScreenDriver(host);
        // The credit type is tapped in the page's own list, ctrip_pay_type_container, not in the
        // dialog.
        user.tapPayType("ctrip_pay_type_container", "信用卡");
        assertNotNull(user.view("ctrip_pay_card_bin_num"));
        // the card-bin page gets the debit cards as its debit list
        List<String> debitBanks = new ArrayList<>();
        // Every CardBinFragment on the manager is read. Its arguments hold the debit cards as a
        // List of CardViewModel under KEY_FOR_DEBIT_CARD_LIST.
        for (Fragment page : host.sdk.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof CardBinFragment) {
                for (Object card : (List<?>) page.getArguments().getSerializable("KEY_FOR_DEBIT_CARD_LIST")) {
                    debitBanks.add(((CardViewModel) card).bankName);
                }
            }
        }
        assertTrue(debitBanks.toString(), debitBanks.contains("交通银行"));

        // a list built again counts only its own rows
        PayTypeContainerInPage rows = new PayTypeContainerInPage(host.sdk.get());
        List<PayTypeInfoViewModel> types = Arrays.asList(new PayTypeInfoViewModel(), new PayTypeInfoViewModel());
        rows.setPayTypes(types, null);
        rows.setPayTypes(types, null);
        // The same two types are set twice. The total height must equal two rows of 56 dp, not
        // four, so a second setPayTypes replaces the earlier rows.
        assertEquals(2 * DeviceUtil.getPixelFromDip(56), rows.getTotalItemHeight());
    }

    @Test
    public void bankSearchFindsBanksByNamePinyinAndInitialsAndClearsAndCancels() throws Exception {
        PayHost host = PayHost.openPayScreen(new Runnable() {
            @Override
            public void run() {
                // without Alipay, a debit card is chosen from the bank list
                PayServer.withdrawBrand("ALIPAY");
            }
        });
        PayScreenDriver user = new PayScreenDriver(host);
        user.choosePayType("储蓄卡");
        View list = user.view("ctrip_pay_bank_list_listview");
        // The list view is kept so that, after cancel, the test can check the same instance is
        // shown again.
        user.tap("ctrip_pay_bank_list_top_search");

        EditText box = (EditText) user.view("ctrip_pay_bank_search_auto_fix_text");
        ListView results = (ListView) user.view("ctrip_pay_bank_search_auto_fix_result_list");
        View clean = host.sdk.get().findViewById(ResourceUtil.getIDByName("ctrip_pay_bank_search_clean_search_text"));
        // The queries match by Chinese name, full pinyin and uppercase initials. "xyz" matches
        // nothing but leaves the clear button shown, since the box is not empty.
        assertEquals(Arrays.asList("工商银行"), find(user, box, results, "工商"));
        assertEquals(Arrays.asList("交通银行"), find(user, box, results, "jiaotong"));
        assertEquals(Arrays.asList("浦发银行"), find(user, box, results, "PF"));
        assertEquals(Collections.emptyList(), find(user, box, results, "xyz"));
        assertEquals(View.VISIBLE, clean.getVisibility());

        clean.performClick();
        assertEquals("", box.getText().toString());
        // A null query leaves the box empty and re-reads the results, which are now empty.
        assertEquals(Collections.emptyList(), find(user, box, results, null));
        assertEquals(View.GONE, clean.getVisibility());
        user.tap("ctrip_pay_bank_search_cancel");
        // This is an identity check: cancel must bring back the very list view from before the
        // search, not a rebuilt one.
        assertTrue(user.view("ctrip_pay_bank_list_listview") == list);
    }

    /** Types the query (null: leaves the box as it is) and returns the banks listed. */
    private static List<String> find(PayScreenDriver user, EditText box, ListView results, String query) {
        if (query != null) {
            box.setText(query);
        }
        // idle runs before the adapter is read so that the results reflect the text just set.
        user.idle();
        List<String> banks = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            // Every result item is expected to be a CardViewModel. Bank names are returned in
            // adapter order, and an empty adapter gives an empty list.
            banks.add(((CardViewModel) results.getAdapter().getItem(i)).bankName);
        }
        return banks;
    }

    private static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
