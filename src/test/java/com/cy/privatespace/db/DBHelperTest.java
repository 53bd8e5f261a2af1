/*
 * Checks that DBHelper upgrades a version-3 database that already has the encrypted table and the
 * user.email column to version 4 without losing data. The test builds that schema by hand in a
 * file and stamps it with version 3. Opening the file through DBHelper then runs the upgrade,
 * after which the version and the stored e-mail are checked.
 */
package com.cy.privatespace.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void aVersion3DatabaseThatHasTheEncryptedTableAndTheEmailColumnOpens() {
        Context app = RuntimeEnvironment.getApplication();
        // A fresh file under the app's files directory, opened by its path so DBHelper works on
        // this exact file.
        File file = new File(app.getFilesDir(), "v3.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Creates the tables of a version-3 schema, including encrypted and user.email, which the
        // upgrade has to cope with already being present.
        old.execSQL("create table imagevideo (_id integer primary key autoincrement, file_path_new text, package_id integer)");
        old.execSQL("create table package (_id integer primary key autoincrement, package_name text)");
        old.execSQL("create table applock (_id integer primary key autoincrement, packagename varchar(50))");
        old.execSQL("create table user (_id integer primary key autoincrement, uer_id varchar(20), email text, pwd text)");
        old.execSQL("create table encrypted (_id integer primary key autoincrement, problem varchar(50), result varchar(50))");
        // One user row whose e-mail must survive the upgrade.
        old.execSQL("insert into user(uer_id, email, pwd) values(?, ?, ?)", new Object[]{"7", "a@b.cn", "x"});
        old.setVersion(3);
        // Closing first lets DBHelper open the file alone.
        old.close();

        // getWritableDatabase opens the file through DBHelper; because the stored version 3 is
        // below the helper's version, the upgrade runs here.
        SQLiteDatabase db = new DBHelper(app, file.getPath()).getWritableDatabase();
        assertEquals(4, db.getVersion());
        assertEquals("a@b.cn", DatabaseUtils.stringForQuery(db, "select email from user", null));
        db.close();
    }
}
