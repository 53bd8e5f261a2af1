/*
 * Exercises DaemonCoreService with a stored password, one locked app and all-files access granted.
 * foreground adds usage events so the service sees a given app in front, and nextStarted polls the
 * started-activity queue for up to 4 s to cover the service's 3 s poll. The single test checks the
 * protection notification, then the new-content notification with id 11111, then wake-up prompts
 * for a gallery app and for a video app after the screen goes off and on. Finally it opens the
 * video prompt in Service_Dialog and checks that it routes to login.
 */
package com.cy.privatespace.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.MainActivity;
import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.Service_Dialog;
import com.cy.privatespace.SplashActivity;
import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.PasswordUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** 后台服务：常驻的保护通知、新内容提醒通知、看相册/视频时的唤醒弹窗（熄屏后亮屏照常）。 */
@RunWith(RobolectricTestRunner.class)
public class DaemonCoreServiceTest {

    private Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        // Adds an external storage directory before the service starts.
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PrivateDbManager.getInstance().getDatabase().delete("applock", null, null);
        // The locked app whose foreground event opens the test; the service must not show a login
        // prompt for it.
        new AppLockDao(PrivateDbManager.getInstance().getDatabase()).addLockedApp("com.example.bank");
        // Stores the encrypted password "1234", which makes the wake-up dialog send the user to
        // login first.
        new UserDao(PrivateDbManager.getInstance().getDatabase()).savePwd(PasswordUtil.encryptPwd("1234"));
        // Empties the "wakeup" preferences so no earlier state affects whether a prompt is shown.
        app.getSharedPreferences("wakeup", Context.MODE_PRIVATE).edit().clear().commit();
        PrivateSpaceApplication.startedActivityCount = 0;
    }

    @After
    public void leaveNoPassword() {
        PrivateDbManager.getInstance().getDatabase().delete("user", null, null);
    }

    private void foreground(String pkg) {
        // Adds a move-to-foreground event dated 500 ms ago, so the service's next usage query
        // treats this package as in front.
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(pkg, System.currentTimeMillis() - 500, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** The next activity started, waiting up to 4 s for the watchdog's 3 s poll. */
    private Intent nextStarted() throws InterruptedException {
        // 80 rounds of 50 ms, about 4 s, running main-looper work each round; returns null if
        // nothing was started.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void notificationsAndWakeUpPrompt() throws Exception {
        // 加锁的应用在前台：锁屏归 AppLockService，这里不再弹登录
        foreground("com.example.bank");
        // Creates the service and delivers one start command with flags 0 and start id 1.
        ServiceController<DaemonCoreService> controller = Robolectric.buildService(DaemonCoreService.class).create().startCommand(0, 1);
        DaemonCoreService service = controller.get();

        Notification protection = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在保护您的手机隐私", protection.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must be immutable, and it opens SplashActivity.
        assertTrue(shadowOf(protection.contentIntent).isImmutable());
        assertEquals(SplashActivity.class.getName(), shadowOf(protection.contentIntent).getSavedIntent().getComponent().getClassName());

        // 新内容提醒：点通知由 NotificationReceiver 回到主页
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(11111);
        assertNotNull(notice);
        assertTrue(shadowOf(notice.contentIntent).isImmutable());

        // 进了相册：下一轮提示
        foreground("com.android.gallery3d");
        Intent prompt = nextStarted();
        assertEquals(Service_Dialog.class.getName(), prompt.getComponent().getClassName());
        // The gallery prompt carries type 1, and the video prompt below carries type 2.
        assertEquals(1, prompt.getIntExtra("type", 0));

        // Sending the notice's intent ends at MainActivity, carrying "notice_search_time_sms" as
        // NOTIFICATION_TYPE.
        notice.contentIntent.send();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("notice_search_time_sms", home.getStringExtra("NOTIFICATION_TYPE"));

        // 熄屏再亮屏后照常盯着前台：在视频应用里提示视频
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The "wakeup" preferences are emptied again before the second foreground app is set.
        app.getSharedPreferences("wakeup", Context.MODE_PRIVATE).edit().clear().commit();
        foreground("com.example.video");
        prompt = nextStarted();
        assertNotNull(prompt);
        assertEquals(2, prompt.getIntExtra("type", 0));
        // The service is destroyed before the prompt activity is built from its intent.
        controller.destroy();

        // 唤醒弹窗：有密码时“去保护”先到登录
        Service_Dialog dialog = Robolectric.buildActivity(Service_Dialog.class, prompt).setup().get();
        assertEquals(app.getString(R.string.wake_app_dialog_tips_video),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // With a password stored, the enter button opens LoginActivity, passes the prompt's type 2
        // along and finishes the dialog.
        dialog.findViewById(R.id.dialog_enter_button).performClick();
        Intent login = shadowOf(dialog).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("type", 0));
        assertTrue(dialog.isFinishing());
    }
}
