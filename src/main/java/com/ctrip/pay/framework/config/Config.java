/*
 * Holds build flags, the log file name, and the SDK version, which initVersion reads from a
 * properties raw resource looked up by name.
 */
package com.ctrip.pay.framework.config;

import android.text.TextUtils;

import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.exception.CtripPayException;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
    /**
     * Stays null until initVersion succeeds; DataInit calls initVersion during startup.
     */
    public static String version;
    /**
     * 是否为正式版本
     */
    public static final boolean IS_PRODUCT = false;
    /**
     * 是否使用mock数据测试
     */
    public static final boolean MOCK_DATA = true;
    
	/**
	 * log文件存放位置
	 */
	public static final String LOG_SDCARD_PATH = "ctrip_pay_sdk.log";
	
    public static void initVersion() {
        Properties properties = new Properties();
        InputStream is;
        
        int configResId = ResourceUtil.getRawIDByName("ctrippayconfig");
        // If the resource is absent, nothing is loaded and no exception is thrown, so version
        // keeps its previous value.
        if (configResId != 0) {
            is = GlobalContext.getInstance().getContext().getResources().openRawResource(configResId);
            try {
                properties.load(is);
                version = properties.getProperty("version");
                is.close();
            } catch (IOException e) {
                LogUtil.logError("", e);
            }
            // A read error is only logged; this check then turns it, or a missing version key,
            // into a CtripPayException.
            if (TextUtils.isEmpty(version)) {
            	throw new CtripPayException("Empty version");
            }
        }
    }
}
