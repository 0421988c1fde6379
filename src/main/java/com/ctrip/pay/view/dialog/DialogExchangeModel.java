/*
 * Serializable set of dialog settings carried in the fragment arguments. When the caller sets
 * nothing, it defaults to the single-button type, empty texts, no title, back key enabled and
 * close button shown.
 */
package com.ctrip.pay.view.dialog;

import java.io.Serializable;

public class DialogExchangeModel implements Serializable {
	public int dialogType = CtripDialogType.SINGLE;
	public String leftBtnText = "";
	public String rightBtnText = ""; 
	public String singleBtnText = "";
	public String contentText = "";
	public String titleText = "";
	public String progressTipText = "";
	public boolean hasTitle = false;
	public boolean isSpaceable = false;
	public boolean isBackable = true;
	public boolean isCloseable = true;
}
