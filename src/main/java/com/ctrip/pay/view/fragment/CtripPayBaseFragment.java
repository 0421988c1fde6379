/*
 * Base class for the payment fragments that adds a way to close the current fragment and a tag
 * derived from its class.
 */
package com.ctrip.pay.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ctrip.pay.base.helper.CtripInputMethodManager;
import com.ctrip.pay.base.helper.FragmentController;

public abstract class CtripPayBaseFragment extends Fragment {

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the keyboard first, then removes this fragment through its fragment manager.
     */
    public void dismissSelf() {
        CtripInputMethodManager.hideSoftInput(this);
        FragmentController.removeFragment(getFragmentManager(), this);
    }

    public String getTagName() {
        // Uses the fully qualified class name, so all instances of one class share the same tag.
        return getClass().getName();
    }

}
