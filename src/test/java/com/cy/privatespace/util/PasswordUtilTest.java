/*
 * Checks with Robolectric how PasswordUtil stores the password in the user table of the
 * PrivateDbManager database: as the MD5 digest of the text, with each byte appended as a signed
 * decimal number, in one row only. The table is emptied before and after each test, so
 * hasUserRecord starts false and no row carries over into other tests.
 */
package com.cy.privatespace.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.PrivateDbManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class PasswordUtilTest {

    @Before
    @After
    public void noUser() {
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
    }

    private static String storedPwd() {
        return new UserDao(PrivateDbManager.getInstance().getDatabase()).getPwd();
    }

    @Test
    public void passwordIsKeptAsDecimalMd5AndMatchedByEncryptPwd() throws Exception {
        assertFalse(PasswordUtil.hasUserRecord());
        PasswordUtil.deleteUser("1234"); // 注册：UserDao.savePwd
        assertTrue(PasswordUtil.hasUserRecord());

        // Builds the expected value with no separators; each byte is signed, so a byte 0xE1 is
        // written as -31.
        StringBuilder decimal = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("1234".getBytes())) {
            decimal.append(b);
        }
        assertEquals(decimal.toString(), storedPwd());
        assertEquals(storedPwd(), PasswordUtil.encryptPwd("1234"));
        assertNotEquals(storedPwd(), PasswordUtil.encryptPwd("1243"));
    }

    @Test
    public void changingThePasswordReplacesTheOnlyRow() {
        PasswordUtil.deleteUser("1234");
        PasswordUtil.deleteUser("999"); // second registration updates, never adds a row
        PasswordUtil.updateUser("5678");
        assertEquals(PasswordUtil.encryptPwd("5678"), storedPwd());
        // Two registrations and an update still leave exactly one row.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(
                PrivateDbManager.getInstance().getDatabase(), "user"));
        PasswordUtil.updateUser(""); // empty input is ignored
        assertEquals(PasswordUtil.encryptPwd("5678"), storedPwd());
    }
}
