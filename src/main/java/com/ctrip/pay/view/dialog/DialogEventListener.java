/*
 * Single no-argument callback used for dialog button clicks and lifecycle events.
 */
package com.ctrip.pay.view.dialog;

/**
 * 对话框按钮及状态事件的回调
 */
public  interface DialogEventListener {
	public void onEvent();
}
