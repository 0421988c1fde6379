/*
 * Offers one static request-body method, which returns null for every input.
 */
package com.ctrip.pay.framework.security;

/**
 * 支付加密类
 */
public class CtripPayEncrypt
{

	public static byte[] getEncryptedHttpRequestBody(String requestBodyString)
	{

		return null;

	}

}
