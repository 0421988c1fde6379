/*
 * Android service that sets up the global context, storage, caches and seed data when it is
 * created. It hands the binder of a new PayControl to each bind request; its other callbacks only
 * log.
 */
package com.ctrip.pay.framework.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ctrip.pay.framework.control.PayControl;
import com.ctrip.pay.framework.util.LogUtil;

/**
 *
 * @ClassName: CtripPayService
 */
public class CtripPayService extends Service {
    
    @Override
    public void onCreate(){
    	super.onCreate();
    	// Passes the application context rather than the service itself, so the context kept in
    	// GlobalContext is not tied to this service's lifetime.
    	DataInit.init(getApplicationContext());
    	LogUtil.log("CtripPayService Service onCreate()");
    }
    
    @Override
	public void onDestroy() {
	    LogUtil.log("CtripPayService Service onDestroy()");
	    super.onDestroy();
	}

	@Override
    public IBinder onBind(Intent intent) {
		LogUtil.log("CtripPayService Service onBind(Intent)");
        PayControl payControl = new PayControl();
        return payControl.getBinder();
    }

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.log("CtripPayService Service onUnbind(Intent)");
		return super.onUnbind(intent);
	}



}
