/*
 * Thread that waits for one WorkJob's result and passes it to a Handler. run fetches the result
 * queue that CtripThreadPool holds under the job key and polls it for up to mTime_out seconds. On
 * timeout, interruption or a missing queue, it builds a response with reponseCode 2 and a
 * network-timeout message. The response is cached in GlobalContext under the same key, and only
 * the key travels as the Message's obj, so the receiving handler reads the data from the cache.
 * Last, the key is released through finishTask.
 */
package com.ctrip.pay.framework.task;

import android.os.Handler;
import android.os.Message;

import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 监听线程，等待Job的执行结果</br>
 * 
 * 取到结果（或超时）后，将结果缓存并通过Handler发送到其所在的线程中回调
 * 
 */
public class ListenerThead extends Thread {

    /** 回调Handler */
    private Handler mHandler;
    /** 缓存实体Key */
    private String mWorking_key;
    /** 请求超时 */
    private int mTime_out = 15;
    /** Message对象 */
    private Message mMessage;

    public ListenerThead(Handler mHandler, String working_key, Message message) {
        super();
        this.mHandler = mHandler;
        this.mWorking_key = working_key;
        this.mMessage = message;
    }

    @Override
    public void run() {
        super.run();
        this.setName(this.getName() + "-ListenerThead");
        // Without a key there is no queue to read and nothing to send, so the thread ends here
        // without calling finishTask.
        if (mWorking_key == null) {
            LogUtil.logError("ListenerThead.mWorking_key  is null");
            return;
        }
        // 获取返回结果Q
        BlockingQueue<ResponseData> workingQueue = CtripThreadPool.getInstance().getResultQueue(mWorking_key);
        ResponseData responseData = null;

        // 获取结果(会阻塞)
        if (workingQueue != null) {
            try {
                // poll gives null once the timeout passes (15 seconds by default), which falls
                // through to the timeout response below.
                responseData = workingQueue.poll(mTime_out, TimeUnit.SECONDS);

            } catch (InterruptedException e) {
                LogUtil.logError("", e);
                responseData = null;
            }
        }


        // 请求超时
        if (responseData == null) {
            responseData = new ResponseData();
            responseData.reponseCode = 2;
            responseData.resultMessage = "网络超时，请稍后重试";
            responseData.response = null;
        }
        LogUtil.log("ListenerThead responseData.reponseCode=" + responseData.reponseCode + "-responseData.resultMessage="
                + responseData.resultMessage);

        // 根据监听Handler，将回掉扔到相应队列中执行
        if (mHandler != null) {
            GlobalContext.getInstance().putNetJonResponseToCache(mWorking_key, responseData);
            mMessage.obj = mWorking_key;
            mHandler.sendMessage(mMessage);

        } else {
            LogUtil.logError("ListenerThead.mHandler  is null");
        }

        // 本次任务完成，总个线程池任务列表中移除
        CtripThreadPool.getInstance().finishTask(mWorking_key);
    }

    /** 设置请求超时时间,默认为15秒 */
    public void setmTime_out(int time_out) {
        // Only read when run polls, so it must be set before start().
        this.mTime_out = time_out;
    }

}
