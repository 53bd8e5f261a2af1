/*
 * Tests the account screens through Robolectric: setting a password, logging in, changing a
 * password, and the home grid locking again after it goes to the background. The user table and
 * the static re-login fields keep their values between tests, so each test starts and ends with no
 * password and the flags reset. Screens are reached by tapping the grid's password tile or by
 * building them directly, and digits go in through the on-screen keypad. Results are read from the
 * tip text, the hash stored in the user table, and the activities Robolectric records as started;
 * started() also drains that record so later checks see only newer starts.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 账户：设置密码、登录、修改密码、离开后重新锁定。 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Indexed by digit value, so KEYS[c - '0'] maps '7' to R.id.key7; any non-digit character
     * gives an index outside 0..9 and throws.
     */
    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
    private Context app;

    @Before
    public void noPassword() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // a phone's shared storage
        // Static fields read by the app, reset here like the database so that no earlier test's
        // state carries over.
        PrivateSpaceApplication.startedActivityCount = 0;
        BaseNeedReLoginActivity.skipRelogin = false;
        BaseNeedReLoginActivity.needReloginCheck = true;
        // With no user row the password tile opens SetPwdActivity rather than ChangePwdActivity.
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
    }

    /** The DB and the re-lock flags outlive the test: leave no password behind for the next one. */
    @After
    public void leaveNoPassword() {
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
        BaseNeedReLoginActivity.skipRelogin = false;
        BaseNeedReLoginActivity.needReloginCheck = true;
    }

    /**
     * Clicks one key per digit and does not press confirm, so each caller decides when an entry is
     * submitted.
     */
    private static void type(Activity screen, String digits) {
        for (char c : digits.toCharArray()) {
            screen.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static void confirm(Activity screen) {
        screen.findViewById(R.id.confirm_button).performClick();
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tip)).getText().toString();
    }

    /**
     * Reads the pwd column of the first user row, or null when the table is empty; the cursor is
     * closed before returning.
     */
    private static String storedHash() {
        Cursor c = PrivateDbManager.getInstance().getDatabase().rawQuery("select pwd from user", null);
        String pwd = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return pwd;
    }

    /** Opens the home grid and taps its password tile (密码); returns the screen it starts. */
    private static Intent tapPasswordTile() {
        // setup() takes the grid through create, start and resume, so its tiles exist before they
        // are read.
        SpaceActivity grid = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        // Drains anything the grid launched on its own start, so the next started activity is the
        // one the tile opens.
        started();
        GridView tiles = grid.findViewById(R.id.space_grid);
        // Position 5 is assumed to be the password tile; this check fails early if the grid order
        // changes.
        assertEquals(grid.getString(R.string.space_item_pwd), ((TextView) tiles.getChildAt(5).findViewById(R.id.space_item_text)).getText());
        tiles.performItemClick(tiles.getChildAt(5), 5, 5);
        // Returns only the Intent; the caller builds the target screen from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Runs posted main-thread work first, so starts queued by handlers are recorded before the
        // drain loop reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void setPasswordTwiceMismatchIsRefusedMatchStoresTheHashAndNotifies() {
        final boolean[] notified = {false};
        // notifyForDescendants is true; the one-element array lets the anonymous observer set a
        // flag the test reads afterwards.
        app.getContentResolver().registerContentObserver(Uri.parse("content://com.cy.privatespace.user.infoprovider"), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        notified[0] = true;
                    }
                });
        Intent intent = tapPasswordTile(); // no password yet: the tile sets one
        assertEquals(SetPwdActivity.class.getName(), intent.getComponent().getClassName());
        SetPwdActivity screen = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(screen, "1234");
        confirm(screen);
        assertEquals(app.getString(R.string.password_reset_info), tip(screen));
        type(screen, "1235");
        confirm(screen);
        // A mismatched second entry (1234 then 1235) is refused and the screen shows the
        // set-password tip again.
        assertEquals(app.getString(R.string.login_sign_v2_set_password_status), tip(screen));
        // After the refused pair, nothing has been written to the user table.
        assertNull(storedHash());

        type(screen, "1234");
        confirm(screen);
        type(screen, "1234");
        confirm(screen);
        assertEquals(PasswordUtil.encryptPwd("1234"), storedHash());
        // The stored value equals encryptPwd("1234") and differs from the typed digits.
        assertNotEquals("1234", storedHash());
        assertTrue(PasswordUtil.hasUserRecord());
        assertTrue(screen.isFinishing());
        // onChange is posted to the main looper, so it must run before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notified[0]);
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensTheGridWithTheRightOne() {
        // The rest of the test treats 2580 as the stored password.
        PasswordUtil.deleteUser("2580");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "2581");
        confirm(login);
        assertEquals("密码有误，请重试", tip(login));
        assertFalse(login.isFinishing());
        assertFalse(started().contains(SpaceActivity.class.getName()));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No confirm is pressed: four correct digits alone finish the login screen and open the
        // grid.
        type(login, "2580");
        assertTrue(login.isFinishing());
        assertTrue(started().contains(SpaceActivity.class.getName()));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenStoresTheNewOne() {
        PasswordUtil.deleteUser("1111");
        Intent intent = tapPasswordTile(); // with a password the tile changes it
        assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        // A wrong old password (2222 against 1111) leaves the screen on the same step with an
        // error tip.
        type(screen, "2222");
        confirm(screen);
        assertEquals(app.getString(R.string.change_password_wrong_old), tip(screen));

        type(screen, "1111");
        confirm(screen);
        // The correct old password moves the screen on to asking for a new one.
        assertEquals(app.getString(R.string.set_new_password_hint), tip(screen));
        type(screen, "3333");
        confirm(screen);
        type(screen, "3333");
        confirm(screen);
        assertEquals(PasswordUtil.encryptPwd("3333"), storedHash());
        assertTrue(started().contains(SpaceActivity.class.getName()));
    }

    @Test
    public void theGridComesBackThroughLoginAfterTimeAwayAndAfterALongAbsenceToo() {
        PasswordUtil.deleteUser("1111");
        // Clears the flag first, so the assertion after stop() proves that stopping the grid is
        // what set it.
        UserPrefs.clearNeedRelogin(app);
        ActivityController<SpaceActivity> grid = Robolectric.buildActivity(SpaceActivity.class).setup();
        started();
        grid.pause().stop(); // the app goes to the background
        assertTrue(UserPrefs.needsRelogin(app));
        grid.restart().start().resume();
        assertTrue(started().contains(LoginActivity.class.getName()));

        // more than 5 minutes away: that return shows the ad path, the next one asks again
        grid.pause().stop();
        // Writes a pause time six minutes in the past, so the next resume counts as more than five
        // minutes away.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putLong("name_pausetime", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        grid.restart().start().resume();
        // This return, after the long absence, does not start LoginActivity.
        assertFalse(started().contains(LoginActivity.class.getName()));
        grid.pause().stop();
        grid.restart().start().resume();
        // The following return asks for the password again.
        assertTrue(started().contains(LoginActivity.class.getName()));
    }
}
