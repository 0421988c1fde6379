/*
 * Static helpers that build dialog fragments and show them through a FragmentManager. Each show
 * method first wraps the DialogExchangeModel in a Bundle with initFragmentArguments. When a
 * listener container is given, it attaches the common cancel, detach, stop and dismiss listeners,
 * adds the button listeners for the execute and single dialogs, and then shows the fragment under
 * a tag. removeProgressDialog finds the progress dialog by that tag, so it can dismiss only a
 * dialog shown under it.
 */
package com.ctrip.pay.base.helper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.ctrip.pay.view.dialog.CtripBaseDialogFragment;
import com.ctrip.pay.view.dialog.CtripExecuteDialogFragment;
import com.ctrip.pay.view.dialog.CtripProgressDialogFragment;
import com.ctrip.pay.view.dialog.CtripSingleDialogFragment;
import com.ctrip.pay.view.dialog.DialogEventListenerContainer;
import com.ctrip.pay.view.dialog.DialogExchangeModel;

public class CtripDialogController {

    public CtripDialogController() {
    }

    /**
     * Shown under the tag that removeProgressDialog looks up.
     */
    public static void showProgressDialog(FragmentManager fm, DialogEventListenerContainer dialogEventListenerContainer, DialogExchangeModel dialogExchangeModel) {
        CtripProgressDialogFragment progressDialog = CtripProgressDialogFragment.newInstance(initFragmentArguments(dialogExchangeModel));
        // A null container is allowed; the dialog is still shown, just without listeners from
        // here.
        if (dialogEventListenerContainer != null) {
            setDialogCommonListener(progressDialog, dialogEventListenerContainer);
        }
        progressDialog.show(fm, CtripProgressDialogFragment.FRAGMENT_TAG);
    }

    public static void removeProgressDialog(FragmentManager fm) {
        // findFragmentByTag returns a single fragment, so if several progress dialogs were shown,
        // each call dismisses at most one of them.
        DialogFragment progressDialog = (DialogFragment) fm.findFragmentByTag(CtripProgressDialogFragment.FRAGMENT_TAG);
        // If nothing is found under the tag, for example because it was never shown or was already
        // removed, the call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike the other show methods, here the caller supplies both the fragment and its tag. The
     * arguments set on the fragment are replaced by a Bundle holding only the exchange model.
     */
    public static void showCustomDialog(FragmentManager fm, CtripBaseDialogFragment customDialog, String customDialogName, DialogEventListenerContainer dialogEventListenerContainer,
                                  DialogExchangeModel dialogExchangeModel) {
        customDialog.setArguments(initFragmentArguments(dialogExchangeModel));
        if (dialogEventListenerContainer != null) {
            setDialogCommonListener(customDialog, dialogEventListenerContainer);
        }
        customDialog.show(fm, customDialogName);
    }

    public static void showExecuteDialog(FragmentManager fm, DialogEventListenerContainer dialogEventListenerContainer, DialogExchangeModel dialogExchangeModel) {
        CtripExecuteDialogFragment executeDialog = CtripExecuteDialogFragment.newInstance(initFragmentArguments(dialogExchangeModel));
        if (dialogEventListenerContainer != null) {
            setDialogCommonListener(executeDialog, dialogEventListenerContainer);
            // The left and right button listeners are set only inside the null check, so without a
            // container neither button gets a listener here.
            executeDialog.setLeftOnClickListener(dialogEventListenerContainer.leftOnClickListener);
            executeDialog.setRightOnClickListener(dialogEventListenerContainer.rightOnClickListener);
        }
        executeDialog.show(fm, CtripExecuteDialogFragment.FRAGMENT_TAG);
    }

    public static void showSingleDialog(FragmentManager fm, DialogEventListenerContainer dialogEventListenerContainer, DialogExchangeModel dialogExchangeModel) {
        CtripSingleDialogFragment singleOperationDialog = CtripSingleDialogFragment.newInstance(initFragmentArguments(dialogExchangeModel));
        if (dialogEventListenerContainer != null) {
            setDialogCommonListener(singleOperationDialog, dialogEventListenerContainer);
            // The single button listener is set only when a container is passed.
            singleOperationDialog.setSingleOnClickListener(dialogEventListenerContainer.singleOnClickListener);
        }
        singleOperationDialog.show(fm, "CtripExecuteDialogFragment");
    }

    private static Bundle initFragmentArguments(DialogExchangeModel dialogExchangeModel) {
        Bundle bundle = new Bundle();
        // The model is stored as a Serializable under the base fragment's ARGUMENTS_KEY.
        // DialogExchangeModel must therefore be Serializable for this call to compile, and the
        // fragment must read it back with that same key.
        bundle.putSerializable(CtripBaseDialogFragment.ARGUMENTS_KEY, dialogExchangeModel);
        return bundle;
    }

    private static void setDialogCommonListener(CtripBaseDialogFragment dlg, DialogEventListenerContainer dialogEventListenerContainer) {
        // The four listeners are passed straight from the container to the setters, including any
        // that are null.
        dlg.setOnCancelListener(dialogEventListenerContainer.onCancelListener);
        dlg.setOnDetchListener(dialogEventListenerContainer.onDetchListener);
        dlg.setOnStopListener(dialogEventListenerContainer.onStopListener);
        dlg.setOnDismissListener(dialogEventListenerContainer.onDismissListener);
    }
}
