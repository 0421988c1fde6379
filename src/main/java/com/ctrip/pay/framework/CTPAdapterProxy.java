/*
 * Routes a job request by business code: codes below 20000 wrap the entities in a NetJob and run
 * it through a SyncTask, which reports to the callback.
 */
package com.ctrip.pay.framework;

import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.task.NetJob;
import com.ctrip.pay.framework.task.SyncTask;

import java.util.List;

public class CTPAdapterProxy {

	public static void doJob(int businessCode, CTPAdapterResultBlock callback, List<BusinessEntity> bean) {
		// Codes of 20000 or more do no work, and the callback is never called for them.
		if (businessCode < 20000) {
			NetJob nb = new NetJob(bean);
			SyncTask task = new SyncTask(nb);
			task.excuteSync(callback);
		}
		
	}
	
	public static void doJob(int businessCode, CTPAdapterResultBlock callback, BusinessEntity... bean) {
		if (businessCode < 20000) {
			NetJob nb = new NetJob(bean);
			SyncTask task = new SyncTask(nb);
			task.excuteSync(callback);
		}
	}

}
