package com.ctrip.pay.base.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ctrip.pay.view.widget.CtripKeyboardEditText;

/**
 * Shows and hides the soft keyboard. A field that uses the in-app keyboard gets that one instead of
 * the system's.
 */
public class CtripInputMethodManager {

    /**
     * Focuses the field and shows the keyboard once the field is in a window; callers may run
     * this while the view is still being built.
     */
    public static void showSoftInput(final EditText editText) {
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                if (editText instanceof CtripKeyboardEditText
                        && ((CtripKeyboardEditText) editText).isUseCtripKeyBoard()) {
                    ((CtripKeyboardEditText) editText).showCtripKeyboard();
                } else {
                    getManager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public static void hideSoftInput(EditText editText) {
        if (editText instanceof CtripKeyboardEditText) {
            ((CtripKeyboardEditText) editText).hideCtripKeyboard();
        }
        getManager(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the fragment's window; does nothing once the fragment is detached.
     */
    public static void hideSoftInput(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : fragment.getView();
        if (view != null) {
            getManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
