package com.cy.privatespace.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 操作数据库执行器接口
 */
public interface OperationExecutor {
	
	/**
	 * 操作数据库
	 * @param db
	 */
	public void run(SQLiteDatabase db);

}
