/*
 * An EditText that can swap the system input method for CtripKeyboardDialog. setCtripKeyboard
 * turns this mode on or off: it sets the flag, picks the keyboard XML, records the view to scroll,
 * and enables or disables system soft input. While the mode is on, lifting a touch opens the
 * dialog, and losing focus or pressing Back closes it. The field always remains its own focus
 * listener and passes each focus change on to the listener a caller set.
 */
package com.ctrip.pay.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ctrip.pay.framework.util.ResourceUtil;

import java.lang.reflect.Method;

public class CtripKeyboardEditText extends EditText implements
		View.OnFocusChangeListener {
    private View mRootView;
	/**
	 * Created lazily on first show and reused after that. It keeps the root view and keyboard
	 * resource it was built with, so later setCtripKeyboard calls do not reach it.
	 */
	private CtripKeyboardDialog mDialog;
	private boolean mUseCtripKeyBoard = false;
	private int mKeyboardRes;
	private OnFocusChangeListener mFocusChangeListener;
	private InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	private OnInputFinishListener mFinishListener;
	public static final int SOFT_KEYBOARD_IDENTITY = 0;

	public CtripKeyboardEditText(Context context) {
		this(context, null);
	}

	public CtripKeyboardEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public CtripKeyboardEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setOnFocusChangeListener(this);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// Passing this keeps the stored caller listener. Any other listener, including null,
		// replaces it. Either way the view re-registers itself.
		if (l != this)
			mFocusChangeListener = l;
		super.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (mUseCtripKeyBoard && !hasFocus && mDialog != null
				&& mDialog.isShowing()) {
			mDialog.dismiss();
		}

		if (mFocusChangeListener != null) {
			mFocusChangeListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back closes the open dialog and is consumed, so it is not dispatched further.
		if (mUseCtripKeyBoard && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mUseCtripKeyBoard) {
			return super.onTouchEvent(event);
		}
		// Focus is requested on every touch event while the custom keyboard is on.
		requestFocus();
		if ((event.getAction() == MotionEvent.ACTION_UP)) {
			// System soft input is hidden both before and after the default handling, which may
			// raise it on release. Then the dialog opens.
			mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			boolean result = super.onTouchEvent(event);
			mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			initKeyboardDialog();
			return result;
		}
		return super.onTouchEvent(event);
	}

	private void initKeyboardDialog() {
		if (mDialog == null) {
			mDialog = new CtripKeyboardDialog(getContext(), ResourceUtil
					.getStyleIDByName("CtripKeyboardDialog"), ResourceUtil
							.getLayoutIDByName("ctrip_pay_keyboardview_layout"), this,
					mRootView, mKeyboardRes);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
		}

		if (!mDialog.isShowing()) {
			mDialog.show();
		}

	}

	public void setCtripKeyboard(boolean useCtripKeyBoard) {
		setCtripKeyboard(useCtripKeyBoard, SOFT_KEYBOARD_IDENTITY, null);
	}

	public void setCtripKeyboard(boolean useCtripKeyBoard, View view) {
		setCtripKeyboard(useCtripKeyBoard, SOFT_KEYBOARD_IDENTITY, view);
	}

	/**
	 * use ctrip keyboard
	 * 
	 * @param useCtripKeyBoard
	 * @param type
	 *            SOFT_KEYBOARD_IDENTITY
	 * @param view
	 */
	public void setCtripKeyboard(boolean useCtripKeyBoard, int type, View view) {
		// The dialog is hidden while the flag is still true, because hideCtripKeyboard checks it.
		// Then the resource and root view are cleared and system soft input is re-enabled.
		if (!useCtripKeyBoard) {
			hideCtripKeyboard();
			mUseCtripKeyBoard = useCtripKeyBoard;
			mKeyboardRes = 0;
			mRootView = null;
			enableSystemKeyboard(true);
			return;
		}
		mUseCtripKeyBoard = useCtripKeyBoard;
		enableSystemKeyboard(false);
		// Every type, known or not, selects the same keyboard XML.
		switch (type) {
		case SOFT_KEYBOARD_IDENTITY:
		default:
			mKeyboardRes = ResourceUtil.getXmlIDByName("ctrip_pay_symbols");
		}
		mRootView = view;
	}

	public void hideCtripKeyboard() {
		if (mUseCtripKeyBoard) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	public void showCtripKeyboard() {
		if (mUseCtripKeyBoard) {
			initKeyboardDialog();
		}
	}

	/**
	 * 用户禁止EditText的系统键盘（系统键盘跟自定义键盘优先显示系统键盘，影响自定义键盘）
	 * 
	 * @param enable
	 */

	public void enableSystemKeyboard(boolean enable) {
		// Below API 11, the call does nothing.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return;
		}

		try {
			// Looks two levels above the runtime class, which is TextView for a direct instance.
			// getDeclaredMethod finds the method only on the class that declares it. Any exception
			// is swallowed and the setting stays unchanged.
			Method method = this.getClass().getSuperclass().getSuperclass()
					.getDeclaredMethod("setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(true);
			method.invoke(this, enable);
		} catch (Exception e) {
		}
	}

	public void setOnInputFinishListener(OnInputFinishListener listener) {
		this.mFinishListener = listener;
	}

	/**
	 * To be executed when user articulates to complete the input
	 */
	public void onInputFinish() {
		// Reported only while the custom keyboard is on, so finishing after the mode is switched
		// off reaches no listener.
		if (mFinishListener != null && mUseCtripKeyBoard) {
			mFinishListener.onInputFinish();
		}
	}

	public interface OnInputFinishListener {
		void onInputFinish();
	}

	public boolean isUseCtripKeyBoard() {
		return mUseCtripKeyBoard;
	}

}
