/*
 * Waiting dialog that shows a tip text and an optional close button. onCreate reads the tip text
 * and isCloseable from the argument model after the base class has read the back and tap flags.
 * onCreateView inflates the layout, wires the close button, and sets its visibility and the tip
 * text.
 */
package com.ctrip.pay.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.pay.framework.util.ResourceUtil;

public class CtripProgressDialogFragment extends CtripBaseDialogFragment {

	public static final String FRAGMENT_TAG = "CtripProgressDialogFragment";

	private TextView mProgressTipTv;
	private View mCancelBtn;

	private String mProgressTipText;
	
	private boolean mIsCloseable;

	public static CtripProgressDialogFragment newInstance(Bundle bundle) {
		CtripProgressDialogFragment ctripProgressDialogFragment = new CtripProgressDialogFragment();
		ctripProgressDialogFragment.setArguments(bundle);
		return ctripProgressDialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.getSerializable(ARGUMENTS_KEY) != null) {
				DialogExchangeModel exchangeModel = (DialogExchangeModel) arguments.getSerializable(ARGUMENTS_KEY);
				mProgressTipText = exchangeModel.progressTipText;
				mIsCloseable = exchangeModel.isCloseable;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// With a null container this returns the inflated layout root; with a non-null one the
		// layout is attached and the container itself is returned.
		View view = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_dialog_progress_layout"),container);
		mProgressTipTv = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_progress_tip_text"));
		mCancelBtn = view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_progress_cancel_btn"));
		
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancel listener is called directly because dismiss does not pass through
				// onCancel. As a result, mOnCancelListener fires both for the back key and for
				// this button.
				dismiss();
				if (mOnCancelListener != null) {
					mOnCancelListener.onEvent();
				}
			}
		});
		
		// The model defaults isCloseable to true, but without a model the field stays false and
		// the button is hidden.
		if (mIsCloseable) {
			mCancelBtn.setVisibility(View.VISIBLE);
		}else {
			mCancelBtn.setVisibility(View.GONE);
		}
		
		if (mIsSpaceable) {
			view.setOnClickListener(mSpaceCancelListener);
		}
		
		mProgressTipTv.setText(mProgressTipText);
		
		return view;
	}

}
