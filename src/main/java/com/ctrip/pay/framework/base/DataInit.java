/*
 * Initializes the SDK in a fixed order. It stores the global context, opens the database, loads
 * the version, client ID, key and service config into caches, and installs a logging exception
 * handler. It then writes a client ID and an RSA public key and inserts three document-type
 * records into the database. The context must be stored first, because the version loader and the
 * exception handler read it back from GlobalContext.
 */
package com.ctrip.pay.framework.base;

import android.content.Context;

import com.ctrip.pay.base.businessmodel.DataInfoModel;
import com.ctrip.pay.framework.config.Config;
import com.ctrip.pay.framework.control.PayFinish;
import com.ctrip.pay.framework.data.ClientIDUtil;
import com.ctrip.pay.framework.data.KeyChainUtil;
import com.ctrip.pay.framework.data.ServiceConfigUtil;
import com.ctrip.pay.framework.db.CtripDB;
import com.ctrip.pay.framework.db.DBUtil;
import com.ctrip.pay.framework.db.InitDB;
import com.ctrip.pay.framework.exception.CtripPayException;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DataInit {

    public static void init(Context context) {
        LogUtil.log("DataInit currentThread is "+Thread.currentThread());
        GlobalContext.getInstance().setContext(context);
        initIOData(context);
        // Runs after the database setup. A version failure here ends the pay flow, but init still
        // goes on with the steps below.
        initCacheData();
        initUnCaughtException();

        ClientIDUtil.updateClientID("CLIENT_ID_PLACEHOLDER");
        
        KeyChainUtil.writeRSAPublicKey("MIIBIjANBgkqhkiG9w0BAQE" +
                "FAAOCAQ8AMIIBCgKCAQEA6aFk00ov4CLoMGlaL5" +
                "bieRrnnNrs6H4r8BSJ4ST1jORMsiI8GjqUDBvTj" +
                "cXbPGgzKb8Ktw6+ymitWQ1moSHc+/qQLAGbw5hZ" +
                "bRPkCutUm6vDCLGo38eFUsqiEgX3GaVPYCAZHSz" +
                "HJxLcm4aHlyNWIxzuT5wSMIWR5qy17LiBZkIx9C" +
                "GgbFnVIwfHr4VlcICJSDeHFpb8bsl/4D4xA8+dt" +
                "bc5BvOJs0K3oL0BXz84PI9IUX4ai/C4A2Oljet3" +
                "uFPYj98gle3E0anAcmxN79KBb0fNVTSTKkRFEMN" +
                "1G6w2fWF79lUE/XQXyuIC6WzrCnKeD2SDtvCfYq" +
                "+aYJQI5i4XqQIDAQAB");
        // Seed the ID document types into the DB
        List<DataInfoModel> dataList = new ArrayList<DataInfoModel>();
        // All three records share optype 1 and data_type 4; their id, key, content and sub type
        // run 1, 2 and 3, one per document.
        DataInfoModel temp = new DataInfoModel();
        temp.optype = 1;
    	temp.data_content = "1";
    	temp.sub_data_tcontent = "身份证";
    	temp.sub_data_type = 1;
    	temp.data_id = 1;
    	temp.data_key = "1";
    	temp.data_type = 4;
    	dataList.add(temp.clone());
    	
    	temp = new DataInfoModel();
        temp.optype = 1;
        temp.data_content = "2";
        temp.sub_data_tcontent = "护照";
        temp.sub_data_type = 2;
        temp.data_id = 2;
        temp.data_key = "2";
        temp.data_type = 4;
        dataList.add(temp.clone());
        
        temp = new DataInfoModel();
        temp.optype = 1;
        temp.data_content = "3";
        temp.sub_data_tcontent = "警官证";
        temp.sub_data_type = 3;
        temp.data_id = 3;
        temp.data_key = "3";
        temp.data_type = 4;
        dataList.add(temp.clone());
        // Hands the three records to DBUtil in one batch, after initIOData has opened the
        // database.
        DBUtil.updateIncrementData(dataList, 1);
    }

    private static void initIOData(Context context) {
        // If the database setup fails, the CtripDB helper is not initialized and only a log line
        // records the failure.
        boolean success = InitDB.init(context);
        if (success) {
            CtripDB.getInstance().initHelper();
        } else {
            LogUtil.logBusiness("db init failed");
        }
    }

    private static void initCacheData() {
    	try {
	    	// The version must load first. If loading throws, the pay flow ends with code 0, and
	    	// the client ID, key chain and service config are not loaded.
	    	Config.initVersion();
    	}catch (CtripPayException e) {
    		LogUtil.logError("", e);
    		PayFinish.endPay(0);
    		return;
    	}
    	ClientIDUtil.initClientID();
        KeyChainUtil.initKeyChainData();
        ServiceConfigUtil.initServiceConfig();
    }

    private static void initUnCaughtException() {
    	// The handler is installed only when the host app's package name differs from one fixed
    	// package name.
    	if (!"ctrip.android.view".equals(GlobalContext.getInstance().getContext().getPackageName())) {
    		Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
	            @Override
	            public void uncaughtException(Thread thread, Throwable ex) {
	                LogUtil.logError("uncaughtException", ex);
	                // After logging, the error is passed on to the default handler, so the usual
	                // crash handling still runs.
	                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
	                        thread, ex);
	            }
	        };
	        // Set on the current thread only, which is the thread that calls init; other threads
	        // keep their own handler.
	        Thread.currentThread().setUncaughtExceptionHandler(uncaughtExceptionHandler);
    	}
        
    }
}
