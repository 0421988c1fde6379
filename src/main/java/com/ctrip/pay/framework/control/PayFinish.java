package com.ctrip.pay.framework.control;

import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

// 主线程用于终止当前交易的静态类
public class PayFinish {
	/*
	 * 支付成功后调用的接口；
	 */
	public static void endPay(int id) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("finish", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sends the same "finish":"1" payload as leavePay.
		finish(id, jsonInfo);
	}

	/*
	 * 客户离开支付流程后调用接口；
	 */
	public static void leavePay(int id) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("finish", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sends the same "finish":"1" payload as endPay.
		finish(id, jsonInfo);
	}

	/**
	 * With a registered control, the result goes through buildPayResultInfo. Otherwise an empty
	 * PayTradeInfo is offered directly to a queue registered under payResultID, if there is one.
	 */
	public static void finish(int payResultID, JSONObject jsonInfo) {
		PayControl payControl = PayManager.getInstance()
				.getControl(payResultID);
		if (payControl != null) {
			IPayTradeControl iPayTradeControl = payControl.getiPayTradeControl();
			if (iPayTradeControl != null) {
				iPayTradeControl.buildPayResultInfo(payResultID, jsonInfo);
			}
		} else {
			ArrayBlockingQueue<PayTradeInfo> resultsQueue = PayManager
					.getInstance().getQueue(payResultID);
			if (resultsQueue != null) {
				resultsQueue.offer(new PayTradeInfo(""));
			}
		}
	}
}
