/*
 * Reads and writes the applock table on a database the caller hands in; the caller owns opening
 * and closing it. Every read goes through getLockedPackageNames, and the other three getters
 * return that same list.
 */
package com.cy.privatespace.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加锁应用表 applock(_id, packagename)
 */
public class AppLockDao {
	private SQLiteDatabase db;

	public AppLockDao(SQLiteDatabase db) {
		this.db = db;
	}

	public void addLockedApp(String packageName) {
		// There is no duplicate check, so adding a name twice stores two rows;
		// insertMissingAppLocks guards against that.
		db.execSQL("INSERT INTO applock(packagename) VALUES(?)", new Object[] { packageName });
	}

	public void removeLockedApp(String packageName) {
		// Removes every row with that name.
		db.delete("applock", "packagename=?", new String[] { packageName });
	}

	/**
	 * 已加锁的包名，按加锁先后
	 */
	public List<String> getLockedPackageNames() {
		List<String> list = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select packagename from applock order by _id", null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	public List<String> getLockedPackages() {
		return getLockedPackageNames();
	}

	public List<String> getAllPackageNames() {
		return getLockedPackageNames();
	}

	public List<String> getAllPackageName() {
		return getLockedPackageNames();
	}

	/**
	 * 数据库迁移：把旧库的包名补进新库，已有的不重复插入
	 */
	public void insertMissingAppLocks(List<String> packageNames) {
		// The list grows as names are inserted, so duplicates within the input also go in only
		// once; for example, existing [a] and input [a, b, b] inserts only b.
		List<String> existing = getLockedPackageNames();
		for (String packageName : packageNames) {
			if (!existing.contains(packageName)) {
				addLockedApp(packageName);
				existing.add(packageName);
			}
		}
	}
}
