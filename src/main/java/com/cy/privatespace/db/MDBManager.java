/*
 * Gives the app one process-wide MDBManager over the private-space database. It is either built
 * from a DBHelper passed to initializeInstance, or taken from PrivateDbManager when getInstance is
 * called first.
 */
package com.cy.privatespace.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.cy.privatespace.database.PrivateDbManager;

public class MDBManager extends BaseDBManager {
	protected MDBManager(SQLiteOpenHelper dbHelper) {
		super(dbHelper);
	}

	private static MDBManager instance;

	/**
	 * Only the first call has an effect; later helpers are ignored.
	 */
	public static synchronized void initializeInstance(DBHelper helper) {
		if (instance == null) {
			instance = new MDBManager(helper);
		}
	}

	/**
	 * If initializeInstance was never called, shares PrivateDbManager's connection.
	 */
	public static synchronized MDBManager getInstance() {
		if (instance == null) {
			instance = PrivateDbManager.getInstance();
		}
		return instance;
	}
}
