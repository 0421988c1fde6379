/*
 * Applies a batch of incremental data changes to the local tables in one transaction and then
 * records the given version. updateIncrementData splits the batch by data_type into bank, display
 * text, network and ID card lists. It hands each non-empty list to its table writer and stores the
 * version under the local increment key. Each writer maps a model's fields to columns and acts
 * according to optype.
 */
package com.ctrip.pay.framework.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.businessmodel.DataInfoModel;
import com.ctrip.pay.framework.data.ServiceConfigUtil;
import com.ctrip.pay.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IncrementDBUtil {
	/**
	 * A null or empty list does nothing, not even the version write. data_type 1 goes to bank, 2
	 * to displaydes, 3 to network and 4 to idcard; other types are dropped.
	 */
	protected static void updateIncrementData(List<DataInfoModel> dataList,
			int serverVersion) {
		if (dataList != null && dataList.size() > 0) {
			List<DataInfoModel> bankList = new ArrayList<DataInfoModel>();
			List<DataInfoModel> displayDesList = new ArrayList<DataInfoModel>();
			List<DataInfoModel> networkInfoList = new ArrayList<DataInfoModel>();
			List<DataInfoModel> idCardList = new ArrayList<DataInfoModel>();
			for (DataInfoModel model : dataList) {
				switch (model.data_type) {
				case 1:
					bankList.add(model);
					break;
				case 2:
					displayDesList.add(model);
					break;
				case 3:
					networkInfoList.add(model);
					break;
				case 4:
					idCardList.add(model);
					break;
				default:
					break;
				}
			}
			SQLiteDatabase db = CtripDB.getInstance().getDB();
			try {
				if (db != null) {
					db.beginTransaction();
					if (bankList.size() > 0) {
						updateBankData(db, bankList);
					}
					if (displayDesList.size() > 0) {
						updateDisplayData(db, displayDesList);
					}
					if (networkInfoList.size() > 0) {
						updateNetWorkInfoData(db, networkInfoList);
					}
					if (idCardList.size() > 0) {
						updateIDCardData(db, idCardList);
					}
					// The version is written after all table changes and before
					// setTransactionSuccessful. An SQLiteException thrown by an earlier writer
					// therefore skips it, and the finally block rolls the changes back.
					DBUtil.updateSettingsValueByKey(ConstantValue.CACHEKEY.KEY_INCREMENT_VERSION_LOCAL, serverVersion);
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			} catch (SQLiteException e) {
				LogUtil.logError("", e);
			} finally {
				if (db != null && db.inTransaction()) {
					db.endTransaction();
				}
			}
		}

	}

	/**
	 * optype 1 inserts, 2 updates the row with the same DataID, and 4 deletes that row by DataID;
	 * any other value leaves the table unchanged. The other three writers use the same mapping.
	 */
	private static void updateBankData(SQLiteDatabase db,
			List<DataInfoModel> dataList) {
		if (db != null && dataList != null && dataList.size() > 0) {
			for (DataInfoModel model : dataList) {
				// Eleven columns are filled, among them FirstLetter, DataQP, DataJP, ExtendInfo
				// and BitMap, which BankDBUtil reads back to build the bank lists.
				ContentValues values = new ContentValues(11);
				values.put("DataID", model.data_id);
				values.put("DataKey", model.data_key);
				values.put("DataVersion",
						model.data_version);
				values.put("FirstLetter",
						model.data_firstletter);
				values.put("DataQP", model.data_qp);
				values.put("DataJP", model.data_jp);
				values.put("Sort", model.sort);
				values.put("DataContent", model.data_content);
				values.put("ExtendInfo", model.extend_info);
				values.put("BitMap", model.bitmap);
				values.put("SubDataType", model.sub_data_type);

				switch (model.optype) {
				case 1:
					db.insert("bank", null, values);
					break;
				case 2:
					db.update("bank", values,
							"DataID =?", new String[] { String
									.valueOf(model.data_id) });
					break;
				case 4:
					db.delete("bank", "DataID =?", new String[] { String.valueOf(model.data_id) });
					break;
				default:
					break;
				}
			}
		}
	}

	private static void updateDisplayData(SQLiteDatabase db,
			List<DataInfoModel> dataList) {
		if (db != null && dataList != null && dataList.size() > 0) {
			for (DataInfoModel model : dataList) {
				ContentValues values = new ContentValues(8);
				values.put("DataID", model.data_id);
				values.put("DataKey", model.data_key);
				values.put("DataVersion",
						model.data_version);
				values.put("Sort", model.sort);
				values.put("DataContent", model.data_content);
				// Display-text rows keep SubDataContents instead of ExtendInfo, matching what
				// DBUtil.getDisplayDes reads.
				values.put("SubDataContents", model.sub_data_tcontent);
				values.put("BitMap", model.bitmap);
				values.put("SubDataType", model.sub_data_type);

				switch (model.optype) {
				case 1:
					db.insert("displaydes", null, values);
					break;
				case 2:
					db.update("displaydes", values,
							"DataID =?", new String[] { String
									.valueOf(model.data_id) });
					break;
				case 4:
					db.delete("displaydes", "DataID =?", new String[] { String.valueOf(model.data_id) });
					break;
				default:
					break;
				}
			}
		}
	}

	private static void updateNetWorkInfoData(SQLiteDatabase db,
			List<DataInfoModel> dataList) {
		if (db != null && dataList != null && dataList.size() > 0) {
			for (DataInfoModel model : dataList) {
				ContentValues values = new ContentValues(8);
				values.put("DataID", model.data_id);
				values.put("DataKey", model.data_key);
				values.put("DataVersion",
						model.data_version);
				values.put("Sort", model.sort);
				values.put("DataContent", model.data_content);
				// Network rows keep ExtendInfo, while DBUtil reads DataKey, DataContent and
				// SubDataType from them.
				values.put("ExtendInfo", model.extend_info);
				values.put("BitMap", model.bitmap);
				values.put("SubDataType", model.sub_data_type);

				switch (model.optype) {
				case 1:
					db.insert("network", null, values);
					break;
				case 2:
					db.update("network", values,
							"DataID =?", new String[] { String
									.valueOf(model.data_id) });
					break;
				case 4:
					db.delete("network", "DataID =?", new String[] { String.valueOf(model.data_id) });
					break;
				default:
					break;
				}
			}
			// Called once after all network rows are applied, while the transaction is still open.
			// This method rebuilds service settings only when the batch held network changes.
			ServiceConfigUtil.initServiceConfig();
		}
	}

	private static void updateIDCardData(SQLiteDatabase db,
			List<DataInfoModel> dataList) {
		if (db != null && dataList != null && dataList.size() > 0) {
			for (DataInfoModel model : dataList) {
				ContentValues values = new ContentValues(8);
				values.put("DataID", model.data_id);
				values.put("DataKey", model.data_key);
				values.put("DataVersion",
						model.data_version);
				values.put("Sort", model.sort);
				values.put("DataContent", model.data_content);
				// ID card rows keep SubDataContents, which DBUtil.getIDCardList returns as the
				// name, and SubDataType, whose bits choose the credit or debit list.
				values.put("SubDataContents", model.sub_data_tcontent);
				values.put("BitMap", model.bitmap);
				values.put("SubDataType", model.sub_data_type);

				switch (model.optype) {
				case 1:
					db.insert("idcard", null, values);
					break;
				case 2:
					db.update("idcard", values,
							"DataID =?", new String[] { String
									.valueOf(model.data_id) });
					break;
				case 4:
					db.delete("idcard", "DataID =?", new String[] { String.valueOf(model.data_id) });
					break;
				default:
					break;
				}
			}
		}
	}
}
