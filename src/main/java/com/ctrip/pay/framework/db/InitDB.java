/*
 * Makes sure a usable local database is in place. If the file is missing, or its stored SDK
 * version differs from Config.version, the database directory is cleared and a bundled raw
 * resource is copied in under a temporary name, then renamed.
 */
package com.ctrip.pay.framework.db;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.config.Config;
import com.ctrip.pay.framework.util.FileUtil;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.ResourceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InitDB {

	/**
	 * Returns false only when two copy attempts in a row fail; a null context is only logged and
	 * still yields true.
	 */
	public static boolean init(Context context) {
		LogUtil.log("InitDB begin");
		if (context != null) {
			/* start init database */
			if (!verifyLocalDB()) {
				delOldDB();
				if (!copyDB(context)) {
					if (!copyDB(context))
						return false;
				}
			} else {
				LogUtil.log("InitDB verifyLocalDB true");
			}
		} else {
			LogUtil.logError("InitDB context is null");
		}
		return true;
	}

	/*
	 * check database whether exists and database version
	 */
	private static boolean verifyLocalDB() {
		File db = new File(GlobalContext.getInstance().getDBPath() + "/"
				+ CtripDB.DB_FILE_NAME);
		if (db.exists()) {
			CtripDB.getInstance().initHelper();

			String version = DBUtil.getSettingsValueByKey(ConstantValue.CACHEKEY.KEY_SDK_VERSION);
			// An empty Config.version never matches, so the database is replaced on every call.
			if (!TextUtils.isEmpty(Config.version)
					&& Config.version.equals(version)) {
				return true;
			}
		}

		return false;
	}

	public static void delOldDB() {
		File oldDbDir = new File(GlobalContext.getInstance().getDBPath());
		FileUtil.deleteAllFile(oldDbDir);

	}

	/*
	 * copy database from res
	 */
	private static boolean copyDB(Context context) {
		if (context != null) {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				String dbFilePath = GlobalContext.getInstance().getDBPath();
				File dir = new File(dbFilePath);
				if (!dir.exists()) {
					boolean result = dir.mkdirs();
					if (!result && !dir.exists()) {
						dir.mkdirs();
					}
				}
				// Writing to a temporary name and renaming at the end means an interrupted copy
				// leaves nothing under the database name.
				File file = new File(dbFilePath + "/" + "infotemp.db");
				fos = new FileOutputStream(file);
				int resoutceID = ResourceUtil.getRawIDByName("ctrippayinfo");
				// An id of 0 means the raw resource was not found, so the copy fails.
				if (resoutceID != 0) {
					is = context.getResources().openRawResource(
							resoutceID);
					byte[] buffer = new byte[1024];
					int len;
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
					is.close();
					fos.close();
					File reName = new File(dbFilePath + "/" + CtripDB.DB_FILE_NAME);
					// A failed rename returns false, which makes init retry the copy once.
					return file.renameTo(reName);
				} else {
					return false;
				}
			} catch (FileNotFoundException e) {
				LogUtil.logError("", e);
				return false;
			} catch (IOException ex) {
				LogUtil.logError("", ex);
				return false;
			} finally {
				// Covers the exception paths, where the closes inside try were skipped.
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

}
