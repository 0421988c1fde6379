/*
 * Runs one payment request off the main thread by binding to a pay service in the host app's own
 * package, passing it the order string through a Binder interface, and handing the reply to a
 * callback. commit starts the task. doInBackground binds when no interface is held, then waits on
 * the CtripPay.class monitor until onServiceConnected stores the interface and calls notifyAll, or
 * until three seconds pass. onPostExecute delivers a String result on the main thread and unbinds.
 * Because the monitor is the class object, one connection wakes every instance waiting at that
 * moment.
 */
package com.ctrip.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ctrip.pay.framework.ICtripPayPipe;
import com.ctrip.pay.framework.util.LogUtil;

public  class CtripPay extends AsyncTask {
    private  Activity mBUActivity;
    private CtripPayResultCallBack mBUCallBack;
	/**
	 * Set by the connection callbacks on the main thread and read in doInBackground. It is null
	 * until the service connects and becomes null again after a disconnect.
	 */
	private ICtripPayPipe iCtripPay = null;
	private boolean isBound = false;

	private ServiceConnection serCon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			iCtripPay = ICtripPayPipe.Stub
					.asInterface(service);
			// 唤醒doInBackground中等待连接的线程
			synchronized (CtripPay.class) {
				CtripPay.class.notifyAll();
			}
			LogUtil.log("Service connect end");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			iCtripPay = null;
		}
	};
	
	@Override
	protected Object doInBackground(Object[] params) {
		String result = null;
		String info = null;
		if (params == null || params.length <= 0
				|| !(params[0] instanceof String)) {
			LogUtil.logError("CtripPay doInBackground  params is valid");
			return result;
		}
		info = (String) params[0];//订单信息
		
		if (iCtripPay == null) {
			Intent intent = new Intent();
			intent.setAction("com.ctrip.pay.CtripPayService");
			// setPackage limits the intent to the calling app's own package, so the action only
			// resolves to a service inside it.
			intent.setPackage(mBUActivity.getPackageName());
			mBUActivity.getApplicationContext().bindService(intent, serCon,
					Context.BIND_AUTO_CREATE);// 绑定时若服务未运行则自动创建
			isBound = true;
		}
		// 保证onServiceConnected与后面的if (iCtripPay != null)语句执行顺序
		try {
			synchronized (CtripPay.class) {
				long waitTotalTime = System.currentTimeMillis();
				// Checking under the lock lets a connection that already arrived skip the wait,
				// rather than sleeping for a notify that has already fired. After 3000 ms the code
				// goes on with iCtripPay possibly still null.
				if (iCtripPay == null)
					CtripPay.class.wait(3000);
				LogUtil.log("CtripPay Service connect Total cost "
						+ (System.currentTimeMillis() - waitTotalTime) + "ms");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// On a timeout, a RemoteException or a null interface, result stays null and onPostExecute
		// skips the callback.
		if (iCtripPay != null) {
			try {
				result = iCtripPay.pay(info);
			} catch (RemoteException e) {
				LogUtil.logError("CtripPay Binder RemoteException ", e);
			}
			if (TextUtils.isEmpty(result)) {
				LogUtil.logError("CtripPay payResult is valid");
			}
		} else {
			LogUtil.logError("CtripPay Service connect fail");
		}
		return result;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onProgressUpdate(Object[] values) {
		
	}
	
	@Override
	protected void onPostExecute(Object o) {
		// 解绑Service
		if (o != null && o instanceof String && mBUCallBack!=null) {
            mBUCallBack.payResult((String) o);
        }
		// Unbinds whether or not the pay call produced a result, but only a connection bound above.
		if (isBound) {
			mBUActivity.getApplicationContext().unbindService(serCon);
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * mBUActivity是业务调用SDK方的Activity<br/>
	 * @param activity
	 * @param callBack
	 */

    public CtripPay(Activity activity,CtripPayResultCallBack callBack) {
        this.mBUActivity = activity;
        this.mBUCallBack=callBack;
    }

    /**
     * 业务层调用启动CtripPay
     *
     * @param info 新创建的订单信息
     */
    public void commit(String info) {
        String errorInfo = check();
        if (TextUtils.isEmpty(errorInfo)) {
            // check returns an empty string, so every commit reaches execute. An AsyncTask
            // instance can only be executed once, so each payment needs a new CtripPay.
            execute(info);
        }

    }

    private String check() {
        return "";
    }


}
