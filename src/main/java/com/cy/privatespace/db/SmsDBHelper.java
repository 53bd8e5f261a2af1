/*
 * Defines a separate SMS database under Constants.DB_FOLDER with two tables of identical columns,
 * sms and smsTemp. getInstance keeps one helper per process, and the static block creates the
 * folder before any helper opens the file.
 */
package com.cy.privatespace.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.privatespace.util.Constants;
import com.cy.privatespace.util.LogUtils;

import java.io.File;

public class SmsDBHelper extends SQLiteOpenHelper {
	private static String DB_NAME = "SmsDB.db";
	private static int DB_VERSION = 1;
	/** 短信表名 */
	private static final String TBL_SMS_NAME = "sms";
	/** 短信临时表名 */
	private static final String TEMP_TBL_SMS_NAME = "smsTemp";

	private static final String TAG = "SmsDBHelper";

	public SmsDBHelper(Context c) {
		super(c, DB_NAME, null, DB_VERSION);
	}

	private static SmsDBHelper mInstance = null;

	public static synchronized SmsDBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SmsDBHelper(context);
		} else {
			// Repeat calls reuse the first helper and ignore the context they pass.
			LogUtils.e(TAG, "mInstance != null");
		}

		return mInstance;
	}

	static {
		// Runs after DB_NAME's initializer, so the constructor always sees the full path.
		DB_NAME = Constants.DB_FOLDER + DB_NAME;// 路径+数据库名
		// 判断文件夹是否存在，若不存在则创建
		File file = new File(Constants.DB_FOLDER);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * No primary key is declared, so duplicate _id values are accepted; every column except date
	 * and time is declared as text.
	 */
	private static final String CREATE_SMS_TBL = " create table if not exists "
			+ TBL_SMS_NAME
			+ " (_id text,"
			+ "groupid text,"
			+ "type text,"
			+ "name text,"
			+ "address text,"
			+ "body text,"
			+ "read text,"
			+ "date date,"
			+ "time datetime,"
			+ "threadid text,"
			+ "state text," 
			+ "number_index text) ";
	
	/**
	 * Same column list as the sms table, so rows can be copied between the two with matching
	 * columns.
	 */
	private static final String CREATE_TEMP_SMS_TBL = " create table if not exists "
			+ TEMP_TBL_SMS_NAME
			+ " (_id text,"
			+ "groupid text,"
			+ "type text,"
			+ "name text,"
			+ "address text,"
			+ "body text,"
			+ "read text,"
			+ "date date,"
			+ "time datetime,"
			+ "threadid text,"
			+ "state text," 
			+ "number_index text) ";

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.d(TAG, "创建数据库-表");

		db.execSQL(CREATE_SMS_TBL);
		db.execSQL(CREATE_TEMP_SMS_TBL);
	}

	/**
	 * DB_VERSION is still 1, so this is not called yet; raising the version without adding steps
	 * here leaves existing files unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
