/*
 * Runs a list of business requests one after another and turns their outcomes into one
 * ResponseData. Each request goes through CtripPayHttpManager.startHttpJob. A non-success response
 * loses its bean, every response is appended to responseList, and the optional BusinessCallback
 * can end the run early. buildResponseData judges the whole job by the last response collected,
 * and finish puts the result on the pool queue for mKey.
 */
package com.ctrip.pay.framework.task;

import com.ctrip.pay.base.businessmodel.ResultInfoModel;
import com.ctrip.pay.framework.base.BusinessBean;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.config.ServiceResultCode;
import com.ctrip.pay.framework.http.CtripPayHttpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多个网络异步任务，完成之后，返回各自结果
 * 
 */
public class NetJob extends WorkJob {
	private List<BusinessEntity> requestList = new ArrayList<BusinessEntity>();
	private List<BusinessEntity> responseList = new ArrayList<BusinessEntity>();
    private BusinessCallback businessCallback;
	public NetJob(BusinessEntity... beanList) {
		super();
		if (beanList != null && beanList.length > 0) {
			Collections.addAll(requestList, beanList);
		}
		generateKey();
	}

	public NetJob(List<BusinessEntity> beanList) {
		super();
		if (beanList != null && beanList.size() > 0) {
			requestList = beanList;
		}
		generateKey();
	}

	@Override
	public void generateKey() {
		int hashCode = 0;
		if (requestList != null && requestList.size() > 0) {
			for (BusinessEntity entity : requestList) {
				if (entity.bean != null) {
					hashCode += entity.bean.hashCode();
				}
			}
		}
		// The key is the int sum of the bean hash codes followed by characters 4 to 10 of the
		// millisecond time. For example, a sum of 12 and a time of 1234567890123 give "125678901".
		this.mKey = hashCode + String.valueOf(System.currentTimeMillis()).substring(4, 11);
	}

    @Override
    public void excute() {
        // start
        if (requestList != null && requestList.size() > 0) {
            for (int i = 0; i < requestList.size(); i++) {
                BusinessEntity responseEntity = CtripPayHttpManager.getInstance().startHttpJob(requestList.get(i), null);

                // The entity stays in the list but without its bean, so getResultInfo finds
                // nothing for it.
                if (responseEntity.serviceResult != ServiceResultCode.SUCCESS) {
                    responseEntity.bean = null;
                }
                responseList.add(responseEntity);
                if (businessCallback != null) {
                    // A false return stops the loop, but the responses gathered so far are still
                    // built below, so the last one decides the outcome.
                    if (!businessCallback.servicefinish(i, responseEntity)) {
                        break;
                    }
                }
            }
        }
		finish(buildResponseData(responseList));
	}

	private ResponseData buildResponseData(List<BusinessEntity> responseEntity) {
		ResponseData responseData = new ResponseData();

		int resultCode = 0;
		String resultMessage = null;

		// 获取最后一个请求的状态码(因为有的业务总要需要多个Service完成，则当前状态码应该是最后一个)
		int serviceResultCode = ServiceResultCode.FAIL;
		if (responseList != null && responseList.size() > 0) {
			// Only the last entity counts: if request A succeeds and request B fails with
			// NETWORK_UNAVAILABLE, the whole job reports code 2.
			BusinessEntity lastEntity = responseEntity.get(responseEntity.size() - 1);
			serviceResultCode = lastEntity.serviceResult;
			responseData.businessResultInfo = getResultInfo(lastEntity.bean);
		}
		// 转换状态码
		if (serviceResultCode == ServiceResultCode.SUCCESS && responseData.businessResultInfo != null
				&& responseData.businessResultInfo.result_code != 0) {
			// The server answered but refused; its result_info gives the message.
			resultCode = 1;
			resultMessage = responseData.businessResultInfo.result_message;
		} else if (serviceResultCode == ServiceResultCode.SUCCESS) {
			responseData.response = responseEntity;
			resultCode = 0;
		} else {
			responseData.response = null;
			// Only NETWORK_UNAVAILABLE maps to 2; every other failure code, listed or not, gives 1
			// with a busy message.
			switch (serviceResultCode) {
			case ServiceResultCode.NETWORK_UNAVAILABLE:
				resultCode = 2;
				resultMessage = "网络不可用，请检查网络设置";
				break;
			case ServiceResultCode.INVALID_BUSINESS_CODE:
			case ServiceResultCode.ILLEGAL_URL:
			case ServiceResultCode.UNSUPPORTED_HTTP_REQUEST_TYPE:
			case ServiceResultCode.OTHER_ERROR:
			default:
				resultCode = 1;
				resultMessage = "系统繁忙，请稍后重试";
				break;
			}
		}

		responseData.reponseCode = resultCode;
		responseData.resultMessage = resultMessage;
		return responseData;
	}

	/**
	 * The answer's result_info, or null when there is no answer or it has none.
	 */
	private static ResultInfoModel getResultInfo(BusinessBean bean) {
		try {
			// Reads a public field named result_info by reflection. A null bean, a missing field
			// or a value of another type all land in the catch and give null.
			return (ResultInfoModel) bean.getClass().getField("result_info").get(bean);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void finish(ResponseData responseData) {
		super.finish(responseData);
	}

    public void setBusinessCallback(BusinessCallback businessCallback) {
        this.businessCallback = businessCallback;
    }

}
