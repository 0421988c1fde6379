/*
 * Process-wide singleton that holds the Android context, the current EntryTask and a string-keyed
 * map of net job responses, plus data paths derived from the context.
 */
package com.ctrip.pay.framework.base;

import android.content.Context;

import com.ctrip.pay.framework.task.EntryTask;

import java.util.HashMap;

public class GlobalContext {
	private static final GlobalContext instance = new GlobalContext();
	private Context context;
	private HashMap<String, ResponseData> netJobResponseMap;
	private EntryTask entryTask;

	private GlobalContext() {
		netJobResponseMap = new HashMap<String, ResponseData>();
		entryTask = null;
	}

	public static GlobalContext getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void putNetJonResponseToCache(String key, ResponseData responseData) {
		// Null keys are dropped silently; a null response is stored as a value.
		if (netJobResponseMap != null && key != null) {
			netJobResponseMap.put(key, responseData);
		}
	}

	public ResponseData getNetJobResponse(String key) {
		if (key == null) {
			return null;
		}
		// Each response is handed out once: reading it removes it, so a second read of the same
		// key returns null.
		ResponseData responseData = netJobResponseMap.get(key);
		netJobResponseMap.remove(key);
		return responseData;
	}

	/*
	 * ========================== File Path ==========================
	 */
	// APP 数据根目录
	public String getDataRootPath() {
		// Requires setContext first. The result is the app files directory plus a fixed subfolder,
		// and getDBPath appends /DB to it.
		return context.getFilesDir().getAbsolutePath() + "/" + "ctrippay";
	}

	/**
	 * 获取DB数据存储路径
	 * 
	 * @return
	 */
	public String getDBPath() {
		return getDataRootPath() + "/" + "DB";
	}

	public EntryTask getEntryTask() {
		return entryTask;
	}

	public void setEntryTask(EntryTask entryTask) {
		this.entryTask = entryTask;
	}
}
