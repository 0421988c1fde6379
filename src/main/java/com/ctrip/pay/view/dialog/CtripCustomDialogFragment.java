/*
 * Shows a caller-supplied view inside a clickable frame, and taps that reach the frame dismiss the
 * dialog whatever the isSpaceable flag says.
 */
package com.ctrip.pay.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CtripCustomDialogFragment extends CtripBaseDialogFragment {

	/**
	 * Set only by newInstance and not stored in the arguments. A fragment recreated through the
	 * no-argument constructor has it null and shows an empty frame.
	 */
	private View mCustomView;

	public static CtripCustomDialogFragment newInstance(Bundle bundle, View view) {
		CtripCustomDialogFragment ctripCustomDialogFragment = new CtripCustomDialogFragment();
		ctripCustomDialogFragment.setArguments(bundle);
		ctripCustomDialogFragment.mCustomView = view;
		return ctripCustomDialogFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.setClickable(true);
		// Clicks consumed by clickable children of the custom view never reach this dismiss
		// listener.
		frameLayout.setOnClickListener(mSpaceCancelListener);
		// A view without layout params gets the frame's default ones.
		if (mCustomView != null) {
			frameLayout.addView(mCustomView);
		}
		return frameLayout;
	}

}
