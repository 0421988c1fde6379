/*
 * Builds a per-service config from a cached base config and a map from service code to URL path.
 * initServiceConfig must load both from the database into AppCache before getServiceConfigByCode
 * is used.
 */
package com.ctrip.pay.framework.data;

import android.text.TextUtils;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.framework.base.AppCache;
import com.ctrip.pay.framework.config.ServiceConfig;
import com.ctrip.pay.framework.db.DBUtil;
import com.ctrip.pay.framework.exception.InvalidBusinessCodeException;

import java.util.HashMap;

public class ServiceConfigUtil {
	public static ServiceConfig getServiceConfigByCode(String serviceCode)
			throws InvalidBusinessCodeException {
		ServiceConfig config = AppCache.getInstance().getBaseServiceConfig()
				.clone();
		String serviceURL = AppCache.getInstance().getServiceUrlMap()
				.get(serviceCode);
		// An unknown code or an empty path throws InvalidBusinessCodeException instead of
		// returning a config.
		if (TextUtils.isEmpty(serviceURL)) {
			throw new InvalidBusinessCodeException();
		}
		// Drops the base URL's last two characters, then appends the service path; e.g. base
		// "host/ab" with path "pay" gives "host/pay". A base shorter than two characters makes
		// substring throw.
		config.setUrl(config.getUrl().substring(0, config.getUrl().length()-2)
				+ serviceURL);
		return config;
	}

	public static void initServiceConfig() {
		ServiceConfig config = DBUtil.getBaseServiceConfig();
		HashMap<String, String> serviceConfigMap = DBUtil
				.getServiceUrlMap();
		AppCache.getInstance().put(ConstantValue.CACHEKEY.KEY_BASE_SERVICE_CONFIG,
				config);
		AppCache.getInstance().put(ConstantValue.CACHEKEY.KEY_SERVICE_CONFIG_COLLECTION,
				serviceConfigMap);
	}
}
