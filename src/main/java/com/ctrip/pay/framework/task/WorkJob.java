/*
 * Base class for jobs handed to CtripThreadPool. Subclasses set mKey in generateKey and do their
 * work in excute, ending with finish. finish puts the result on the pool queue for mKey, where
 * ListenerThead polls for it.
 */
package com.ctrip.pay.framework.task;

import android.os.Looper;

import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 轻量线程框架中线程实体
 * 
 */
public abstract class WorkJob implements Runnable {

	/** 此Job的优先级 */
	public CtripThreadPool.Priority mPriorty;
	/** 执行完毕后，缓存请求结果所用 */
	public String mKey;

	/** 根据原始数据对象生成缓存Key */
	public abstract void generateKey();

	/** 执行耗时操作 */
	public abstract void excute();

	@Override
	public void run() {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		LogUtil.log(this.getClass().getSimpleName() + " run() currentThread's name is " + Thread.currentThread().getName());
		try {
			// Exceptions are logged and swallowed, so a job that throws before finish leaves its
			// listener to time out.
			excute();
		} catch (Exception e) {
			LogUtil.logError("", e);
		}

	}

	/** 设置优先级 */
	public void setPriorty(CtripThreadPool.Priority mPriorty) {
		this.mPriorty = mPriorty;
	}

	public void finish(ResponseData responseData) {
		ArrayBlockingQueue<ResponseData> taskqueue = CtripThreadPool.getInstance().getResultQueue(mKey);
		if (taskqueue != null) {
			try {
				taskqueue.put(responseData);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
