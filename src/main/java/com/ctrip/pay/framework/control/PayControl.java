/*
 * Serves one client pay call that arrives over a binder. The stub's pay first builds a
 * PayTradeInfo from the request text and registers this control and a one-slot result queue in
 * PayManager under the trade id. It then starts initialisation on a background thread, launches
 * the SDK activity with the id as an extra, and blocks in processPay until a result is offered to
 * that queue. preparePayData must run first, because startActivity and processPay both read
 * payResultID and the queue it registers.
 */
package com.ctrip.pay.framework.control;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.ctrip.pay.framework.ICtripPayPipe;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.data.InitiaUtil;
import com.ctrip.pay.framework.task.EntryTask;
import com.ctrip.pay.framework.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ArrayBlockingQueue;

public class PayControl {

	/**
	 * Reached by the binder thread waiting in processPay and by PayFinish through
	 * PayManager.getControl.
	 */
	private IPayTradeControl iPayTradeControl = new PayTradeControl();
	/**
	 * Set by preparePayData; it stays 0 until a trade is built.
	 */
	private int payResultID;
	private IBinder iCtripPayPipe;
	private PayTradeInfo mPayTradeInfo;

	public PayControl() {
		initBinder();
	}

	private void initBinder() {
		// The pipe keeps only a weak reference back to this control, so the pipe alone does not
		// keep the control alive.
		iCtripPayPipe = new CtripPayPipe(this);
	}

	// 给这一次客户端请求构建一个PayResultToken
	private void preparePayData(String information) {
		this.mPayTradeInfo = iPayTradeControl
				.generatePayResultToken(information);
		if (mPayTradeInfo != null) {
			this.payResultID = mPayTradeInfo.id;
			// Registered under the trade id, which PayFinish.finish is called with.
			PayManager.getInstance().registControl(payResultID, this);
			PayManager.getInstance().registQueue(payResultID,
					new ArrayBlockingQueue<PayTradeInfo>(1));
			// Each trade replaces the global EntryTask before initService starts the request that
			// marks it finished.
			GlobalContext.getInstance().setEntryTask(new EntryTask());
		} else {
			LogUtil.logError("PayControl generated PayTrade is nujll");
		}
	}

	private void initService() {
		// startInitial runs on its own thread so the binder thread can go on to launch the
		// activity and wait; passing null registers no extra waiting task.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InitiaUtil.startInitial(null);
			}
		}).start();
	}

	private void startActivity() {
		Intent intent = new Intent();
		intent.setAction("com.ctrip.pay.SDKActivity");
		// Starting an activity from a context that is not an Activity requires NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity gets the trade id under KEY_PAY_TOKEN, the same id PayFinish is later
		// called with.
		intent.putExtra(PayManager.KEY_PAY_TOKEN, payResultID);
		GlobalContext.getInstance().getContext().startActivity(intent);
	}

	public IBinder getBinder() {
		return iCtripPayPipe;
	}

	public IPayTradeControl getiPayTradeControl() {
		return iPayTradeControl;
	}

	public PayTradeInfo getPayTradeInfo() {
		return mPayTradeInfo;
	}

	/**
	 * Static, so it holds no implicit reference to an outer PayControl.
	 */
	static class CtripPayPipe extends ICtripPayPipe.Stub {

		WeakReference<PayControl> reference;

		public CtripPayPipe(PayControl payControl) {
			reference = new WeakReference<PayControl>(payControl);
		}

		@Override
		public String pay(String paytokenInfo) throws RemoteException {
			PayControl payControl = null;
			if (reference != null) {
				payControl = reference.get();
			}
			if (payControl != null) {
				payControl.preparePayData(paytokenInfo);
				// 初始化服务
				payControl.initService();
				// 发出启动Activity意图
				payControl.startActivity();
				// 等待生成支付结果，并返回给客户端
				return payControl.iPayTradeControl.processPay(
						payControl.payResultID);
			} else {
				LogUtil.logError("CtripPayPipe reference null");
			}
			return "";
		}
	}

}
