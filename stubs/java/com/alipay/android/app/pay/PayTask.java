/*
 * Stand-in for the Alipay client SDK's PayTask, which no registry here serves. It is a payment
 * service, so it answers unpaid (onPayFailed) unless a test's own call sets it to paid. It holds
 * only the members the SDK calls. It is compiled for the build and the tests, not packed into the
 * SDK's jar.
 */
package com.alipay.android.app.pay;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	public interface OnPayListener {
		void onPaySuccess(android.content.Context context, String resultStatus, String memo, String result);

		void onPayFailed(android.content.Context context, String resultStatus, String memo, String result);
	}

	private static boolean answerPaid = false;

	private final Activity activity;
	private final OnPayListener listener;

	public PayTask(Activity activity, OnPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** For tests only: makes the stand-in answer paid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void pay(String orderInfo) {
		Log.i("PayTask", "pay " + orderInfo);
		if (listener == null) {
			return;
		}
		if (answerPaid && orderInfo != null && orderInfo.length() > 0) {
			listener.onPaySuccess(activity, "9000", "", orderInfo + "&success=\"true\"");
		} else {
			listener.onPayFailed(activity, "6001", "unpaid", orderInfo + "&success=\"false\"");
		}
	}
}
