/*
 * Keeps one helper per database path. initDbPath picks the path and drops the cached helper when
 * the path changes, and getInstance builds a helper for the current path on demand.
 */
package com.cy.privatespace.database;

import android.content.Context;

import com.cy.privatespace.db.DBHelper;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.PermissionConstants;
import com.cy.privatespace.util.StoragePaths;

import java.io.File;

/**
 * privatespace.db 的 helper（表结构见 DBHelper）。老用户（启动时外部目录已有数据库，app 状态 1）
 * 和有存储权限时数据库在外部目录 StoragePaths.EXTERNAL_DB_DIR；否则先放在应用私有目录
 * StoragePaths.APP_DB_DIR，拿到权限后 DbRepairUtil.syncDatabases 把数据同步到外部目录。
 */
public class PrivateSpaceDbHelper extends DBHelper {

	private static final String DB_FILE = "privatespace.db";

	private static String dbPath;

	private static PrivateSpaceDbHelper mInstance = null;

	private PrivateSpaceDbHelper(Context c, String path) {
		super(c, path);
	}

	/**
	 * 选择数据库目录，之后 getInstance 在该目录打开数据库
	 */
	public static synchronized void initDbPath(Context context) {
		String folder = ConfigPrefs.getShowSms(context) == 1
				|| DeviceUtils.hasStoragePermissions(context, PermissionConstants.STORAGE_PERMISSIONS)
				? StoragePaths.EXTERNAL_DB_DIR : StoragePaths.APP_DB_DIR;
		File file = new File(folder);
		// The directory is created before any helper is built, because SQLite cannot create the
		// file in a missing directory.
		if (!file.exists()) {
			file.mkdirs();
		}
		String path = folder + DB_FILE;
		// Only a changed path clears mInstance; calling again with the same result keeps the
		// existing helper.
		if (!path.equals(dbPath)) {
			dbPath = path;
			mInstance = null;
		}
	}

	public static synchronized PrivateSpaceDbHelper getInstance(Context context) {
		// The first call chooses the path by itself.
		if (dbPath == null) {
			initDbPath(context);
		}
		if (mInstance == null) {
			// Using the application context keeps the cached helper from holding on to the
			// caller's Activity.
			mInstance = new PrivateSpaceDbHelper(context.getApplicationContext(), dbPath);
		}
		return mInstance;
	}
}
