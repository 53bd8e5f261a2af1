package com.cy.privatespace.database;

import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.db.OperationExecutor;

/**
 * 操作数据库的任务，由 PrivateDbManager / SmsDbManager 在共用的连接上执行
 */
public interface DbTask extends OperationExecutor {

	/**
	 * 操作数据库
	 * @param db
	 */
	public void run(SQLiteDatabase db);

}
