/*
 * Holds the single process-wide handle to the local SQLite file and hands out its writable
 * database. initHelper must run before getDB, because helper is assigned only there.
 */
package com.ctrip.pay.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.util.LogUtil;

public class CtripDB {
	public static final String DB_FILE_NAME = "ctrippayinfo.db";
	public static final String DB_NAME = "ctrippayinfo";
	private static final CtripDB instance = new CtripDB();
	private SqlHelper helper;

	public static CtripDB getInstance() {
		return instance;
	}

	private CtripDB() {

	}

	/**
	 * Opens the file at the GlobalContext DB path plus DB_FILE_NAME at schema version 1. Since
	 * onCreate and onUpgrade do nothing, the tables must already exist in that file.
	 */
	public void initHelper() {
		helper = new SqlHelper(GlobalContext.getInstance().getContext(),
				GlobalContext.getInstance().getDBPath() + "/"
						+ DB_FILE_NAME, null, 1);
	}

	/**
	 * On failure InitDB.init is called, but this call still returns null, so callers must check
	 * the result.
	 */
	public SQLiteDatabase getDB() {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException e) {
			LogUtil.logError("", e);
		}
		if (db == null) {
			InitDB.init(GlobalContext.getInstance().getContext());
		}
		return db;
	}

	class SqlHelper extends SQLiteOpenHelper {
		public SqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
