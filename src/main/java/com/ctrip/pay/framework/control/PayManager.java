/*
 * Process-wide registry keyed by trade id. PayControl registers each active control and its
 * one-slot result queue here, and PayFinish looks them up to deliver a result. processPay removes
 * both once it has taken the result. Every method is synchronized on the single instance because
 * registration, lookup and removal run on different threads.
 */
package com.ctrip.pay.framework.control;

import android.util.SparseArray;

import java.util.concurrent.ArrayBlockingQueue;

public class PayManager {

	public final static String KEY_PAY_TOKEN = "PAY_TOKEN";
	private static final PayManager instance = new PayManager();
	// 一个客户端对应一个全局唯一的PayControl;
	private SparseArray<PayControl> mPayControl = new SparseArray<>();

	/**
	 * Result queues, one per trade id, each created with capacity 1.
	 */
	private SparseArray<ArrayBlockingQueue<PayTradeInfo>> resultAssemble = new SparseArray<>();

	private PayManager() {
	}

	public static PayManager getInstance() {
		return instance;
	}

	public synchronized void registControl(int payResultID, PayControl control) {
		mPayControl.put(payResultID, control);

	}

	public synchronized void removeControl(int payResultID) {
		mPayControl.remove(payResultID);
	}

	public synchronized PayControl getControl(int payResultID) {
		return mPayControl.get(payResultID);
	}

	public synchronized ArrayBlockingQueue<PayTradeInfo> getQueue(int payResultID) {
		return resultAssemble.get(payResultID);
	}

	public synchronized void registQueue(int payResultID,
			ArrayBlockingQueue<PayTradeInfo> resultsQueue) {
		resultAssemble.put(payResultID, resultsQueue);
	}

	public synchronized void removeQueue(int payResultID) {
		resultAssemble.remove(payResultID);
	}
}
