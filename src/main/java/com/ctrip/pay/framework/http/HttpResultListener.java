package com.ctrip.pay.framework.http;

/**
 * resultType is an ICtripPayHttpClient constant; resultData may be null.
 */
public interface HttpResultListener {
	void onResult(int resultType, byte[] resultData);
}
