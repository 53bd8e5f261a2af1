/*
 * Defines the main private-space SQLite schema: the imagevideo, applock, package, user and
 * encrypted tables, all created in onCreate. The database file lives under Constants.DB_FOLDER,
 * and a static block creates that folder before any helper is built. getInstance keeps one helper
 * per process. onUpgrade brings older files up to version 4, using hasColumn so that steps which
 * alter a table do not fail when rerun.
 */
package com.cy.privatespace.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.privatespace.util.Constants;
import com.cy.privatespace.util.LogUtils;

import java.io.File;

public class DBHelper extends SQLiteOpenHelper {
	private static String DB_NAME = "privatespace.db";
	private static int DB_VERSION = 4;
	/** 图片视频表名 */
	private static final String TBL_IMAGEVIDEO_NAME = "imagevideo";
	/** 包（文件夹）表名 */
	private static final String TBL_PACKAGE_NAME = "package";
	/** user表名 */
	public static final String TBL_USER_INFO_NAME = "user";

	public DBHelper(Context c) {
		super(c, DB_NAME, null, DB_VERSION);
	}

	/** 数据库放在 path（PrivateSpaceDbHelper 按存储权限选择的目录） */
	protected DBHelper(Context c, String path) {
		// Here path is used as given, without the DB_FOLDER prefix that the public constructor
		// gets through DB_NAME.
		super(c, path, null, DB_VERSION);
	}

	private static final String TAG = "DBHelper";

	private static DBHelper mInstance = null;

	public static synchronized DBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBHelper(context);

		} else {
			// Later calls ignore their context and return the helper built with the first one.
			LogUtils.e(TAG, "mInstance != null");
		}

		return mInstance;
	}

	static {
		// Static blocks run after the field initializers above, so DB_NAME becomes folder plus
		// "privatespace.db" before any constructor reads it.
		DB_NAME = Constants.DB_FOLDER + DB_NAME;// 路径+数据库名
		// 判断文件夹是否存在，若不存在则创建
		File file = new File(Constants.DB_FOLDER);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	private static final String CREATE_IMAGE_TBL = " create table if not exists "
			+ TBL_IMAGEVIDEO_NAME
			+ " (_id integer primary key autoincrement,"
			+ "file_path_from text,"
			+ "file_name_from text, "
			+ "file_path_new text,"
			+ "time text, "
			+ "size text, "
			+ "video_time text, "
			+ "resolution text, "
			+ "file_type text," // 文件类型：IMG/VIDEO/AUDIO etc
			+ "file_style text," // 文件所属类型：video/photo
			+ "package_id integer" + ") ";

	/** 创建包的sql */
	private static final String CREATE_PACKAGE_TBL = " create table if not exists "
			+ TBL_PACKAGE_NAME
			+ " (_id integer primary key autoincrement, "
			+ "package_name text,"
			+ "flie_type text,"
			+ "creat_time text,"
			+ "child_count integer"
			+ ") ";

	/**
	 * Unlike the other tables, it has no "if not exists", so running it on a file that already has
	 * a user table fails.
	 */
	private static final String CREATE_USER_INFO_TBL = " create table " + TBL_USER_INFO_NAME
			+ "(_id integer primary key autoincrement," 
			+ " uer_id varchar(20),"
			+ "email text,"
			+ "pwd text) ";
	
	private static final String CREATE_USER_ENCRYPTED_TBL = " create table if not exists encrypted"
			+ "(_id integer primary key autoincrement,"
			+ " problem varchar(50),"
			+ "result varchar(50)) ";

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.d(TAG, "创建数据库-表");

		db.execSQL(CREATE_IMAGE_TBL);
		// 创建程序锁表
		db.execSQL("create table if not exists applock "
				+ "(_id integer primary key autoincrement, "
				+ "packagename varchar(50))");

		db.execSQL(CREATE_PACKAGE_TBL);
		db.execSQL(CREATE_USER_INFO_TBL);
		db.execSQL(CREATE_USER_ENCRYPTED_TBL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: a version-1 file gets applock, package and package_id, with existing rows
		// defaulting to package 1, then the encrypted table and email column. A version-2 or
		// version-3 file skips straight to those last two steps.
		if (DB_VERSION > oldVersion) {
			if (oldVersion == 1) {
				// 创建程序锁表
				db.execSQL("create table if not exists applock "
						+ "(_id integer primary key autoincrement, "
						+ "packagename varchar(50))");
				db.execSQL(CREATE_PACKAGE_TBL);

				db.execSQL("alter table imagevideo add column package_id integer default 1");
			}
			db.execSQL(CREATE_USER_ENCRYPTED_TBL);
			// SQLite has no "add column if not exists", so the column list is checked first to
			// avoid a duplicate-column error.
			if (!hasColumn(db, TBL_USER_INFO_NAME, "email")) {
				db.execSQL("alter table user add column email text");
			}
		}

	}

	private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int nameIndex = c.getColumnIndex("name");
			while (c.moveToNext()) {
				// Compared case-insensitively because SQLite column names are case-insensitive.
				if (column.equalsIgnoreCase(c.getString(nameIndex))) {
					return true;
				}
			}
			return false;
		} finally {
			// Runs on the early return too, so the cursor is closed on every path.
			c.close();
		}
	}

}
