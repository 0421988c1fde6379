/*
 * Contract for one pay trade: build it from request text, store its result by id, and wait for
 * that result as a string.
 */
package com.ctrip.pay.framework.control;

import org.json.JSONObject;

public interface IPayTradeControl {
	
	public abstract PayTradeInfo generatePayResultToken(String information);
	
	public abstract void buildPayResultInfo(int id, JSONObject jsonObject);
	
	public abstract String processPay(int id);
}
