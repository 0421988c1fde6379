/*
 * Two-button confirmation dialog with an optional title. onCreate copies the button, content and
 * title text from the DialogExchangeModel argument after the base class has read the cancel flags.
 * onCreateView then inflates the layout, fills in the text and wires each button to dismiss and
 * then call its own listener. The button listeners live only in fields set through the setters,
 * not in the arguments.
 */
package com.ctrip.pay.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.pay.framework.util.ResourceUtil;

public class CtripExecuteDialogFragment extends CtripBaseDialogFragment {
	public static final String FRAGMENT_TAG = "CtripExecuteDialogFragment";
	/**
	 * A null listener means the button only dismisses the dialog.
	 */
	private DialogEventListener mLeftOnClickListener;
	private DialogEventListener mRightOnClickListener;
	
	private TextView mLeftBtn;
	private TextView mRightBtn;
	private TextView mTitleTv;
	private TextView mContentTv;
	

	private String mLeftBtnText;
	private String mRightBtnText;
	private String mContentText;
	
	/**
	 * The title shows only when hasTitle is true and mTitleText is non-empty.
	 */
	protected boolean mHasTitle;
	protected String mTitleText;
	
	public void setLeftOnClickListener(DialogEventListener leftOnClickListener){
		mLeftOnClickListener = leftOnClickListener;
	}
	
	public void setRightOnClickListener(DialogEventListener rightOnClickListener){
		mRightOnClickListener = rightOnClickListener;
	}
	
	public static CtripExecuteDialogFragment newInstance(Bundle bundle) {
		CtripExecuteDialogFragment ctripExecuteDialogFragment = new CtripExecuteDialogFragment();
		ctripExecuteDialogFragment.setArguments(bundle);
		return ctripExecuteDialogFragment;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.getSerializable(ARGUMENTS_KEY) != null) {
				DialogExchangeModel exchangeModel = (DialogExchangeModel) arguments.getSerializable(ARGUMENTS_KEY);
				mLeftBtnText = exchangeModel.leftBtnText;
				mRightBtnText = exchangeModel.rightBtnText;
				mContentText = exchangeModel.contentText;
				mHasTitle = exchangeModel.hasTitle;
				mTitleText = exchangeModel.titleText;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The layout is inflated without a parent, so attributes such as layout_width on the
		// layout's root are not turned into layout params.
		View view = inflater.inflate(ResourceUtil.getLayoutIDByName("ctrip_pay_dialog_excute_layout"),null);
		mTitleTv = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_execute_title_text"));
		// The id is looked up under the single dialog's content name, so the execute layout must
		// contain a view with that id, or setText below throws on null.
		mContentTv = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_single_content_text"));
		mLeftBtn = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_execute_left_btn"));
		mRightBtn = (TextView) view.findViewById(ResourceUtil.getIDByName("ctrip_pay_dialog_execute_right_btn"));
		// Example: hasTitle true with titleText "" fails the isEmpty check, so the title view is
		// set to GONE.
		if (mHasTitle && !TextUtils.isEmpty(mTitleText)) {
			mTitleTv.setVisibility(View.VISIBLE);
			mTitleTv.setText(mTitleText);
		}else {
			mTitleTv.setVisibility(View.GONE);
		}
		mContentTv.setText(mContentText); 
		mLeftBtn.setText(mLeftBtnText);
		mRightBtn.setText(mRightBtnText);

		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismiss is requested before the callback runs, and dismissing does not go
				// through onCancel, so only this button's listener fires.
				dismiss();
				if (mLeftOnClickListener != null) {
					mLeftOnClickListener.onEvent();
				}
			}
		});

		mRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (mRightOnClickListener != null) {
					mRightOnClickListener.onEvent();
				}
			}
		});
		
		// Only taps that land on the root view itself dismiss the dialog; the buttons consume
		// their own clicks.
		if (mIsSpaceable) {
			view.setOnClickListener(mSpaceCancelListener);
		}
		
		return view;
	}

}
