package com.ctrip.pay.framework.data;

import com.ctrip.pay.framework.base.AppCache;
import com.ctrip.pay.framework.db.DBUtil;

public class ClientIDUtil {
	/**
	 * Cache and persisted setting use key 153; the setting key is its string form "153".
	 */
	public static void updateClientID(String clientID) {
		AppCache.getInstance().put(153, clientID);
		DBUtil.updateSettingsValueByKey(
				String.valueOf(153), clientID);
	}

	public static String getClientID() {
		return AppCache.getInstance().getClientID();
	}

	/**
	 * Loads the persisted value into the cache; getClientID reads only the cache.
	 */
	public static void initClientID() {
		AppCache.getInstance().put(153,
				DBUtil.getSettingsValueByKey(153));
	}
}
