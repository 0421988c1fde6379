/*
 * Handler that turns a result key from ListenerThead into a call on CTPAdapterResultBlock.
 * handleMessage looks the key up in GlobalContext and reports success only when reponseCode is 0.
 * When the handler is bound to a looper other than the main one, it then quits that looper, so the
 * blocking Looper.loop in SyncTask returns.
 */
package com.ctrip.pay.framework.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.util.LogUtil;

/**
 * 
 * 系统主线程回调函数类
 * 
 */
public class SyncHandler extends Handler {

    private CTPAdapterResultBlock mCallback = null;
    private boolean isCustomLooper = false;

    public SyncHandler(CTPAdapterResultBlock callback) {
        // Binds to the calling thread's looper, so a non-main caller must have prepared one first.
        this(Looper.myLooper(), callback);
    }

    public SyncHandler(Looper looper) {
        this(looper, null);
    }

    public SyncHandler(Looper looper, CTPAdapterResultBlock callback) {
        super(looper);
        mCallback = callback;
        LogUtil.log("SyncHandler constructor "+ " current thread is "
                + Thread.currentThread().getName());
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.log("SyncHandler handleMessage="
                + (msg.obj != null ? msg.obj.toString() : "msg.obj is null"));
        if (msg.obj != null && msg.obj instanceof String) {
            ResponseData responseData = GlobalContext.getInstance().getNetJobResponse((String) msg.obj);

            if (responseData != null && mCallback != null) {
                mCallback.result(responseData.reponseCode == 0, responseData);
            }
        }
        LogUtil.log("SyncHandler "+(getLooper() != Looper.getMainLooper() ? "getLooper().quit()" : ", current thread is " + Thread.currentThread().getName()));
        if (getLooper() != Looper.getMainLooper()) {

         // 停止临时线程的Looper
            if (Build.VERSION.SDK_INT >= 18) {
                // quitSafely, available from API 18, still runs messages already due, whereas quit
                // on older versions drops every pending message.
                getLooper().quitSafely();
            } else {
                getLooper().quit();
            }
        }
    }

    public void setmCallback(CTPAdapterResultBlock mCallback) {
        this.mCallback = mCallback;
    }
}
