/*
 * Per-response hook; NetJob stops sending later requests when it returns false.
 */
package com.ctrip.pay.framework.task;

import com.ctrip.pay.framework.base.BusinessEntity;

public interface BusinessCallback {

    public boolean servicefinish(int position, BusinessEntity responseEntity);
}
