package com.ctrip.pay.view;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.pay.PayHost;
import com.ctrip.pay.base.cachebean.PayCacheBean;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.fragment.BankListFragment;
import com.ctrip.pay.view.fragment.BankSearchFragment;
import com.ctrip.pay.view.fragment.CardBinFragment;
import com.ctrip.pay.view.fragment.PayTypeFragment;
import com.ctrip.pay.view.widget.CtripEditableInfoBar;
import com.ctrip.pay.view.widget.PayPhoneGetVerifyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import payserver.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The SDK's screens driven the way a user reaches them from the pay screen (jobs 6, 7 and 10). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void payScreenShowsTheOrderAndTheServersChoiceWithItsRows() throws Exception {
        View page = payPage(PayHost.openPayScreen()).getView();

        assertEquals("上海-北京 机票", text(page, "ctrip_pay_order_title"));
        assertEquals("¥1280.00", text(page, "ctrip_pay_order_amount"));
        // the stand-in preselects the saved card UC0001, which asks for its phone and an SMS code
        ViewGroup rows = (ViewGroup) view(page, "ctrip_pay_info_input_layout");
        assertEquals(2, rows.getChildCount());
        PayPhoneGetVerifyView phone = (PayPhoneGetVerifyView) rows.getChildAt(0);
        assertEquals(PayServer.phoneOf("UC0001"), phone.getPhoneNo());
        assertFalse(phone.isEditable());
        assertEquals("验证码", ((CtripEditableInfoBar) rows.getChildAt(1)).getTitleTextView().getText().toString());
    }

    @Test
    public void payTypeDialogListsTheTypesAndAPickChangesThePayScreen() throws Exception {
        PayHost host = PayHost.openPayScreen();
        View page = payPage(host).getView();

        ViewGroup types = openPayTypeDialog(host, page);
        assertTrue(names(types).containsAll(Arrays.asList("信用卡", "储蓄卡", "微信支付")));
        row(types, "信用卡").performClick();
        assertTrue(topPage(host, CardBinFragment.class) != null);

        host.sdk.get().onBackPressed();
        topPage(host, PayTypeFragment.class);
        types = openPayTypeDialog(host, page);
        row(types, "微信支付").performClick();
        PayHost.waitFor(new Supplier<Object>() {
            @Override
            public Object get() {
                return payTypeDialog(host) == null ? "" : null;
            }
        });
        assertTrue(payTypeDialog(host) == null);
        assertEquals("微信支付", text(page, "ctrip_pay_bar_pay_name"));
        assertEquals(View.GONE, view(page, "ctrip_pay_info_input_layout").getVisibility());
    }

    @Test
    public void bankSearchFindsBanksByNamePinyinAndInitialsAndClearsAndCancels() throws Exception {
        PayHost host = PayHost.openPayScreen();
        PayTypeFragment pay = payPage(host);
        // The stand-in offers Alipay, so a debit pick opens the card-number page; the list opens
        // the way the debit pick joins it when no Alipay way is offered.
        Field field = PayTypeFragment.class.getDeclaredField("mCacheBean");
        field.setAccessible(true);
        PayCacheBean bean = (PayCacheBean) field.get(pay);
        pay.go2CardList(bean.debitCardMap, bean.debitCardList, false);
        BankListFragment list = topPage(host, BankListFragment.class);
        view(list.getView(), "ctrip_pay_bank_list_top_search").performClick();
        View search = topPage(host, BankSearchFragment.class).getView();

        EditText box = (EditText) view(search, "ctrip_pay_bank_search_auto_fix_text");
        ListView results = (ListView) view(search, "ctrip_pay_bank_search_auto_fix_result_list");
        View clean = view(search, "ctrip_pay_bank_search_clean_search_text");
        assertEquals(Arrays.asList("光大银行"), find(box, results, "光大"));
        assertEquals(Arrays.asList("交通银行"), find(box, results, "jiaotong"));
        assertEquals(Arrays.asList("浦发银行"), find(box, results, "PF"));
        assertEquals(Collections.emptyList(), find(box, results, "xyz"));
        assertEquals(View.VISIBLE, clean.getVisibility());

        assertEquals(Arrays.asList("光大银行"), find(box, results, "gd"));
        clean.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(Collections.emptyList(), find(box, results, null));
        assertEquals(View.GONE, clean.getVisibility());
        view(search, "ctrip_pay_bank_search_cancel").performClick();
        assertTrue(topPage(host, BankListFragment.class) == list);
    }

    private static PayTypeFragment payPage(PayHost host) {
        return topPage(host, PayTypeFragment.class);
    }

    /** The page on top once the main looper let it show. */
    private static <T extends Fragment> T topPage(final PayHost host, final Class<T> type) {
        return PayHost.waitFor(new Supplier<T>() {
            @Override
            public T get() {
                Fragment top = host.sdk.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
                return type.isInstance(top) && top.getView() != null ? type.cast(top) : null;
            }
        });
    }

    private static DialogFragment payTypeDialog(PayHost host) {
        return (DialogFragment) host.sdk.get().getSupportFragmentManager().findFragmentByTag("PayTypeSelectDialogFragment");
    }

    /** Taps the select bar and returns the dialog's list of pay types. */
    private static ViewGroup openPayTypeDialog(final PayHost host, View page) {
        view(page, "ctrip_pay_info_select_bar").performClick();
        DialogFragment dialog = PayHost.waitFor(new Supplier<DialogFragment>() {
            @Override
            public DialogFragment get() {
                DialogFragment dialog = payTypeDialog(host);
                return dialog != null && dialog.getView() != null ? dialog : null;
            }
        });
        return (ViewGroup) view(dialog.getView(), "ctrip_pay_select_dialog_typecontainer");
    }

    private static List<String> names(ViewGroup types) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < types.getChildCount(); i++) {
            View name = view(types.getChildAt(i), "ctrip_pay_type_item_name");
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    private static View row(ViewGroup types, String name) {
        for (int i = 0; i < types.getChildCount(); i++) {
            View label = view(types.getChildAt(i), "ctrip_pay_type_item_name");
            if (label != null && name.equals(((TextView) label).getText().toString())) {
                return types.getChildAt(i);
            }
        }
        return null;
    }

    /** Types the query (null: leaves the box as it is) and returns the banks listed. */
    private static List<String> find(EditText box, ListView results, String query) {
        if (query != null) {
            box.setText(query);
        }
        PayHost.waitFor(new Supplier<Object>() {
            @Override
            public Object get() {
                return "";
            }
        });
        List<String> banks = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            banks.add(((CardViewModel) results.getAdapter().getItem(i)).bankName);
        }
        return banks;
    }

    private static View view(View root, String id) {
        return root.findViewById(ResourceUtil.getIDByName(id));
    }

    private static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }
}
