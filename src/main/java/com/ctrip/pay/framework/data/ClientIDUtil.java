/*
 * Keeps the client id in AppCache and in the settings table. updateClientID writes both, and
 * initClientID copies the stored value into the cache. getClientID reads only the cache, so it
 * sees a stored id only after initClientID.
 */
package com.ctrip.pay.framework.data;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.framework.base.AppCache;
import com.ctrip.pay.framework.db.DBUtil;

public class ClientIDUtil {
	public static void updateClientID(String clientID) {
		AppCache.getInstance().put(ConstantValue.CACHEKEY.KEY_CLIENT_ID, clientID);
		DBUtil.updateSettingsValueByKey(
				String.valueOf(ConstantValue.CACHEKEY.KEY_CLIENT_ID), clientID);
	}

	public static String getClientID() {
		return AppCache.getInstance().getClientID();
	}

	public static void initClientID() {
		AppCache.getInstance().put(ConstantValue.CACHEKEY.KEY_CLIENT_ID,
				DBUtil.getSettingsValueByKey(ConstantValue.CACHEKEY.KEY_CLIENT_ID));
	}
}
