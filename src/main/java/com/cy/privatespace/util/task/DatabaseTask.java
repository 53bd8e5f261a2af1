/*
 * Base for database jobs that run on their own thread. start() leads to run(), which hands this
 * object, as a DbTask, to PrivateDbManager together with the sync flag. Subclasses supply
 * run(SQLiteDatabase).
 */
package com.cy.privatespace.util.task;

import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;

/**
 * 在新线程中执行的数据库任务：start() 后在该线程上通过 PrivateDbManager 执行 run(SQLiteDatabase)
 */
public abstract class DatabaseTask extends Thread implements DbTask {

	/** true 时与其他 sync 任务互斥执行 */
	private final boolean sync;

	public DatabaseTask(boolean sync) {
		this.sync = sync;
	}

	@Override
	public void run() {
		// Calling run() directly instead of start() would do the database work on the caller's
		// thread.
		PrivateDbManager.getInstance().execute(this, sync);
	}
}
