/*
 * Passes every call to a private inner implementation that ties trades to PayManager. A trade's id
 * is the hash of its request text. buildPayResultInfo marks the registered trade successful,
 * attaches the JSON and offers it to the trade's queue. processPay blocks on that queue, then
 * unregisters the control and the queue.
 */
package com.ctrip.pay.framework.control;

import com.ctrip.pay.framework.util.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONObject;

public class PayTradeControl implements IPayTradeControl {

	private IPayTradeControl iPayTradeControl = new PayTradeControlImpl();

	public PayTradeInfo generatePayResultToken(String information) {
		return iPayTradeControl.generatePayResultToken(information);
	}

	public void buildPayResultInfo(int id, JSONObject jsonObject) {
		iPayTradeControl.buildPayResultInfo(id, jsonObject);
	}

	public String processPay(int id) {
		return iPayTradeControl.processPay(id);
	}

	private class PayTradeControlImpl implements IPayTradeControl {

		public PayTradeInfo generatePayResultToken(String information) {
			PayTradeInfo payTradeInfo = new PayTradeInfo(information);
			// Identical request strings give identical ids, so a later trade with the same text
			// replaces the earlier one in PayManager.
			payTradeInfo.id = information.hashCode();
			return payTradeInfo;
		}

		public void buildPayResultInfo(int id, JSONObject jsonObject) {
			PayControl payControl = PayManager.getInstance().getControl(id);
			PayTradeInfo payTradeInfo = payControl.getPayTradeInfo();
			if (payTradeInfo != null) {
				payTradeInfo.setResult(true);
				payTradeInfo.setJsonInfo(jsonObject);
			} else {
				LogUtil.logError(
						"PayTradeControl buildPayResultInfo payResult is null");
			}
			ArrayBlockingQueue<PayTradeInfo> resultsQueue = PayManager
					.getInstance().getQueue(id);
			// offer does not block; with capacity 1, a second result for the same id before take
			// is dropped.
			resultsQueue.offer(payTradeInfo);
		}

		public String processPay(int id) {
			LogUtil.log("PayTradeControl wait"
					+ ",Threadname is " + Thread.currentThread().getName());
			String result = "";
			ArrayBlockingQueue<PayTradeInfo> resultsQueue = PayManager
					.getInstance().getQueue(id);
			try {
				if (resultsQueue != null) {
					// Waits until buildPayResultInfo or PayFinish.finish offers a result; an
					// interrupt returns the empty result and leaves both registrations in place.
					PayTradeInfo payTradeInfo = resultsQueue.take();
					LogUtil.log("PayTradeControl notified"
							+ ",Threadname is " + Thread.currentThread()
									.getName());
					if (payTradeInfo == null) {
						LogUtil.logError(
								"PayTradeControl processPay payResult is null");
					} else if (payTradeInfo.getJsonInfo() != null) {
						// For a finished trade this is the JSON built by PayFinish, e.g.
						// {"finish":"1"}.
						result = payTradeInfo.getJsonInfo().toString();
					}
					PayManager.getInstance().removeControl(id);
					PayManager.getInstance().removeQueue(id);
				} else {
					LogUtil.logError("PayTradeControl queue is null");
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

}
