/*
 * Process-wide singleton cache built on BaseDataCache with an initial capacity of 4. It exposes
 * typed readers for the client ID, the RSA public key, the base service config and the service URL
 * map. Each reader fetches by a fixed key and falls back to a default when the entry is missing or
 * has another type.
 */
package com.ctrip.pay.framework.base;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.framework.config.ServiceConfig;

import java.util.HashMap;

public class AppCache extends BaseDataCache {

	private static final AppCache instance = new AppCache();

	private AppCache() {
		super(4);
	}

	public static AppCache getInstance() {
		return instance;
	}

    /**
     * 获取接入端ClientID
     * @return
     */
    public String getClientID() {
        // A missing or non-String entry yields an empty string, not null.
        Object ob = get(ConstantValue.CACHEKEY.KEY_CLIENT_ID);
        String result = "";
        if (ob != null && ob instanceof String) {
            result = (String) ob;
        }
        return result;
    }
	
	/**
	 * 获取RSA公钥
	 * @return
	 */
    public String getRSAPubKey() {
        Object ob = get(ConstantValue.CACHEKEY.KEY_RSA_PUBKEY);
        String result = "";
        if (ob != null && ob instanceof String) {
            result = ((String) ob);
        }
        return result;
    }
    
    /**
     * 获取统一Url
     * @return
     */
    public ServiceConfig getBaseServiceConfig() {
        // Unlike the string getters, an absent or mistyped config yields null, so callers must
        // check for it.
        Object ob = get(ConstantValue.CACHEKEY.KEY_BASE_SERVICE_CONFIG);
        ServiceConfig result = null;
        if (ob != null && ob instanceof ServiceConfig) {
            result = (ServiceConfig) ob;
        }
        return result;
    }
    
    /**
     * 获取url map
     * @return
     */
    public HashMap<String, String> getServiceUrlMap() {
        Object ob = get(ConstantValue.CACHEKEY.KEY_SERVICE_CONFIG_COLLECTION);
        HashMap<String, String> result = null;
        if (ob != null && ob instanceof HashMap) {
            // The cast is unchecked: only the HashMap type is tested, not its key and value types.
            result = (HashMap<String, String>) ob;
        }
        return result;
    }
}
