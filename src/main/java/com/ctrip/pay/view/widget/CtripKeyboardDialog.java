/*
 * Shows the custom keyboard layout for one EditText as a full-width dialog anchored at the bottom
 * of the screen. When shown, it scrolls a caller-given base view up just far enough that the field
 * sits above the dialog. On every dismiss, it scrolls that view back to the position recorded when
 * the dialog was constructed. Its finish button closes the dialog and, for a
 * CtripKeyboardEditText, reports that input is finished.
 */
package com.ctrip.pay.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.view.widget.util.CtripKeyboardUtil;

/**
 * Global keyboard class
 */
public class CtripKeyboardDialog extends Dialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnShowListener {
	private EditText mEditText;// The EditText that shows the virtual keyboard
	private TextView mFinishInput;
	private Context mContext;
	private View mBaseView;
	/**
	 * mBaseView's scroll position at construction time, not at each show. onDismiss returns to it
	 * every time.
	 */
	private int mInitialScrollY;

	/**
	 * @param resourceId
	 *            The id of layout in res/layout folder
	 */
	public CtripKeyboardDialog(Context context, int theme, int resourceId,
			EditText editText, View view, int keyboardRes) {
		super(context, theme);
		mContext = context;
		mBaseView = view;
		mEditText = editText;
		if(mBaseView!=null){
			mInitialScrollY = mBaseView.getScrollY();
		}
		init(context, resourceId, editText, keyboardRes);
	}

	/**
	 * Initialize the dialog
	 * 
	 * @param resourceId
	 *            The id of layout in res/layout folder
	 * @param editText
	 *            The EditText that shows the virtual keyboard
	 */
	public void init(Context context, int resourceId, EditText editText,
			int keyboardRes) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(resourceId, null);
		setContentView(view);

		mFinishInput = (TextView) view
				.findViewById(ResourceUtil.getIDByName("ctrip_pay_input_finish"));

		// The CtripKeyboardUtil instance is not kept by this dialog.
		new CtripKeyboardUtil(context, view, editText, keyboardRes); // 设置软键盘输入
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.setTitle("CtripSoftKeyboard");
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		// Assigned rather than OR-ed, so any other window flags are replaced. FLAG_NOT_FOCUSABLE
		// keeps input focus off the dialog's window.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		setOnDismissListener(this);
		setOnShowListener(this);
		mFinishInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (mEditText instanceof CtripKeyboardEditText) {
					((CtripKeyboardEditText) mEditText).onInputFinish();
				}

			}
		});
	}

	public void scrollViewForEdit() {
		if(mBaseView!=null){
			int[] location = new int[2];
			mEditText.getLocationOnScreen(location);
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			int screenHeight = dm.heightPixels;

			int dialogHeight = getWindow().getDecorView().getHeight();
			// The gap between the field's bottom and the dialog's top. Example: screen 1920,
			// dialog 700, field bottom at 1400 gives -180, so the base view scrolls 180 px up. A
			// gap of 0 or more leaves it where it is.
			int delta = screenHeight - dialogHeight
					- (location[1] + mEditText.getHeight());
			if (delta < 0) {
				mBaseView.scrollBy(0, -delta);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(mBaseView!=null){
			mBaseView.scrollTo(0, mInitialScrollY);
		}
	}

	@Override
	public void onShow(DialogInterface dialog) {
		scrollViewForEdit();

	}

}
