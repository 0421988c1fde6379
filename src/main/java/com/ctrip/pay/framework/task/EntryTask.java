/*
 * Caches one request's outcome together with the ASyncExcute listeners waiting for it. Listeners
 * join through registWaitingTask. Once setIsFinished(true) and setServiceResult have both been
 * called, notifyListneners passes the result to every registered listener and drops each one after
 * its call. The mutating methods lock the instance, while isFinished and getServiceResult read
 * without locking.
 */
package com.ctrip.pay.framework.task;

import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务缓存实体
 * 
 */
public class EntryTask {
    /** 所有等待的线程，当任务请求结束后，所有的线程都给出提示 */
    private List<ASyncExcute<ResponseData>> taskList = new ArrayList<ASyncExcute<ResponseData>>();
    /** 当前task是否已经接收结果 */
    private boolean isFinished;
    /** 请求结果 */
    private ResponseData serviceResult;

    /**
     * 通知所有的监听线程，取结果</br>
     * 当任务执行完毕后，调用此方法通知所有的监听线程
     */
    public synchronized void notifyListneners() {
        LogUtil.log("EntryTask" + hashCode() + " notifyListneners taskList.size=" + taskList.size());
        // Nothing happens until both the flag and a non-null result are set, so listeners
        // registered earlier stay queued for a later notify.
        if (isFinished && serviceResult != null && taskList != null && taskList.size() > 0) {
            for (int i = 0; i < taskList.size(); i++) {
                taskList.get(i).excute(serviceResult);
                // 下面操作，错位
                taskList.remove(i);
                // Removing index i shifts the next listener into slot i, so the decrement keeps
                // the loop from skipping it and the list ends empty.
                i--;
            }
        }
    }

    /**
     * 注册等待线程监听
     * 
     * @param task
     */
    public synchronized void registWaitingTask(ASyncExcute<ResponseData> task) {
        if (taskList == null) {
            taskList = new ArrayList<ASyncExcute<ResponseData>>();
        }
        taskList.add(task);
        LogUtil.log("EntryTask" + hashCode() + " registWaitingTask taskList.size=" + taskList.size());
    }

    public boolean isFinished() {
        return isFinished;
    }

    public synchronized void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;

        LogUtil.log("EntryTask" + hashCode() + " finish,taskList.size=" + taskList.size());
    }

    public ResponseData getServiceResult() {
        return serviceResult;
    }

    public synchronized void setServiceResult(ResponseData serviceResult) {
        this.serviceResult = serviceResult;
    }

}
