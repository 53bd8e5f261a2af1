/*
 * Runs the launch path under Robolectric. SplashActivity shows a privacy agreement on first
 * launch, counts launches, sends a settings request and then starts MainActivity. MainActivity
 * forwards to SpaceActivity or LoginActivity, handing on a notice extra. Static flags and the user
 * table outlive a test, so they are reset both before and after each one. The next helper polls
 * the application's started-activity queue while draining the main looper, because the settings
 * reply arrives on another thread and Main is started only after it.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.receiver.NotificationReceiver;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.ConfigPrefs2;
import com.cy.privatespace.util.PasswordUtil;
import com.tormetra.publiccode.util.ChannelUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 启动：首次协议、设置请求的回复处理、启动计数、Main 的去向。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Context app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // a phone's shared storage
        // A static counter, so it keeps its value across tests unless reset here.
        PrivateSpaceApplication.startedActivityCount = 0;
        BaseNeedReLoginActivity.skipRelogin = false;
        // With no user row there is no password, so Main routes to the grid rather than to login.
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
    }

    /** The DB and these flags outlive the test: leave no password behind for the next one. */
    @After
    public void leaveNoPassword() {
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
        BaseNeedReLoginActivity.skipRelogin = false;
    }

    /** The next activity started by the app, waiting for the settings request to end. */
    static Intent next(long timeoutMs) throws InterruptedException {
        // Each round runs the main looper, checks for a started activity, then sleeps 20 ms. The
        // do-while checks at least once, and null means nothing was started before the deadline.
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) {
                return i;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void firstLaunchAgreementThenMainThenHomeGrid() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Agreeing sets the flag that enables start counting.
        agreement.getWindow().findViewById(R.id.privacy_protocol_dialog_sure).performClick();
        assertTrue(ConfigPrefs.isPrivateStartCounts(app));

        // with the backend reachable or not, the settings request ends in Main
        Intent main = next(20000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Splash finishes once it has handed off to Main.
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // Without a password, Main goes straight on to SpaceActivity.
        Intent space = next(1000);
        assertEquals(SpaceActivity.class.getName(), space.getComponent().getClassName());
        Activity grid = Robolectric.buildActivity(SpaceActivity.class, space).setup().get();
        // The grid's adapter holds 8 tiles.
        assertEquals(8, ((android.widget.GridView) grid.findViewById(R.id.space_grid)).getAdapter().getCount());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The exit button finishes the splash, leaves the start-count flag unset and starts no
        // activity.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.privacy_protocol_dialog_exit).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(ConfigPrefs.isPrivateStartCounts(app));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsReplyIsStoredAndABrokenReplyStillGoesOn() throws Exception {
        // With the agreement already accepted, no dialog is shown and the settings request starts
        // at once.
        ConfigPrefs.setPrivateStartCounts(app, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(20000); // the real request (answered or failed) goes first
        // The private reply handler is reached by reflection, so the test can feed it chosen
        // replies.
        Method handle = SplashActivity.class.getDeclaredMethod("handleSettingsResponse", String.class);
        handle.setAccessible(true);
        // The review state is stored per version name, so the lookup uses the installed
        // versionName.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;

        // From this reply, restate "1" becomes the review state and the fifth config field, "5",
        // lands at ad-param index 4. useversion "B" becomes the version type, and userinfo, a JSON
        // string inside the JSON, is stored unescaped.
        handle.invoke(splash, "{\"restate\":\"1\",\"config\":\"2,2,2,2,5,0,,,0\",\"useversion\":\"B\","
                + "\"userinfo\":\"{\\\"memberType\\\":\\\"0\\\"}\"}");
        assertEquals("1", ConfigPrefs.getReviewState(app, version));
        assertTrue(PrivateSpaceApplication.isReady);
        assertEquals("5", ChannelUtil.getAdParams(app)[4]);
        assertEquals("B", ConfigPrefs.getVersionType(app));
        assertEquals("{\"memberType\":\"0\"}", ConfigPrefs.getUserInfo(app));
        assertEquals(MainActivity.class.getName(), next(1000).getComponent().getClassName());

        // A reply that is not JSON leaves the stored values as they were (the version type stays
        // "B") and still starts Main.
        handle.invoke(splash, "not json");
        assertEquals("B", ConfigPrefs.getVersionType(app));
        assertEquals(MainActivity.class.getName(), next(1000).getComponent().getClassName());
    }

    @Test
    public void eachLaunchIsCountedAndANewNightStartsAgainAtOne() throws Exception {
        ConfigPrefs.setPrivateStartCounts(app, true);
        // Five runs are recorded for a date two days back, so this launch falls on a new day. That
        // resets the night counter to 1 and stores today's date, while the total run count still
        // grows by one.
        ConfigPrefs.setRunNumNight(app, 5);
        ConfigPrefs.setRunDate(app, new SimpleDateFormat("yyyy-MM-dd 12:00:00").format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
        long runs = ConfigPrefs2.getInstance().getRunNumber();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, ConfigPrefs.getRunNumNight(app));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ConfigPrefs.getRunDate(app).substring(0, 10));
        assertEquals(runs + 1, ConfigPrefs2.getInstance().getRunNumber());
        // Lets the launch's settings request finish, so it cannot spill into the next test.
        next(20000);
    }

    @Test
    public void mainRoutesToLoginWithAPasswordAndToTheGridWithoutOneHandingOnTheNotice() throws Exception {
        // With no password, Main starts SpaceActivity, which then opens the notice's activity with
        // is_notification_sign_boolean set.
        Intent fromNotice = new Intent(app, MainActivity.class).putExtra("NOTIFICATION_TYPE", "notice_search_time_video");
        Robolectric.buildActivity(MainActivity.class, fromNotice).setup();
        Intent space = next(1000);
        assertEquals(SpaceActivity.class.getName(), space.getComponent().getClassName());
        Robolectric.buildActivity(SpaceActivity.class, space).setup();
        Intent target = next(1000);
        assertEquals(NotificationReceiver.getActivityClass("notice_search_time_video").getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("is_notification_sign_boolean", false));

        // After PasswordUtil.deleteUser("123"), Main started with type 3 goes to LoginActivity and
        // passes type 3 on.
        PasswordUtil.deleteUser("123");
        Intent wakeUp = new Intent(app, MainActivity.class).putExtra("type", 3);
        Robolectric.buildActivity(MainActivity.class, wakeUp).setup();
        Intent login = next(1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(3, login.getIntExtra("type", 0));
        assertNotNull(login);
    }
}
