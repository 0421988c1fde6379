/*
 * Base for view models: clone wraps Object.clone, logs any exception through LogUtil and returns
 * null rather than throwing.
 */
package com.ctrip.pay.base.viewmodel;

import com.ctrip.pay.framework.util.LogUtil;

/**
 * viewmodel基类
 */
public abstract class ViewModel implements Cloneable{
    @Override
    public Object clone() {

        Object ret = null;
        try {
            ret = super.clone();
        } catch (Exception e) {
            LogUtil.log("Exception : " + e);
        }
        return ret;
    }
}
