/*
 * Holds an error message that starts empty, a need-info id, and an alert flag that starts false.
 */
package com.ctrip.pay.base;

public class PayErrorInfo {

	public String errorInfo="" ;
	public int payNeedInfoID;
	public boolean isShowWithAlert=false;
}
