/*
 * Holds one optional DialogEventListener per button and lifecycle event in public fields, so a
 * dialog's callbacks can be passed around together.
 */
package com.ctrip.pay.view.dialog;

public class DialogEventListenerContainer {
	public DialogEventListener leftOnClickListener;
	public DialogEventListener rightOnClickListener;
	public DialogEventListener singleOnClickListener;
	public DialogEventListener onDetchListener;
	public DialogEventListener onDismissListener;
	public DialogEventListener onCancelListener;
	public DialogEventListener onStopListener;
}
