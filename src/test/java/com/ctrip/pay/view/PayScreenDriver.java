package com.ctrip.pay.view;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.pay.PayHost;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.dialog.CtripSingleDialogFragment;
import com.ctrip.pay.view.widget.CtripEditableInfoBar;
import com.ctrip.pay.view.widget.PayPhoneGetVerifyView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A user's hands on the SDK's screens for the tests: finds the views shown by id or text, taps and
 * types, and reads the toasts, dialogs and the requests the SDK logged.
 */
public class PayScreenDriver {

    private final FragmentActivity activity;
    private final List<Fragment> seenDialogs = new ArrayList<Fragment>();

    public PayScreenDriver(PayHost host) {
        activity = host.sdk.get();
    }

    /** The shown view with this id (in a page or a dialog), waiting for it; null when none. */
    public View view(final String idName) {
        return PayHost.waitFor(new Supplier<View>() {
            @Override
            public View get() {
                int id = ResourceUtil.getIDByName(idName);
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    View found = null;
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        found = ((DialogFragment) fragment).getDialog().findViewById(id);
                    }
                    if (found == null && fragment.getView() != null) {
                        found = fragment.getView().findViewById(id);
                    }
                    if (found != null && found.isShown()) {
                        return found;
                    }
                }
                return null;
            }
        });
    }

    public void tap(String idName) {
        view(idName).performClick();
        idle();
    }

    /** Select bar, then the pay-type dialog's row with this name. */
    public void choosePayType(String name) {
        tap("ctrip_pay_info_select_bar");
        tapPayType("ctrip_pay_select_dialog_typecontainer", name);
    }

    /** The row with this name in the pay-type list shown with this id (dialog or page). */
    public void tapPayType(String listIdName, String name) {
        ViewGroup rows = (ViewGroup) view(listIdName);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (textOf(rows.getChildAt(i)).contains(name + "\n")) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no pay type " + name);
    }

    /** The row of the pay screen labelled so, waiting for it. */
    public CtripEditableInfoBar row(final String label) {
        CtripEditableInfoBar row = PayHost.waitFor(new Supplier<CtripEditableInfoBar>() {
            @Override
            public CtripEditableInfoBar get() {
                for (View view : all(activity.getWindow().getDecorView())) {
                    if (view instanceof CtripEditableInfoBar && view.isShown() && label.equals(
                            ((CtripEditableInfoBar) view).getTitleTextView().getText().toString())) {
                        return (CtripEditableInfoBar) view;
                    }
                }
                return null;
            }
        });
        if (row == null) {
            throw new AssertionError("no row " + label);
        }
        return row;
    }

    public PayPhoneGetVerifyView phoneRow() {
        for (View view : all(activity.getWindow().getDecorView())) {
            if (view instanceof PayPhoneGetVerifyView && view.isShown()) {
                return (PayPhoneGetVerifyView) view;
            }
        }
        throw new AssertionError("no phone row");
    }

    /** The phone row's send button, showing "获取验证码" or the countdown. */
    public TextView sendCodeButton() {
        ArrayList<View> found = new ArrayList<View>();
        phoneRow().findViewsWithText(found, "获取验证码", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Types key by key at the end, as a user does. */
    public void type(EditText editText, String keys) {
        for (char key : keys.toCharArray()) {
            editText.append(String.valueOf(key));
        }
    }

    /** Clears the row and types into it. */
    public void retype(EditText editText, String keys) {
        editText.setText("");
        type(editText, keys);
    }

    /** Runs the action and returns the text of the toast it leads to (waiting for it). */
    public String toastAfter(Runnable action) {
        final int shown = ShadowToast.shownToastCount();
        action.run();
        return PayHost.waitFor(new Supplier<String>() {
            @Override
            public String get() {
                return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
            }
        });
    }

    /** The text of the next message dialog shown (waiting for it); closes it with its button. */
    public String nextDialog() {
        Fragment dialog = PayHost.waitFor(new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof CtripSingleDialogFragment && !seenDialogs.contains(fragment)
                            && fragment.getView() != null) {
                        return fragment;
                    }
                }
                return null;
            }
        });
        if (dialog == null) {
            return null;
        }
        seenDialogs.add(dialog);
        String text = ((TextView) dialog.getView().findViewById(
                ResourceUtil.getIDByName("ctrip_pay_dialog_single_content_text"))).getText().toString();
        dialog.getView().findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_single_btn")).performClick();
        idle();
        return text;
    }

    /** What each row of the bank list shows, top to bottom. */
    public List<String> bankRows() {
        ListView list = (ListView) view("ctrip_pay_bank_list_listview");
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(textOf(list.getAdapter().getView(i, null, list)).trim());
        }
        return rows;
    }

    public void tapBank(String name) {
        ListView list = (ListView) view("ctrip_pay_bank_list_listview");
        int position = bankRows().indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The last request for this service, as the SDK logged it before sending. */
    public JSONObject lastRequest(String service) {
        String prefix = "Request Json String: ";
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith(prefix)) {
                try {
                    JSONObject request = new JSONObject(item.msg.substring(prefix.length()));
                    if (service.equals(request.getJSONObject("head").getString("service_name"))) {
                        last = request;
                    }
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return last;
    }

    public void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        for (View child : all(view)) {
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && ((TextView) child).getText().length() > 0) {
                text.append(((TextView) child).getText()).append('\n');
            }
        }
        return text.toString();
    }

    private static List<View> all(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }
}
