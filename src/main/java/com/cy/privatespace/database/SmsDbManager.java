/*
 * Singleton gateway to the SMS database. It forwards tasks to the inherited executor, running
 * either on the caller's thread or on a new thread.
 */
package com.cy.privatespace.database;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.db.SmsDBHelper;
import com.cy.privatespace.db.SmsDBManager;

/**
 * 短信数据库（SmsDB.db）管理器，连接和锁与 PrivateDbManager 分开（见 BaseDBManager_sms）
 */
public class SmsDbManager extends SmsDBManager {

	private static SmsDbManager instance;

	private SmsDbManager(SmsDBHelper dbHelper) {
		super(dbHelper);
	}

	public static synchronized SmsDbManager getInstance() {
		if (instance == null) {
			// Created lazily on the SMS helper. Nothing here resets it, so the helper stays fixed
			// once built.
			instance = new SmsDbManager(SmsDBHelper
					.getInstance(PrivateSpaceApplication.appContext));
		}
		return instance;
	}

	/** 在调用者的线程上执行 */
	public void execute(DbTask task, boolean sync) {
		executeOperation(task, sync);
	}

	/** 新开线程执行 */
	public void executeAsync(DbTask task, boolean sync) {
		executeOperationTask(task, sync);
	}
}
