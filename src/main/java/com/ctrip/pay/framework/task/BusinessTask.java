/*
 * Entry points that run one or more business requests as a single NetJob. Both sendSerivce
 * overloads gather the entities into a list and call send. send wraps the list in a NetJob that
 * carries the per-response callback, and gives it to a SyncTask whose excuteSync delivers the
 * final ResponseData to the CTPAdapterResultBlock.
 */
package com.ctrip.pay.framework.task;

import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.BusinessEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusinessTask {

    public static void sendSerivce(CTPAdapterResultBlock mCallback, BusinessCallback businessCallback,
            BusinessEntity... businessEntity) {
        List<BusinessEntity> requestList = new ArrayList<BusinessEntity>();
        Collections.addAll(requestList, businessEntity);
        send(requestList, businessCallback, mCallback);
    }

    public static void sendSerivce(CTPAdapterResultBlock mCallback, BusinessCallback businessCallback,
            List<BusinessEntity> requestList) {
        send(requestList, businessCallback, mCallback);
    }

    public static void send(List<BusinessEntity> businessEntity, BusinessCallback businessCallback,
            CTPAdapterResultBlock mCallback) {
        NetJob nb = new NetJob(businessEntity);
        nb.setBusinessCallback(businessCallback);
        SyncTask task = new SyncTask(nb);
        // Off the main thread, this call blocks inside Looper.loop until the handler has reported
        // the result.
        task.excuteSync(mCallback);
    }
}
