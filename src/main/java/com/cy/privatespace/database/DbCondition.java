/*
 * A query callback whose boolean answer executeForResult passes back to the caller.
 */
package com.cy.privatespace.database;

import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.db.QueryExecutor;

/**
 * 数据库查询条件，结果由 PrivateDbManager.executeForResult 原样返回
 */
public interface DbCondition extends QueryExecutor {
	public boolean run(SQLiteDatabase db);
}
