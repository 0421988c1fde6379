/*
 * Starts an Alipay payment by handing an order-info string to the Alipay SDK's PayTask. On success
 * it ends the pay flow named by the token in the launching Activity's intent, then finishes that
 * Activity. A helper turns an Alipay result string into a map and posts it to a Handler.
 */
package com.ctrip.pay.base.thirdpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.android.app.pay.PayTask;
import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.control.PayManager;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.HashMap;

public class ThirdPayAli implements IThirdPay<String> {
 
	@Override
	public void pay(final Activity act, String orderInfo) {
		PayTask alipay = new PayTask(act,new PayTask.OnPayListener(){
			public void onPaySuccess(Context context, String resultStatus,
					String memo, String result) {
				// The token comes from the intent extra; -1 is passed when the extra is absent.
				PayFinish.endPay(act.getIntent().getIntExtra(PayManager.KEY_PAY_TOKEN, -1));
				act.finish();
			}

			public void onPayFailed(Context context, String resultStatus,
					String memo, String result) {
			}});
		
		alipay.pay(orderInfo);
	}


	private void parseAliPayCounterResult(String resultStatus,String result,Handler handler,int what){
		LogUtil.log("parseAliPayCounterResult:resultStatus-"+resultStatus+";result-"+result);
		HashMap<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("resultStatus", resultStatus);
		if ( !TextUtils.isEmpty(resultStatus) && !TextUtils.isEmpty(result) ) {
			// The result is split on '&', and only the first segment starting with "success" is
			// read; e.g. success="true"&sign=x yields success mapped to true, with the quotes
			// stripped.
			String[] symbleList = result.split("&");
			if ( symbleList != null && symbleList.length > 0 ) {
				for ( String temp : symbleList ) {
					if ( temp.startsWith("success") ) {
						String[] successList = temp.split("=");
						if ( successList != null && successList.length > 1) {
							resultMap.put("success", successList[1].replace("\"", ""));
						}
						break;
					}
				}
			} 
		}
		LogUtil.log("parseAliPayCounterResult:resultMap-"+resultMap.toString());
		Message msg = new Message();
		msg.what = what;
		msg.obj = resultMap;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
}
