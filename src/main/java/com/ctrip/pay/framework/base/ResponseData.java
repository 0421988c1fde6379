/*
 * Result of a job: business result info, a response code and message, and the list of processed
 * entities.
 */
package com.ctrip.pay.framework.base;

import com.ctrip.pay.base.businessmodel.ResultInfoModel;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.List;

public class ResponseData implements Cloneable {
    public ResultInfoModel businessResultInfo;
    public int reponseCode;
    public String resultMessage;
    public List<BusinessEntity> response;

    @Override
    public ResponseData clone() {
        ResponseData cloneObject = null;
        try {
            // Shallow copy: the clone shares the same response list and result info object.
            cloneObject = (ResponseData) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtil.logError("ResponseData CloneNotSupportedException");
        }
        return cloneObject;
    }
}
