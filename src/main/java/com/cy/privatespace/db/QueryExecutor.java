/*
 * Callback that executeQuery gives the shared database to; its boolean is handed straight back to
 * the caller.
 */
package com.cy.privatespace.db;

import android.database.sqlite.SQLiteDatabase;

public interface QueryExecutor {
	public boolean run(SQLiteDatabase db);
}
