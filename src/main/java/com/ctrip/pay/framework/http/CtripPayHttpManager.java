package com.ctrip.pay.framework.http;

import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.config.ServiceConfig;
import com.ctrip.pay.framework.data.ServiceConfigUtil;
import com.ctrip.pay.framework.exception.InvalidBusinessCodeException;
import com.ctrip.pay.framework.security.CtripAES;
import com.ctrip.pay.framework.task.WorkJobCallback;
import com.ctrip.pay.framework.util.NetWorkUtil;

public class CtripPayHttpManager {

	private static Object lock = new Object();
	private static volatile CtripPayHttpManager instance = null;

	private CtripPayHttpManager() {

	}

	public static CtripPayHttpManager getInstance() {
		if (instance == null)
			synchronized (lock) {
				if (instance == null)
					instance = new CtripPayHttpManager();
			}

		return instance;
	}

	/**
	 * Result codes: 100 ok, 101 failed or bad format, 102 unknown code, 201 no network, 202 bad
	 * URL, 203 unsupported type, 204 timeout, 205 other error. With CtripPayHttpUrlConnection the
	 * request runs on the calling thread, so serviceResult is already set when this returns.
	 */
	public BusinessEntity startHttpJob(final BusinessEntity businessEntity,
			WorkJobCallback workJobCallback) {
		final BusinessEntity reponseEntity = newResponseEntity(businessEntity.serviceCode);
		reponseEntity.serviceCode = businessEntity.serviceCode;
		reponseEntity.bean = null;
		// One seed per job: the listener needs it to decrypt the response, and retries reuse it.
		final String aesSeed = CtripAES.generateAesSeed();

		if (!NetWorkUtil.isNetworkAvailable()) {
			reponseEntity.serviceResult = 201;
			return reponseEntity;
		}

		final ServiceConfig serviceConfig;
		try {
			serviceConfig = ServiceConfigUtil
					.getServiceConfigByCode(businessEntity.serviceCode);
		} catch (InvalidBusinessCodeException e1) {
			reponseEntity.serviceResult = 102;
			return reponseEntity;
		}
		
		// A new client per job, so the retry count starts at 0 each time.
		final ICtripPayHttpClient ctripPayHttpClient = getHttpClient();

		HttpResultListener httpResultListener = new HttpResultListener() {

			@Override
			public void onResult(int resultType, byte[] resultData) {
				switch (resultType) {
				case CtripPayHttpUrlConnection.SUCCESS:
					reponseEntity.bean = CtripPayDataWrapper.getResponseModel(
							resultData, aesSeed, reponseEntity.serviceCode);
					// An answer that gives no bean (not JSON, say) is a bad format, not a success.
					reponseEntity.serviceResult = reponseEntity.bean != null ? 100 : 101;
					break;
				case CtripPayHttpUrlConnection.ILLEGAL_URL:
					reponseEntity.serviceResult = 202;
					break;
				case CtripPayHttpUrlConnection.TIME_OUT:
					// Retries restart from inside this callback. Up to getServiceMaxRetry retries
					// are made, so max + 1 attempts in total.
					if (ctripPayHttpClient.getRetryCount() < serviceConfig
							.getServiceMaxRetry()) {
						ctripPayHttpClient.addRetryCount();
						ctripPayHttpClient.startHttpJob();
					} else {
						reponseEntity.serviceResult = 204;
					}
					break;
					
				case CtripPayHttpUrlConnection.WRONG_FORMAT:
					if (ctripPayHttpClient.getRetryCount() < serviceConfig
							.getServiceMaxRetry()) {
						ctripPayHttpClient.addRetryCount();
						ctripPayHttpClient.startHttpJob();
					} else {
						reponseEntity.serviceResult = 101;
					}
					break;
					
				// A non-200 status is not retried.
				case CtripPayHttpUrlConnection.FAIL:
					reponseEntity.serviceResult = 101;
					break;

				case CtripPayHttpUrlConnection.OTHER_ERROR:
					reponseEntity.serviceResult = 205;
					break;

				default:
					reponseEntity.serviceResult = 205;
					break;
				}
			}
		};
		
		if (serviceConfig.getHttpServiceType() == 0) {// get

			ctripPayHttpClient.setHttpGetParam(serviceConfig.getUrl(),
					serviceConfig.getServiceTimeOut(), httpResultListener);

		} else if (serviceConfig.getHttpServiceType() == 1) {// post

			// Any failure while building or encrypting the body reports 205 before any network
			// use.
			byte[] requestBytes = new byte[0];
			try {
				requestBytes = CtripPayDataWrapper.getRequestBodyBytes(
						businessEntity, aesSeed);
			} catch (Exception e) {
				reponseEntity.serviceResult = 205;
				return reponseEntity;
			}

			ctripPayHttpClient.setHttpPostParam(serviceConfig.getUrl(), requestBytes,
					serviceConfig.getServiceTimeOut(),httpResultListener);
			
		} else {// not get or post
			reponseEntity.serviceResult = 203;
			return reponseEntity;
		}

		ctripPayHttpClient.startHttpJob();

		return reponseEntity;

	}
	
	/**
	 * The service's own ResponseEntity, or a plain BusinessEntity for a code without one.
	 */
	private BusinessEntity newResponseEntity(String serviceCode) {
		try {
			return (BusinessEntity) Class.forName(
					CtripPayDataWrapper.getModelClassName(serviceCode, "ResponseEntity")).newInstance();
		} catch (Exception e) {
			return new BusinessEntity();
		}
	}

	private ICtripPayHttpClient getHttpClient(){
		ICtripPayHttpClient ctripPayHttpClient = new CtripPayHttpUrlConnection();
		return ctripPayHttpClient;
	}

}
