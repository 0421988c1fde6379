/*
 * Callback that receives a job's outcome as a success flag plus its ResponseData.
 */
package com.ctrip.pay.framework;

import com.ctrip.pay.framework.base.ResponseData;

public interface CTPAdapterResultBlock {
	 public void result(boolean success, ResponseData response);
}
