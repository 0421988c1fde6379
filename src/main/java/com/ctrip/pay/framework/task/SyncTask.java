package com.ctrip.pay.framework.task;

import android.os.Looper;
import android.os.Message;

import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.util.LogUtil;

import java.lang.reflect.Field;

/**
 * 同步送时方法
 * 
 * 
 */
public class SyncTask {

	private WorkJob mTask;
	private SyncHandler mHandler;
	private CTPAdapterResultBlock mCallback;

	public SyncTask(WorkJob task) {
		super();
		this.mTask = task;
	}

	public void excuteSync(CTPAdapterResultBlock callback) {
		// A new callback also reaches a handler kept from an earlier call.
		if (callback != mCallback) {
			setmCallback(callback);
		}
		// The handler is built once and reused on later calls, until a loop below ends.
		if (mHandler == null) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				// 在work线程（work task \ H5 news thread）中，创建临时的Looper
				if (Looper.myLooper() == null) {
					// A worker thread without a Looper gets one here, so the handler and the loop
					// below can run.
					Looper.prepare();
					LogUtil.log("SyncTask Looper.prepare(),current thread is " + Thread.currentThread().getName());
				}
				mHandler = new SyncHandler(Looper.myLooper(), mCallback);
			} else {
				// 在主线程中使用
				mHandler = new SyncHandler(mCallback);
			}
		}

		// 1.创建关联的Work Task (后面的Thead，为监听这个Key而检索)
		CtripThreadPool.getInstance().joinTask(mTask);

		// 2.启动线程监听结果，并线程自身阻塞等待这个结果的返回（后面的线程为主线程，handler为主线程Handler)
		ListenerThead listenerThead = new ListenerThead(mHandler, mTask.mKey, Message.obtain());
		listenerThead.start();

		// 3.线程自身阻塞等待这个结果的返回
		// （此方式为异步调同步方式，若传进来的对象就在主线程中，而调用此方法就在主线程，则雪崩了）
        if (mHandler.getLooper() != Looper.getMainLooper()) {
			LogUtil.log("SyncTask Looper.loop(),current thread is " + Thread.currentThread().getName());
			// Blocks this thread until SyncHandler quits the Looper after delivering the result.
			Looper.loop();
			// A quit Looper cannot loop again, so it and its handler are let go, and a later call
			// on this thread prepares a new one.
			mHandler = null;
			removeQuitLooper();
		}
	}

	/**
	 * The platform has no call that takes a Looper off its thread, so the thread's slot in
	 * Looper.sThreadLocal is cleared.
	 */
	private static void removeQuitLooper() {
		try {
			Field looperSlot = Looper.class.getDeclaredField("sThreadLocal");
			looperSlot.setAccessible(true);
			((ThreadLocal<?>) looperSlot.get(null)).remove();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void excuteSync() {
		this.excuteSync(mCallback);
	}

	/**
	 * Uses mHandler as it stands. Without setmHandler or an earlier excuteSync it is null, and the
	 * result is only logged.
	 */
	public void excuteAsync() {
		CtripThreadPool.getInstance().joinTask(mTask);
		// 启动线程监听结果
		ListenerThead listenerThead = new ListenerThead(mHandler, mTask.mKey, Message.obtain());
		listenerThead.start();
	}

	public void setmCallback(CTPAdapterResultBlock callback) {
		this.mCallback = callback;
		// Keeps an existing handler delivering to the same callback.
		if (this.mHandler!= null) {
			this.mHandler.setmCallback(callback);
		}
	}

	public void setmHandler(SyncHandler mHandler) {
		this.mHandler = mHandler;
	}

}
