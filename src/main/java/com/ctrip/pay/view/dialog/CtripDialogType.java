/*
 * Integer codes for dialog kinds, counting up from 100: SINGLE 100, EXECUTE 101, CUSTON 102,
 * PROGRESS 103.
 */
package com.ctrip.pay.view.dialog;

public class CtripDialogType {
	/**
	 * 弹出的dialog类型分为普通单按钮、普通双按钮、自定义及单进度条
	 */
	public static final int SINGLE = 100;
	public static final int EXECUTE = SINGLE + 1;
	public static final int CUSTON = SINGLE + 2;
	public static final int PROGRESS = SINGLE + 3;
}
