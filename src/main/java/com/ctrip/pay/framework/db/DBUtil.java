/*
 * Reads and writes the local tables for settings (dict), ID card types (idcard), network config
 * (network) and display texts (displaydes), each through CtripDB's shared database. Every method
 * handles a null database or an SQLiteException by logging it and returning an empty or default
 * result. Settings writes are upserts: an update by key, followed by an insert when no row
 * matched. Incremental sync is handed to IncrementDBUtil.
 */
package com.ctrip.pay.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import com.ctrip.pay.base.businessmodel.DataInfoModel;
import com.ctrip.pay.base.viewmodel.IDCardViewModel;
import com.ctrip.pay.framework.config.ServiceConfig;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBUtil {
	/**
	 * Returns "" when the key has no row; if several rows share the key, the last one read wins.
	 */
	public static String getSettingsValueByKey(String key) {
		String value = "";
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		try {
			if (db != null) {
				Cursor cursor = db.query("dict",
						new String[] { "value" },
						"key = ?", new String[] { key }, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						value = cursor.getString(0);
					}
					cursor.close();
				}
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
		return value;
	}

	public static String getSettingsValueByKey(int key) {
		return getSettingsValueByKey(String.valueOf(key));
	}

	/**
	 * Works as an upsert: update returns the number of rows changed, and only a result of 0 leads
	 * to an insert, so this method never adds an existing key a second time.
	 */
	public static void updateSettingsValueByKey(String key, String value) {
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		ContentValues values = new ContentValues(1);
		values.put("key", key);
		values.put("value", value);
		try {
			if (db != null) {
				int result = db.update("dict", values,
						"key =?", new String[] { key });
				if (result == 0) {
					db.insert("dict", null, values);
				}
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
	}

	public static void updateSettingsValueByKey(int key, int value) {
		updateSettingsValueByKey(String.valueOf(key), String.valueOf(value));
	}

	public static List<IDCardViewModel> getIDCardListofCredit() {
		return getIDCardList(1);
	}

	public static List<IDCardViewModel> getIDCardListofDebit() {
		return getIDCardList(2);
	}

	/**
	 * type is a bit mask tested against SubDataType, and getIDCardListofCredit passes 1 while
	 * getIDCardListofDebit passes 2. A row with SubDataType 3 (binary 11) therefore appears in
	 * both lists. Results come in ascending Sort order.
	 */
	private static List<IDCardViewModel> getIDCardList(int type) {
		List<IDCardViewModel> resultList = new ArrayList<IDCardViewModel>();
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		try {
			if (db != null) {
				Cursor cursor = db.query("idcard",
						new String[] { "DataContent",
								"SubDataContents" },
						"SubDataType &" + type + " ==" + type, null,
						null, null, "Sort asc");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						IDCardViewModel temp = new IDCardViewModel();
						temp.id = cursor.getString(cursor.getColumnIndex("DataContent"));
						temp.name = cursor.getString(cursor.getColumnIndex("SubDataContents"));
						resultList.add(temp.clone());
					}
					cursor.close();
				}
			}

		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
		return resultList;
	}

	/**
	 * Applies all pairs in one transaction, so either every pair is written or, on
	 * SQLiteException, none of them are.
	 */
	public static
	void updateSettingsValueByKey(List<Pair<String, String>> list) {
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		try {
			if (db != null) {
				db.beginTransaction();
				for (Pair<String, String> temp : list) {
					ContentValues values = new ContentValues(1);
					values.put("key", temp.first);
					values.put("value", temp.second);
					int result = db.update("dict", values,
							"key =?", new String[] { temp.first });
					if (result == 0) {
						db.insert("dict", null, values);
					}
				}
				db.setTransactionSuccessful();
				// Closes the transaction on success. If an exception skipped this line, the
				// finally block ends the transaction instead, which rolls it back because it was
				// never marked successful.
				db.endTransaction();
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	public static void updateIncrementData(List<DataInfoModel> dataList,
			int serverVersion) {
		IncrementDBUtil.updateIncrementData(dataList, serverVersion);
	}

	public static ServiceConfig getBaseServiceConfig(){
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		ServiceConfig serviceConfig = new ServiceConfig(); 
		try {
			if (db != null) {
				Cursor cursor = db.query(
						"network",
						new String[] { "DataKey",
								"DataContent",
								"SubDataType", },
						"SubDataType != ?", new String[] { "3" },
						null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {	
						String content = cursor.getString(cursor.getColumnIndex("DataContent"));
						int type = cursor.getInt(cursor.getColumnIndex("SubDataType"));
						// SubDataType selects the setting: 1 is the timeout, 2 the URL and 4 the
						// max retry count. Type 3 is excluded by the query and read by
						// getServiceUrlMap, and any other value is ignored. Numbers are parsed by
						// StringUtil.toInt with 0 passed as the default.
						switch (type) {
						case 1:
							serviceConfig.setServiceTimeOut(StringUtil.toInt(content, 0));
							break;
						case 2:
							serviceConfig.setUrl(content);
							break;
						case 4:
							serviceConfig.setServiceMaxRetry(StringUtil.toInt(content,0));
							break;
						default:
							break;
						}
					}
					cursor.close();
				}
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
		return serviceConfig;
	}

	public static HashMap<String, String> getServiceUrlMap(){
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		HashMap<String, String> urlMap = new HashMap<String, String>();
		try {
			if (db != null) {
				Cursor cursor = db.query(
						"network",
						new String[] { "DataKey",
								"DataContent",
								 },
						"SubDataType = ?", new String[] { "3" },
						null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {	
						String key = cursor.getString(cursor.getColumnIndex("DataKey"));
						String content = cursor.getString(cursor.getColumnIndex("DataContent"));
						// Removes "-SubURL" from the key, so a DataKey of "Order-SubURL" is stored
						// under "Order". A later row with the same stripped key replaces an
						// earlier one.
						urlMap.put(key.replace("-SubURL", ""), content);
					}
					cursor.close();
				}
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
		return urlMap;
	}
	
	public static HashMap<String, Pair<String, String>> getDisplayDes(){
		SQLiteDatabase db = CtripDB.getInstance().getDB();
		HashMap<String, Pair<String, String>> desMap = new HashMap<String, Pair<String, String>>();
		try {
			if (db != null) {
				Cursor cursor = db.query(
						"displaydes",
						new String[] { "DataKey",
								"DataContent",
								"SubDataContents" },
						null, null,
						null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {	
						String key = cursor.getString(cursor.getColumnIndex("DataKey"));
						String paireKey = cursor.getString(cursor.getColumnIndex("DataContent"));
						String paireValue = cursor.getString(cursor.getColumnIndex("SubDataContents"));
						// Each DataKey maps to its (DataContent, SubDataContents) pair; when keys
						// repeat, the last row read wins.
						Pair<String, String> valuPaire  = new Pair<String, String>(paireKey, paireValue);
						desMap.put(key, valuPaire);
					}
					cursor.close();
				}
			}
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
		return desMap;
	}
}
