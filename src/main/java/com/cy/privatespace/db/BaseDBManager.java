/*
 * Shares one lazily opened writable SQLiteDatabase, taken from the helper a subclass passes in,
 * among all callers of a manager. executeOperation and executeQuery go through openDatabase, which
 * creates the connection on first use and raises a usage counter. They then hand the database to
 * the executor and lower the counter in closeDatabase. executeOperationTask runs executeOperation
 * on a new thread. The counter is only logged, and nothing here closes the connection.
 */
package com.cy.privatespace.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.privatespace.util.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程安全的数据库管理器基类
 */
public abstract class BaseDBManager {

	protected BaseDBManager(SQLiteOpenHelper dbHelper) {
		this.mDatabaseHelper = dbHelper;
	}

	private SQLiteOpenHelper mDatabaseHelper;

	private SQLiteDatabase mDatabase;
	private AtomicInteger mOpenCounter = new AtomicInteger();

	/**
	 * Synchronized so that two threads arriving while mDatabase is still null cannot each open
	 * their own connection.
	 */
	private synchronized SQLiteDatabase openDatabase() {
		if (mDatabase == null) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		mOpenCounter.incrementAndGet();
		return mDatabase; // 每个操作，都返回同一个实例
	}

	private synchronized void closeDatabase() {
		mOpenCounter.decrementAndGet();
		LogUtils.d("BaseDBManager", "Database open counter: "
				+ mOpenCounter.get());
	}

	public void executeOperation(OperationExecutor operation, boolean syncBo) {
		SQLiteDatabase db = openDatabase();
		if (syncBo) {
			// With syncBo true, operations locking the same shared database object run one at a
			// time; with false they may overlap with other callers.
			synchronized (mDatabase) {
				LogUtils.d("BaseDBManager", "run+sync: "
						+ mOpenCounter.get());
				operation.run(db);
			}
		} else {
			LogUtils.d("BaseDBManager", "run: " + mOpenCounter.get());
			operation.run(db);
		}
		closeDatabase();
	}

	public void executeOperationTask(final OperationExecutor operation,
			final boolean syncBo) {
		new Thread(new Runnable() {
			public void run() {
				executeOperation(operation, syncBo);
			}
		}).start();
	}

	public boolean executeQuery(QueryExecutor queryExecutor) {
		SQLiteDatabase db = openDatabase();
		LogUtils.d("BaseDBManager", "run: " + mOpenCounter.get());
		boolean result = queryExecutor.run(db);
		closeDatabase();
		return result;
	}

	/**
	 * 获取SQLiteDatabase对象
	 */
	public synchronized SQLiteDatabase getDatabase() {
		// Unlike the execute methods, nothing lowers the counter afterwards; if the helper throws
		// while opening, the caller gets null instead of the exception.
		try {
			return openDatabase();
		} catch (Exception e) {
			return null;
		}
	}
}
