/*
 * Runs one service call from request to filled response entity. startHttpJob picks a response
 * entity type by service code, creates a fresh AES seed, checks the network and looks up the
 * service configuration. It then configures a new HTTP client whose result listener writes the
 * outcome into the entity. The same seed encrypts the request and decrypts the answer, and
 * timeouts and bad-format answers are retried on the same client up to the configured limit.
 */
package com.ctrip.pay.framework.http;

import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.config.ServiceConfig;
import com.ctrip.pay.framework.config.ServiceResultCode;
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

	/**
	 * Double-checked locking; the field is volatile so other threads never see a half-built
	 * instance.
	 */
	public static CtripPayHttpManager getInstance() {
		if (instance == null)
			synchronized (lock) {
				if (instance == null)
					instance = new CtripPayHttpManager();
			}

		return instance;
	}

	public BusinessEntity startHttpJob(final BusinessEntity businessEntity,
			WorkJobCallback workJobCallback) {
		// Every early return below hands back this entity with bean null and serviceResult set.
		final BusinessEntity reponseEntity = newResponseEntity(businessEntity.serviceCode);
		reponseEntity.serviceCode = businessEntity.serviceCode;
		reponseEntity.bean = null;
		final String aesSeed = CtripAES.generateAesSeed();

		if (!NetWorkUtil.isNetworkAvailable()) {
			reponseEntity.serviceResult = ServiceResultCode.NETWORK_UNAVAILABLE;
			return reponseEntity;
		}

		final ServiceConfig serviceConfig;
		try {
			serviceConfig = ServiceConfigUtil
					.getServiceConfigByCode(businessEntity.serviceCode);
		} catch (InvalidBusinessCodeException e1) {
			reponseEntity.serviceResult = ServiceResultCode.INVALID_BUSINESS_CODE;
			return reponseEntity;
		}
		
		// A new client per call keeps the retry count from carrying over between calls.
		final ICtripPayHttpClient ctripPayHttpClient = getHttpClient();

		HttpResultListener httpResultListener = new HttpResultListener() {

			@Override
			public void onResult(int resultType, byte[] resultData) {
				switch (resultType) {
				case CtripPayHttpUrlConnection.SUCCESS:
					reponseEntity.bean = CtripPayDataWrapper.getResponseModel(
							resultData, aesSeed, reponseEntity.serviceCode);
					// An answer that gives no bean (not JSON, say) is a bad format, not a success.
					reponseEntity.serviceResult = reponseEntity.bean != null ? ServiceResultCode.SUCCESS : ServiceResultCode.FAIL;
					break;
				case CtripPayHttpUrlConnection.ILLEGAL_URL:
					reponseEntity.serviceResult = ServiceResultCode.ILLEGAL_URL;
					break;
				case CtripPayHttpUrlConnection.TIME_OUT:
					// Retries reuse this client, so its retry count grows; with a maximum of 2,
					// the third timeout in a row sets TIME_OUT. The retry runs inside this
					// callback, before the outer request returns.
					if (ctripPayHttpClient.getRetryCount() < serviceConfig
							.getServiceMaxRetry()) {
						ctripPayHttpClient.addRetryCount();
						ctripPayHttpClient.startHttpJob();
					} else {
						reponseEntity.serviceResult = ServiceResultCode.TIME_OUT;
					}
					break;
					
				case CtripPayHttpUrlConnection.WRONG_FORMAT:
					// Same retry rule as for timeouts, ending in FAIL once the limit is reached.
					if (ctripPayHttpClient.getRetryCount() < serviceConfig
							.getServiceMaxRetry()) {
						ctripPayHttpClient.addRetryCount();
						ctripPayHttpClient.startHttpJob();
					} else {
						reponseEntity.serviceResult = ServiceResultCode.FAIL;
					}
					break;
					
				case CtripPayHttpUrlConnection.FAIL:
					reponseEntity.serviceResult = ServiceResultCode.FAIL;
					break;

				case CtripPayHttpUrlConnection.OTHER_ERROR:
					reponseEntity.serviceResult = ServiceResultCode.OTHER_ERROR;
					break;

				default:
					reponseEntity.serviceResult = ServiceResultCode.OTHER_ERROR;
					break;
				}
			}
		};
		
		// For GET only the URL and timeout are set; no request body is built.
		if (serviceConfig.getHttpServiceType() == ServiceConfig.HTTP_GET) {// get

			ctripPayHttpClient.setHttpGetParam(serviceConfig.getUrl(),
					serviceConfig.getServiceTimeOut(), httpResultListener);

		} else if (serviceConfig.getHttpServiceType() == ServiceConfig.HTTP_POST) {// post

			byte[] requestBytes = new byte[0];
			try {
				requestBytes = CtripPayDataWrapper.getRequestBodyBytes(
						businessEntity, aesSeed);
			} catch (Exception e) {
				// A failure while building or encrypting the body ends the call before any network
				// request.
				reponseEntity.serviceResult = ServiceResultCode.OTHER_ERROR;
				return reponseEntity;
			}

			ctripPayHttpClient.setHttpPostParam(serviceConfig.getUrl(), requestBytes,
					serviceConfig.getServiceTimeOut(),httpResultListener);
			
		} else {// not get or post
			reponseEntity.serviceResult = ServiceResultCode.UNSUPPORTED_HTTP_REQUEST_TYPE;
			return reponseEntity;
		}

		// For the POST client the request and listener run on this thread, so serviceResult is
		// already filled when this returns.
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
		return new CtripPayHttpUrlConnection();
	}

}
