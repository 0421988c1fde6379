/*
 * Wraps Android Base64 with NO_WRAP flags, so encoded strings contain no line breaks.
 */
package com.ctrip.pay.framework.security;

import android.util.Base64;

public class CtripBase64
{
	
	public static String encode(byte[] bytes)
	{
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static byte[] decode(String encodeds)
	{
		return Base64.decode(encodeds, Base64.NO_WRAP);
	}

}
