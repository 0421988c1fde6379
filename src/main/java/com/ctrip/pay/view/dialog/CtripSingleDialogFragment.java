/*
 * One-button message dialog that shows content text and a button which dismisses the dialog and
 * then calls the optional listener from setSingleOnClickListener. onCreate reads both texts from
 * the DialogExchangeModel argument after the base class has read the cancel flags.
 */
package com.ctrip.pay.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.pay.framework.util.ResourceUtil;

public class CtripSingleDialogFragment extends CtripBaseDialogFragment {
	private DialogEventListener mSingleOnClickListener;
	private TextView mSingleBtn;
	private TextView mContentTv;

	private String mSingleBtnText;
	protected String mContentText;

	public void setSingleOnClickListener(DialogEventListener singleOnClickListener) {
		mSingleOnClickListener = singleOnClickListener;
	}

	public static CtripSingleDialogFragment newInstance(Bundle bundle) {
		CtripSingleDialogFragment singleDialogFragment = new CtripSingleDialogFragment();
		singleDialogFragment.setArguments(bundle);
		return singleDialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.getSerializable(ARGUMENTS_KEY) != null) {
				DialogExchangeModel exchangeModel = (DialogExchangeModel) arguments.getSerializable(ARGUMENTS_KEY);
				mSingleBtnText = exchangeModel.singleBtnText;
				mContentText = exchangeModel.contentText;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// As with the progress dialog, a null container returns the inflated layout, while a
		// non-null one gets it attached and is returned instead.
		View view = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_dialog_single_layout"), container);
		mContentTv = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_single_content_text"));
		mSingleBtn = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_single_btn"));

		mSingleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, then the listener runs; a null listener leaves
				// the click as a plain dismiss.
				dismiss();
				if (mSingleOnClickListener != null) {
					mSingleOnClickListener.onEvent();
				}
			}
		});
		
		// The button consumes its own clicks, so only taps on the bare root view dismiss through
		// this listener.
		if (mIsSpaceable) {
			view.setOnClickListener(mSpaceCancelListener);
		}

		// Without a model both texts stay null, which TextView shows as empty.
		mContentTv.setText(mContentText);
		mSingleBtn.setText(mSingleBtnText);
		return view;
	}

}
