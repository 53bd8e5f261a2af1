/*
 * Tests the app lock: a member choosing which apps to lock from the home grid's lock tile, a
 * non-member being refused, the service overlay that covers a locked app in the foreground until
 * the right password is typed, the overlay-permission prompt, and the provider that lists locked
 * packages. Setup registers two launcher apps with different install times, grants usage access,
 * overlay and all-files access, and empties the applock table. Teardown resets the Rx scheduler
 * hooks and the user table. The overlay test swaps in a TestScheduler for computation work, so the
 * 3-second poll fires only when the test advances the clock. Foreground switches are fed in as
 * usage events, and the overlay is found by scanning the window manager's views.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.App;
import com.cy.privatespace.receiver.ScreenReceiver;
import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.view.DialogPermission;
import com.cy.privatespace.view.PassWardView;
import com.cy.privatespace.view.TrialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** 应用锁：选择要锁的应用（会员关），锁屏盖在加锁应用上、输对密码才解开。 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        // 手机上的两个桌面应用，Bank 装得晚
        launcherApp("com.example.bank", "Bank", 2000);
        // Chat gets an earlier install time than Bank (1000 against 2000), so a newest-first list
        // reads Bank, Chat.
        launcherApp("com.example.chat", "Chat", 1000);
        // 应用锁要的权限：使用情况访问、悬浮窗；数据库在外部存储
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Overlay permission is on by default; permissionGuideOpensOverlaySettings turns it off to
        // trigger the prompt.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // This is the same database instance the app code writes to, so the DAOs and raw deletes
        // here see the app's rows.
        db = PrivateDbManager.getInstance().getDatabase();
        db.delete("applock", null, null);
    }

    @After
    public void resetSchedulers() {
        // Undoes the scheduler hooks set in lockScreenCoversLockedAppUntilRightPassword, so later
        // tests get the normal Rx schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Removes the password row saved by the overlay test.
        db.delete("user", null, null);
    }

    /**
     * Registers both the package, carrying its install time, and a launcher ResolveInfo for
     * ACTION_MAIN/CATEGORY_LAUNCHER, so a launcher-app query on the package manager returns it.
     */
    private void launcherApp(String pkg, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.nonLocalizedLabel = label;
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, ri);
    }

    private static void member(Context context, boolean member) {
        // Sets the expiry one day from now or one day ago. (member ? 1 : -1) * 24 * 3600 is an int
        // of ±86400; multiplying by 1000L makes the result a long of ±86,400,000 ms.
        long expire = System.currentTimeMillis() + (member ? 1 : -1) * 24 * 3600 * 1000L;
        ConfigPrefs.setUserInfo(context, "{\"mobilePhone\":\"\",\"memberType\":\"2\",\"memberExpireTime\":\"" + expire + "\"}");
    }

    private List<String> lockedRows() {
        return new AppLockDao(db).getLockedPackageNames();
    }

    /**
     * Reads names from the adapter's App items rather than the child views, so no layout is
     * needed.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((App) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home grid's lock tile opens the lock screen of apps. */
    private AppLockActivity openFromHome() {
        SpaceActivity space = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        GridView tiles = space.findViewById(R.id.space_grid);
        // Creates the grid's child views so tiles can be matched by their label text rather than
        // by a fixed position.
        shadowOf(tiles).populateItems();
        for (int i = 0; i < tiles.getCount(); i++) {
            TextView text = tiles.getChildAt(i).findViewById(R.id.space_item_text);
            if (text.getText().toString().equals(space.getString(R.string.space_item_lock))) {
                shadowOf(tiles).performItemClick(i);
            }
        }
        Intent next = shadowOf(space).getNextStartedActivity();
        // Asserts the matching tile was found and clicked; if none matched, next is null and this
        // line throws.
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        AppLockActivity screen = Robolectric.buildActivity(AppLockActivity.class, next).setup().get();
        // Lets the screen's loading work finish before its grids are read.
        idle();
        return screen;
    }

    @Test
    public void memberLocksAndUnlocksApps() {
        member(app, true);
        AppLockActivity screen = openFromHome();
        GridView locked = screen.findViewById(R.id.grid_locked);
        GridView unlocked = screen.findViewById(R.id.grid_unlocked);
        // 这个应用自己不在列表里，新装的在前
        assertEquals(List.of(), names(locked));
        assertEquals(List.of("Bank", "Chat"), names(unlocked));

        // The grid needs child views before performItemClick; position 1 is Chat in the Bank, Chat
        // order.
        shadowOf(unlocked).populateItems();
        shadowOf(unlocked).performItemClick(1);
        idle();
        // The click writes the package name to the applock table as well as moving the item
        // between the two grids.
        assertEquals(List.of("com.example.chat"), lockedRows());
        assertEquals(List.of("Chat"), names(locked));
        assertEquals(List.of("Bank"), names(unlocked));

        // 重新进来，列表从数据库读
        screen = openFromHome();
        locked = screen.findViewById(R.id.grid_locked);
        assertEquals(List.of("Chat"), names(locked));
        shadowOf(locked).populateItems();
        // Clicking the only locked item unlocks it, and the unlocked grid goes back to install
        // order.
        shadowOf(locked).performItemClick(0);
        idle();
        assertEquals(List.of(), lockedRows());
        assertEquals(List.of("Bank", "Chat"), names((GridView) screen.findViewById(R.id.grid_unlocked)));
    }

    @Test
    public void nonMemberGetsTrialSheetAndLocksNothing() {
        // An expiry a day in the past makes the user a non-member.
        member(app, false);
        AppLockActivity screen = openFromHome();
        GridView unlocked = screen.findViewById(R.id.grid_unlocked);
        shadowOf(unlocked).populateItems();
        shadowOf(unlocked).performItemClick(0);
        idle();
        // The trial sheet is shown in place of a lock, and no row is written.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TrialDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(), lockedRows());
    }

    @Test
    public void lockScreenCoversLockedAppUntilRightPassword() {
        // The locked app and the password hash are written straight to the database, skipping the
        // screens.
        new AppLockDao(db).addLockedApp("com.example.bank");
        new UserDao(db).savePwd(PasswordUtil.encryptPwd("1234"));
        // 轮询的 3 秒由测试推进
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // io and main-thread work run inline on trampoline, so only the computation clock needs
        // advancing.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        // 解锁手机：ScreenReceiver 启动应用锁服务
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());
        // The default of true makes the assertion fail if the extra is missing, so it checks that
        // the extra is present and false.
        assertFalse(started.getBooleanExtra("screen_state", true));
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class, started).create().startCommand(0, 1);

        foreground("com.example.chat", clock);
        // Chat is not locked, so bringing it forward shows no overlay.
        assertFalse(overlayShown());
        foreground("com.example.bank", clock);
        PassWardView lock = overlay();
        assertTrue(overlayShown());

        // A wrong password keeps the overlay up, and its first child shows the error text.
        type(lock, "9999");
        assertTrue(overlayShown());
        assertEquals(app.getString(R.string.applock_pwd_wrong), ((TextView) lock.getChildAt(0)).getText().toString());

        type(lock, "1234");
        // The right password removes the overlay.
        assertFalse(overlayShown());
        // 还在 Bank 里：不再锁；换到别的应用再回来才锁
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertFalse(overlayShown());
        foreground("com.example.chat", clock);
        foreground("com.example.bank", clock);
        assertTrue(overlayShown());
        // Destroying the service takes down the overlay even though Bank is still in front.
        service.destroy();
        assertFalse(overlayShown());
    }

    @Test
    public void permissionGuideOpensOverlaySettings() {
        ShadowSettings.setCanDrawOverlays(false);
        AppLockActivity screen = openFromHome();
        // With overlay permission off, opening the screen shows the permission dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPermission);
        ShadowDialog.getLatestDialog().findViewById(R.id.open_suspension).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.intent.getDataString()); // the installed app's own page
        // The settings screen is started for a result with request code 2, and the click also
        // dismisses the dialog.
        assertEquals(2, settings.requestCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void providerAnswersLockedListToOtherApps() {
        new AppLockDao(db).addLockedApp("com.example.bank");
        Cursor c = app.getContentResolver().query(
                Uri.parse("content://com.cy.privatespace.lock.applockprovider/query"), null, null, null, null);
        assertTrue(c.moveToFirst());
        // The single locked package comes back in the _value column.
        assertEquals("com.example.bank", c.getString(c.getColumnIndex("_value")));
        assertEquals(1, c.getCount());
        c.close();
    }

    /**
     * Time of the last usage event fed in, kept across calls within a test so each event is later
     * than the one before.
     */
    private long eventTime;

    /** pkg comes to the front (a usage event), then the next 3 s poll. */
    private void foreground(String pkg, TestScheduler clock) {
        // Events stay strictly increasing even when two calls land in the same millisecond, and
        // never fall more than one second behind wall-clock time; the first call gets now minus
        // 1000 ms.
        eventTime = Math.max(eventTime + 1, System.currentTimeMillis() - 1000);
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        shadowOf(usm).addEvent(pkg, eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Advancing 3 seconds fires exactly one poll, then idle runs the main-thread work it
        // posted.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
    }

    private static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        return wm.getViews();
    }

    /**
     * Returns the first attached PassWardView among the window manager's views, or null; detached
     * ones do not count as shown.
     */
    private static PassWardView overlay() {
        for (View v : windows()) {
            if (v instanceof PassWardView && v.isAttachedToWindow()) {
                return (PassWardView) v;
            }
        }
        return null;
    }

    private static boolean overlayShown() {
        return overlay() != null;
    }

    private static void type(PassWardView lock, String digits) {
        // An appended '=' stands for the OK key, whose label is read from applock_key_ok; each key
        // is asserted present before it is clicked, with its label as the failure message.
        for (char c : (digits + "=").toCharArray()) {
            String key = c == '=' ? lock.getContext().getString(R.string.applock_key_ok) : String.valueOf(c);
            assertNotNull(key, findKey(lock, key));
            findKey(lock, key).performClick();
        }
    }

    /**
     * Depth-first search for the first Button whose text matches exactly, or null when none does.
     */
    private static Button findKey(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                return (Button) v;
            }
            if (v instanceof ViewGroup && findKey((ViewGroup) v, text) != null) {
                return findKey((ViewGroup) v, text);
            }
        }
        return null;
    }
}
