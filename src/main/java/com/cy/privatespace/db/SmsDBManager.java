/*
 * Gives the app one process-wide SmsDBManager over the SMS database. It is built from an
 * SmsDBHelper in initializeInstance, or taken from SmsDbManager when getInstance runs first.
 */
package com.cy.privatespace.db;

import com.cy.privatespace.database.SmsDbManager;

public class SmsDBManager extends BaseDBManager_sms {
	protected SmsDBManager(SmsDBHelper dbHelper) {
		super(dbHelper);
	}

	private static SmsDBManager instance;

	/**
	 * Only the first helper passed in is used.
	 */
	public static synchronized void initializeInstance(SmsDBHelper helper) {
		if (instance == null) {
			instance = new SmsDBManager(helper);
		}
	}

	/**
	 * If initializeInstance was never called, shares SmsDbManager's connection.
	 */
	public static synchronized SmsDBManager getInstance() {
		if (instance == null) {
			instance = SmsDbManager.getInstance();
		}
		return instance;
	}
}
