/*
 * Routes log text by kind to the Android log. Plain and business messages go out at info level,
 * each with its own tag. Errors also show a toast when raised on the main thread and are written
 * to an hourly file under the data root. Every tag starts with the current time in the
 * yyyy-MM-dd_HH:mm:ss pattern.
 */
package com.ctrip.pay.framework.util;

import android.os.Looper;
import android.util.Log;

import com.ctrip.pay.base.util.CommonUtil;
import com.ctrip.pay.framework.base.GlobalContext;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * A folder under the app's own data root, which other apps cannot read.
     */
    private static final String LOG_FOLDER = "/log/";

    private enum LogType {
        ERROR, MSG, BUSINESS
    }

    public static void log(String info) {
        writeLog(LogType.MSG, info);
    }

    public static void logError(String info) {
        writeLog(LogType.ERROR, info);
    }

    public static void logError(String desc, Exception exception) {
        writeLog(LogType.ERROR, desc + StringUtil.getExceptionInfo(exception));
    }

    public static void logError(String desc, Throwable throwable) {
        writeLog(LogType.ERROR, desc + StringUtil.getExceptionInfo(throwable));
    }

    public static void logBusiness(String info) {
        writeLog(LogType.BUSINESS, info);
    }

    private static void writeLog(LogType logType, String content) {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe and logging
        // may happen on any thread.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss",
                Locale.SIMPLIFIED_CHINESE);
        // A null type logs nothing.
        if (logType != null) {
            switch (logType) {
                case MSG: {
                    Log.i(
                            sdf.format(new Date()) + "==" + "CtripPaySDK",
                            content);
                    break;
                }
                case ERROR: {

                    // Toasts only from the main thread, which owns the UI; errors from other
                    // threads are still sent to logcat and to the file.
                    if (Looper.myLooper() == Looper.getMainLooper())
                        CommonUtil.showToast(content);
                    String tag = sdf.format(new Date()) + "==" + "CtripPaySDK"
                            + "-ERROR";
                    Log.e(tag, content);
                    writeErrorLogtoFile(tag + "  " + content);// 错误日志要写文件
                    break;
                }
                case BUSINESS: {
                    Log.i(
                            sdf.format(new Date()) + "==" + "CtripPaySDK"
                                    + "-BUSINESS",
                            content);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private static void writeErrorLogtoFile(String content) {
        // Before the pay service has set the context there is no data root to write into.
        if (GlobalContext.getInstance().getContext() == null) {
            return;
        }
        String logFolder = GlobalContext.getInstance().getDataRootPath() + LOG_FOLDER;
        // The file name has hour granularity, so all errors within the same hour go to the same
        // file.
        String filename = DateTimeUtil.getCurrentDateTime("yyyyMMdd_HH");
        File file = new File(logFolder);
        // mkdirs creates the folder and any missing parents on first use.
        if (!file.exists()) {
            file.mkdirs();
        }
        FileUtil.writeToFile(content, logFolder + "/" + filename);
    }

}
