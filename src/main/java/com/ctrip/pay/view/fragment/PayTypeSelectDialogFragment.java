/*
 * Shows a dialog that lists the supported payment types and lets the user pick one. The list, the
 * restrict flag and the selection listener must be set before onCreateView. initViews hands them
 * to the container and the notice view only once, and it also gives the container this fragment. A
 * tap on the root layout or on the cancel button plays an exit animation on the content layout.
 * The dialog is dismissed only when that animation ends, so the content animates out before the
 * window closes.
 */
package com.ctrip.pay.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.pay.base.viewmodel.PayTypeInfoViewModel;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.dialog.CtripBaseDialogFragment;
import com.ctrip.pay.view.widget.PayTypeContainer;
import com.ctrip.pay.view.widget.PayTypeContainerInDialog;

import java.util.List;

public class PayTypeSelectDialogFragment extends CtripBaseDialogFragment {

    public static final String TAG = "PayTypeSelectDialogFragment";

    private View mLayout;

    private LinearLayout mContentLayout;

    private ImageButton mCancelBtn;

    private TextView mRetrictTv;

    private PayTypeContainerInDialog mPayTypeContainer;

    /**
     * Decides whether the notice view is shown. It is read only once, while the views are built.
     */
    private boolean mIsPayRestrict = false;

    private PayTypeContainer.OnPayTypeSelectedListener mPayTypeSelectedListener;

    /**
     * Handed to the container in initViews. Replacing this field later does not update a view that
     * already exists.
     */
    private List<PayTypeInfoViewModel> mSupportPayTypes;

    /**
     * Its end callback calls dismiss, so starting this animation is how dismissWithAnimation
     * closes the dialog.
     */
    private Animation mDismissAnimation;

    public void setPayTypeSelectedListener(
            PayTypeContainer.OnPayTypeSelectedListener payTypeSelectedListener) {
        this.mPayTypeSelectedListener = payTypeSelectedListener;
    }

    /**
     * Call this before the view is created, because the values are applied only in initViews.
     * Passing true for isPayRestirct makes the notice visible.
     */
    public void setSupportPayTypes(List<PayTypeInfoViewModel> supportPayTypes,
            boolean isPayRestirct) {
        mSupportPayTypes = supportPayTypes;
        this.mIsPayRestrict = isPayRestirct;
    }

    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(
                ResourceUtil.getLayoutIDByName("ctrip_pay_type_select_dialog"), null);
        initViews(mLayout);

        return mLayout;
    }

    private void initViews(View layout) {
        mContentLayout = (LinearLayout) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_select_dialog_content"));
        mCancelBtn = (ImageButton) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_select_dialog_cancel"));
        mRetrictTv = (TextView) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_select_dialog_notice"));
        mPayTypeContainer = (PayTypeContainerInDialog) layout
                .findViewById(ResourceUtil.getIDByName("ctrip_pay_select_dialog_typecontainer"));
        // Loaded with the host activity as context, so the fragment must already be attached when
        // views are built.
        mDismissAnimation = AnimationUtils.loadAnimation(getActivity(),
                ResourceUtil.getAnimIDByName("ctrip_pay_bottom_out"));
        mDismissAnimation
                .setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Dismissing here, rather than at the click, lets the exit animation play
                        // to the end first.
                        dismiss();
                    }
                });
        // mLayout is the same view as the layout parameter. A tap on the root that no child
        // consumes is treated like cancel.
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        // Passes the list and the listener exactly as they stand at view creation. A null list is
        // passed through unchanged.
        mPayTypeContainer.setPayTypes(mSupportPayTypes,
                mPayTypeSelectedListener);
        mPayTypeContainer.setDialogFragment(this);
        // The notice is hidden with GONE rather than INVISIBLE, so it takes no space when there is
        // no restriction.
        if (mIsPayRestrict) {
            mRetrictTv.setVisibility(View.VISIBLE);
        } else {
            mRetrictTv.setVisibility(View.GONE);
        }
    }

    /**
     * Works only after onCreateView, because mContentLayout and mDismissAnimation are assigned in
     * initViews.
     */
    public void dismissWithAnimation() {
        mContentLayout.startAnimation(mDismissAnimation);
    }
}
