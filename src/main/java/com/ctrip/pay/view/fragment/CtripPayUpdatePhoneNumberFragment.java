/*
 * Shows a dialog for entering a new phone number, with two buttons that notify optional listeners
 * when clicked. onCreateView inflates the layout and binds the input and both buttons. The left
 * button always closes the dialog and then notifies its listener. The right button only notifies
 * its listener and never closes the dialog itself. The button labels swap with the platform API
 * level, but the click behaviour stays tied to the button's position. Callers read the typed
 * number through getInputPhoneNumber.
 */
package com.ctrip.pay.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.dialog.CtripBaseDialogFragment;
import com.ctrip.pay.view.dialog.DialogEventListener;
import com.ctrip.pay.view.widget.CtripEditText;

public class CtripPayUpdatePhoneNumberFragment extends CtripBaseDialogFragment {

    public static final String TAG = "CtripPayUpdatePhoneNumberFragment";

    /**
     * Read at click time, so it can be set or replaced after the view exists. When it is null, a
     * left click only closes the dialog.
     */
    private DialogEventListener mLeftOnClickListener;

    /**
     * When this is null, a right click does nothing, because that handler never calls dismiss.
     */
    private DialogEventListener mRightOnClickListener;

    private CtripEditText mUpdateEditText;

    private View mContentLayout;

    private TextView mLeftButton;

    private TextView mRightButton;

    public void setLeftOnClickListener(DialogEventListener listener) {
        mLeftOnClickListener = listener;
    }

    public void setRightOnClickListener(DialogEventListener listener) {
        mRightOnClickListener = listener;
    }

    public static CtripPayUpdatePhoneNumberFragment newInstance() {
        return new CtripPayUpdatePhoneNumberFragment();
    }

    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against the container.
        mContentLayout = inflater.inflate(
                ResourceUtil.getLayoutIDByName("ctrip_pay_type_update_phone_dialog"), null);
        initView(mContentLayout);

        return mContentLayout;
    }

    private void initView(View layout) {
        mUpdateEditText = (CtripEditText) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_phone_number_input"));
        mLeftButton = (TextView) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_phone_number_left_btn"));
        mRightButton = (TextView) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_phone_number_right_btn"));
        // On API 14 and above, the right button gets the "ctrip_pay_determine" string and the left
        // gets "ctrip_pay_cancel". Below API 14 the two labels swap. The handlers further down do
        // not change, so the left button dismisses whichever label it shows.
        if (isNewApi()) {
            mRightButton.setText(ResourceUtil.getString("ctrip_pay_determine"));
            mLeftButton.setText(ResourceUtil.getString("ctrip_pay_cancel"));
        }
        else{
            mRightButton.setText(ResourceUtil.getString("ctrip_pay_cancel"));
            mLeftButton.setText(ResourceUtil.getString("ctrip_pay_determine"));
        }
        mLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so the listener always runs with the dialog
                // already closing.
                dismiss();
                if (mLeftOnClickListener != null) {
                    mLeftOnClickListener.onEvent();
                }
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRightOnClickListener != null) {
                    mRightOnClickListener.onEvent();
                }
            }
        });
        // mIsSpaceable and mSpaceCancelListener are inherited. When the flag is set, a tap on the
        // root layout that no child consumes goes to that listener.
        if (mIsSpaceable) {
            layout.setOnClickListener(mSpaceCancelListener);
        }
    }

    /**
     * Returns an empty string until onCreateView has bound the input field.
     */
    public String getInputPhoneNumber() {
        return mUpdateEditText != null ? mUpdateEditText.getEditorText() : "";
    }

    public CtripEditText getUpdateEditText() {
        return mUpdateEditText;
    }
    
    /**
     * ICE_CREAM_SANDWICH is API level 14.
     */
    private boolean isNewApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
