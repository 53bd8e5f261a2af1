/*
 * Tests UserInfoProvider's query URI, which answers with a row only when a password is stored and
 * the app holds all-files access. setUp registers the provider under its authority, and both setUp
 * and tearDown empty the user table so that no password carries over between tests.
 * setAllFilesAccess sets the manage-external-storage app op for the app's own uid.
 */
package com.cy.privatespace.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.PasswordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoProviderTest {

    /**
     * The query path under the provider's authority; the same authority is registered in setUp.
     */
    private static final Uri QUERY = Uri.parse("content://com.cy.privatespace.user.infoprovider/query");

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(UserInfoProvider.class, "com.cy.privatespace.user.infoprovider");
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
    }

    @After
    public void leaveNoPassword() {
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
    }

    /** 所有文件访问权限（Android 11 起的存储权限） */
    private static void setAllFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static Cursor query() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(QUERY, null, null, null, null);
    }

    @Test
    public void answersTrueOnlyWhenAPasswordIsSet() {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Even with access granted, an empty user table gives a null cursor rather than an empty
        // one.
        assertNull(query());

        // After this call a password is stored, so the provider returns a row.
        PasswordUtil.deleteUser("1234");
        Cursor c = query();
        assertTrue(c.moveToFirst());
        // The answer is the string "true" in the "_value" column.
        assertEquals("true", c.getString(c.getColumnIndex("_value")));
        c.close();
    }

    @Test
    public void answersNothingWithoutStorageAccess() {
        PasswordUtil.deleteUser("1234");
        // MODE_ERRORED withdraws access, so the query returns null even though a password is
        // stored.
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        assertNull(query());
    }
}
