/*
 * Keeps the RSA public key in AppCache and in the settings table. writeRSAPublicKey updates both,
 * and initKeyChainData copies the stored key into the cache. readRSAPublicKey reads only the
 * cache.
 */
package com.ctrip.pay.framework.data;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.framework.base.AppCache;
import com.ctrip.pay.framework.db.DBUtil;

public class KeyChainUtil {	
	public static String readRSAPublicKey() {
		return AppCache.getInstance().getRSAPubKey();
	}

	public static void writeRSAPublicKey(String rsakey) {
		AppCache.getInstance().put(ConstantValue.CACHEKEY.KEY_RSA_PUBKEY, rsakey);
		DBUtil.updateSettingsValueByKey(
				String.valueOf(ConstantValue.CACHEKEY.KEY_RSA_PUBKEY), rsakey);
	}

	public static void initKeyChainData() {
		String	rsakey	=	DBUtil.getSettingsValueByKey(ConstantValue.CACHEKEY.KEY_RSA_PUBKEY);
		AppCache.getInstance().put(ConstantValue.CACHEKEY.KEY_RSA_PUBKEY, rsakey);
	}
}
