/*
 * Singleton gateway to the main database. Each public method forwards to the inherited executor,
 * running either on the caller's thread or on a new one.
 */
package com.cy.privatespace.database;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.db.MDBManager;

/**
 * 主数据库（privatespace.db）管理器：所有调用共用一个连接（见 BaseDBManager）
 */
public class PrivateDbManager extends MDBManager {

	private static PrivateDbManager instance;

	private PrivateDbManager(PrivateSpaceDbHelper dbHelper) {
		super(dbHelper);
	}

	public static synchronized PrivateDbManager getInstance() {
		if (instance == null) {
			// Built lazily on the helper for the current path. It stays bound to that helper until
			// resetInstance replaces it.
			instance = new PrivateDbManager(PrivateSpaceDbHelper
					.getInstance(PrivateSpaceApplication.appContext));
		}
		return instance;
	}

	/**
	 * 数据库换了位置（PrivateSpaceDbHelper.initDbPath）后，在新的 helper 上重建管理器
	 */
	public static synchronized void resetInstance(PrivateSpaceDbHelper dbHelper) {
		// Replaces the instance outright, so later getInstance calls use the new helper.
		instance = new PrivateDbManager(dbHelper);
	}

	/**
	 * 在调用者的线程上执行；sync 为 true 时与其他 sync 任务互斥
	 */
	public void execute(DbTask task, boolean sync) {
		executeOperation(task, sync);
	}

	/**
	 * Same as execute.
	 */
	public void runTask(DbTask task, boolean sync) {
		executeOperation(task, sync);
	}

	/** 新开线程执行 */
	public void executeAsync(DbTask task, boolean sync) {
		executeOperationTask(task, sync);
	}

	public boolean executeForResult(DbCondition condition) {
		return executeQuery(condition);
	}
}
