/*
 * Public entry point that passes each job request, whether given as varargs or as a list of
 * entities, unchanged to CTPAdapterProxy.
 */
package com.ctrip.pay.framework;

import com.ctrip.pay.framework.base.BusinessEntity;

import java.util.List;

public class CTPAdapter {
	
	public static void doJob(int businessCode, CTPAdapterResultBlock callback, BusinessEntity... bean) {
		CTPAdapterProxy.doJob(businessCode, callback, bean);
	}
	
	public static void doJob(int businessCode, CTPAdapterResultBlock callback, List<BusinessEntity> bean) {
		CTPAdapterProxy.doJob(businessCode, callback, bean);
	}
}
