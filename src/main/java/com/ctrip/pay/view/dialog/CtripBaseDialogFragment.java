/*
 * Base class for the payment dialogs. In onCreate it applies a frameless themed style and reads
 * the back-key and outside-tap flags from a serialized DialogExchangeModel stored in the
 * arguments. It passes cancel, stop and detach lifecycle events on to optional DialogEventListener
 * callbacks. Subclasses call super.onCreate first, so mIsBackable and mIsSpaceable are set before
 * their onCreateView reads them.
 */
package com.ctrip.pay.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ctrip.pay.framework.util.ResourceUtil;

public abstract class CtripBaseDialogFragment extends DialogFragment  {
	public static final String ARGUMENTS_KEY = "CtripBaseDialogFragment";
	protected DialogEventListener mOnCancelListener;
	protected DialogEventListener mOnDismissListener;
	protected DialogEventListener mOnStopListener;
	protected DialogEventListener mOnDetchListener;
	
	/**
	 * Both flags stay false when no model is in the arguments, even though the model's own default
	 * for isBackable is true.
	 */
	protected boolean mIsBackable;
	protected boolean mIsSpaceable;
	
	public CtripBaseDialogFragment(){
	}
	
	
	/**
	 * Subclasses attach this to their root view when isSpaceable is set. It calls dismiss rather
	 * than cancel, so mOnCancelListener does not fire for such taps.
	 */
	protected View.OnClickListener mSpaceCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
 
	public void setOnCancelListener(DialogEventListener onCancelListener) {
		mOnCancelListener = onCancelListener;
	}
	
	public void setOnDismissListener(DialogEventListener onDismissListener) {
		mOnDismissListener = onDismissListener;
	}
	
	public void setOnStopListener(DialogEventListener onStopListener) {
		mOnStopListener = onStopListener;
	}
	
	public void setOnDetchListener(DialogEventListener onDetchListener) {
		mOnDetchListener = onDetchListener;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme id is looked up by name at runtime through ResourceUtil rather than through a
		// generated resource constant.
		setStyle(STYLE_NO_FRAME, ResourceUtil.getStyleIDByName("CtripPayThemeHolo"));
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.getSerializable(ARGUMENTS_KEY) != null) {
				DialogExchangeModel exchangeModel = (DialogExchangeModel) arguments.getSerializable(ARGUMENTS_KEY);
				mIsBackable = exchangeModel.isBackable;
				mIsSpaceable = exchangeModel.isSpaceable;
			}
		}
		// This runs even without arguments; mIsBackable is then false, so the back key and outside
		// touches do not cancel the dialog.
		setCancelable(mIsBackable);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mOnDetchListener != null) {
			mOnDetchListener.onEvent();
		}
	}
	@Override 
	public void onStop(){
		super.onStop();
		if (mOnStopListener != null) {
			mOnStopListener.onEvent();
		}
	}

	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mOnCancelListener != null) {
			mOnCancelListener.onEvent();
		}
	}
}
