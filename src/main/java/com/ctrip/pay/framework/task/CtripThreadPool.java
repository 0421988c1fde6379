package com.ctrip.pay.framework.task;

import com.ctrip.pay.framework.base.ResponseData;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 轻量线程池：每个Job在自己的线程上执行，结果放入以Job的mKey登记的队列中
 */
public class CtripThreadPool {

	/** Job的优先级 */
	public enum Priority {
		HIGH, NORMAL, LOW
	}

	private static final CtripThreadPool instance = new CtripThreadPool();

	private final ConcurrentHashMap<String, ArrayBlockingQueue<ResponseData>> resultQueues = new ConcurrentHashMap<String, ArrayBlockingQueue<ResponseData>>();

	private CtripThreadPool() {
	}

	public static CtripThreadPool getInstance() {
		return instance;
	}

	/**
	 * Registers the job's result queue before it returns, then runs the job on its own thread. A
	 * key already in use gets a suffix, so each job keeps its own queue.
	 */
	public void joinTask(WorkJob job) {
		ArrayBlockingQueue<ResponseData> queue = new ArrayBlockingQueue<ResponseData>(1);
		while (resultQueues.putIfAbsent(job.mKey, queue) != null) {
			job.mKey = job.mKey + "_";
		}
		// Jobs nest (a job's callback may start another job and wait for it), and a job may quit its
		// thread's Looper (SyncTask loops it, SyncHandler quits it), so each job gets a new thread.
		Thread thread = new Thread(job, "CtripThreadPool-" + job.mKey);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Null when the key is unknown or its task has finished.
	 */
	public ArrayBlockingQueue<ResponseData> getResultQueue(String key) {
		return key == null ? null : resultQueues.get(key);
	}

	public void finishTask(String key) {
		if (key != null) {
			resultQueues.remove(key);
		}
	}
}
