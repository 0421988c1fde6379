package com.ctrip.pay.framework.task;

import com.ctrip.pay.framework.base.BusinessEntity;

/**
 * 每个请求执行完毕后的回调方法
 * 
 */
public interface WorkJobCallback {

	/**
	 * 服务返回
	 */
    public void onResult(int p, BusinessEntity bean);
}
