package com.ctrip.pay.framework.data;

import com.ctrip.pay.framework.base.AppCache;
import com.ctrip.pay.framework.db.DBUtil;

public class KeyChainUtil {	
	public static String readRSAPublicKey() {
		return AppCache.getInstance().getRSAPubKey();
	}

	/**
	 * Updates the cache and the persisted setting together under key 152.
	 */
	public static void writeRSAPublicKey(String rsakey) {
		AppCache.getInstance().put(152, rsakey);
		DBUtil.updateSettingsValueByKey(
				String.valueOf(152), rsakey);
	}

	/**
	 * Copies the persisted key into the cache; readRSAPublicKey reads only the cache.
	 */
	public static void initKeyChainData() {
		String	rsakey	=	DBUtil.getSettingsValueByKey(152);
		AppCache.getInstance().put(152, rsakey);
	}
}
