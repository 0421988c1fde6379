/*
 * Settings for one service call: HTTP method, retry limit, timeout and URL. The constructor sets
 * the defaults, and the setters change them.
 */
package com.ctrip.pay.framework.config;

import com.ctrip.pay.framework.util.LogUtil;

public class ServiceConfig implements Cloneable{
    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;

    /**
     * Holds HTTP_GET or HTTP_POST; setHttpServiceType does not check the value.
     */
    private int httpServiceType;
    private int serviceMaxRetry;
    private int serviceTimeOut;
    private String url;
    
    public int getHttpServiceType() {
		return httpServiceType;
	}

	public int getServiceMaxRetry() {
		return serviceMaxRetry;
	}

	public int getServiceTimeOut() {
		return serviceTimeOut;
	}

	public String getUrl() {
		return url;
	}

	public ServiceConfig(){
        // Defaults: POST, up to 3 retries and a timeout of 5000.
        url = "http://203.0.113.21:5387/payjson/Initial";
        httpServiceType = HTTP_POST;
        serviceMaxRetry = 3;
        serviceTimeOut = 5000;
    }

    public void setHttpServiceType(int httpServiceType) {
		this.httpServiceType = httpServiceType;
	}

	public void setServiceMaxRetry(int serviceMaxRetry) {
		this.serviceMaxRetry = serviceMaxRetry;
	}

	public void setServiceTimeOut(int serviceTimeOut) {
		this.serviceTimeOut = serviceTimeOut;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
    public ServiceConfig clone() {
        ServiceConfig cloneObject = null;
        try {
            // Every field is a primitive or an immutable String, so this shallow copy can be
            // changed without affecting the original.
            cloneObject = (ServiceConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("", e);
        }
        return cloneObject;
    }
}
