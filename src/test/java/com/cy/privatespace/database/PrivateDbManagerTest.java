/*
 * Checks how the database managers run work: execute(task, true) runs the task synchronously on
 * the caller's thread; a DatabaseTask is itself a thread whose run hook receives the database; and
 * SmsDbManager opens a separate database that holds the sms tables. isLocked reads the applock
 * table through executeForResult, and the table is emptied before each test so that rows from one
 * test cannot satisfy another.
 */
package com.cy.privatespace.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.util.task.DatabaseTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateDbManagerTest {

    @Before
    public void clearTable() {
        // Deleting with a null where clause removes every applock row, so each test starts from an
        // empty table.
        PrivateDbManager.getInstance().getDatabase().delete("applock", null, null);
    }

    private static boolean isLocked(final String pkg) {
        // executeForResult hands back the boolean that the DbCondition's run returns.
        return PrivateDbManager.getInstance().executeForResult(new DbCondition() {
            @Override
            public boolean run(SQLiteDatabase db) {
                Cursor c = db.rawQuery("select _id from applock where packagename=?", new String[]{pkg});
                // moveToFirst is true only when the query returned at least one row.
                boolean found = c.moveToFirst();
                c.close();
                return found;
            }
        });
    }

    @Test
    public void syncExecuteRunsOnTheCallersThreadBeforeReturning() {
        final Thread[] ranOn = new Thread[1];
        PrivateDbManager.getInstance().execute(new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                ranOn[0] = Thread.currentThread();
                db.execSQL("insert into applock(packagename) values(?)", new Object[]{"com.example.a"});
            }
        }, true);
        // The same thread, together with the row being visible right after the call returns, shows
        // the true flag makes execute synchronous.
        assertSame(Thread.currentThread(), ranOn[0]);
        assertTrue(isLocked("com.example.a"));
    }

    @Test
    public void databaseTaskRunsItsHookOnItsOwnThread() throws Exception {
        final Thread[] ranOn = new Thread[1];
        // DatabaseTask is a Thread subclass: start runs it, and ranOn being the task object shows
        // its run(SQLiteDatabase) hook ran on that new thread.
        DatabaseTask task = new DatabaseTask(true) {
            @Override
            public void run(SQLiteDatabase db) {
                ranOn[0] = Thread.currentThread();
                db.execSQL("insert into applock(packagename) values(?)", new Object[]{"com.example.b"});
            }
        };
        task.start();
        // Waits at most 5 s; if the task has not finished, the assertions below fail instead of
        // the test hanging.
        task.join(5000);
        assertSame(task, ranOn[0]);
        assertTrue(isLocked("com.example.b"));
        // "com.example.a" from the other test is absent because of the clearing in setUp.
        assertFalse(isLocked("com.example.a"));
    }

    @Test
    public void smsTasksUseTheirOwnDatabase() {
        final int[] tables = new int[1];
        SmsDbManager.getInstance().execute(new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                // Counts the sqlite_master entries named sms or smsTemp; 2 means both tables exist
                // in the database that SmsDbManager passes to its tasks.
                Cursor c = db.rawQuery("select count(*) from sqlite_master where name in ('sms','smsTemp')", null);
                c.moveToFirst();
                tables[0] = c.getInt(0);
                c.close();
            }
        }, true);
        assertEquals(2, tables[0]);
    }
}
