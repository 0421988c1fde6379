/*
 * Mutable holder for one trade: the id that keys the PayManager registries, a success flag, and
 * the JSON result that processPay returns as a string.
 */
package com.ctrip.pay.framework.control;

import org.json.JSONObject;

public class PayTradeInfo {
	/**
	 * Set to true by buildPayResultInfo when a finish arrives for this trade.
	 */
	private boolean result;
	private int status_code;
	private String result_message;
	private JSONObject jsonInfo;
	/**
	 * Public so PayTradeControl can assign the hash-based id right after construction.
	 */
	public int id;
	private String tradeInfo;

	public static class PayResult {
		String out_trade_id;
		String c_trade_id;
		int pay_type;
		String status;
	}

	/**
	 * content is ignored, so every field starts at its default: result false, id and status_code
	 * 0, the rest null.
	 */
	public PayTradeInfo(String content) {
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public String getResult_message() {
		return result_message;
	}

	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}

	public JSONObject getJsonInfo() {
		return jsonInfo;
	}

	public void setJsonInfo(JSONObject jsonInfo) {
		this.jsonInfo = jsonInfo;
	}

	public String getTradeInfo() {
		return tradeInfo;
	}

	public void setTradeInfo(String tradeInfo) {
		this.tradeInfo = tradeInfo;
	}
}
