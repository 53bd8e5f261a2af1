/*
 * Handles the app's first screen and sends the user either to LoginActivity or straight to the
 * space. onCreate starts the background services unless the task was only brought to the front.
 * Each onResume first moves a password still held by PasswordUtil into the database. It then
 * routes according to PasswordUtil.hasUserRecord and the static
 * BaseNeedReLoginActivity.skipRelogin flag.
 */
package com.cy.privatespace;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.receiver.NotificationReceiver;
import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.PermissionHelper;
import com.cy.privatespace.util.StatisticsAcitvity;

public class MainActivity extends StatisticsAcitvity {

    private static final String logTag = MainActivity.class.getSimpleName();

    private String notificationType;

    /**
     * The stored copy is cleared only after UserDao.savePwd succeeds, so a failed save is retried
     * on the next resume. After success, an insert with empty values is sent to the user info
     * provider.
     */
    private void movePasswordIfNeeded() {
        final String pwd = PasswordUtil.getPwd(this);
        if(pwd != null && !pwd.equals("")) {
            PrivateDbManager.getInstance().runTask(new DbTask() {
                @Override
                public void run(SQLiteDatabase db) {
                    UserDao userDao = new UserDao(db);
                    if(userDao.savePwd(pwd)) {
                        Logger.logDebug("movePwd", "success");
                        PasswordUtil.clearPwd(MainActivity.this);
                        getContentResolver().insert(Uri.parse("content://com.cy.privatespace.user.infoprovider/insert"), new ContentValues());
                    } else {
                        Logger.logDebug("movePwd", "false");
                    }
                }
            }, true);
        }
    }

    public void startDaemonService() {
        Intent intent = new Intent(this, DaemonCoreService.class);
        // From API 26, Android requires startForegroundService for this kind of start, and the
        // started service must then call startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        if (PermissionHelper.hasUsageStatsPermission(this) && PermissionHelper.hasFloatWindowPermission(this)
                && AppUtil.hasLockedApps(this, false)) {
            AppLockService.Companion.start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("test", "进入欢迎界面");
        // The flag shows that an existing task was only brought forward, so the screen closes
        // without routing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        notificationType = getIntent().getStringExtra("NOTIFICATION_TYPE");
        startDaemonService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        movePasswordIfNeeded();
        // skipRelogin bypasses the login screen once; the else branch resets it, so the next
        // launch asks for the password again.
        if (PasswordUtil.hasUserRecord() && !BaseNeedReLoginActivity.skipRelogin) {
            Logger.logInfo(logTag, "exists");
            Intent i = new Intent(this, LoginActivity.class);
            if(notificationType != null) {
                i.putExtra("NOTIFICATION_TYPE", notificationType);
            }
            i.putExtra("type", getIntent().getIntExtra("type", 0));
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            try {
                BaseNeedReLoginActivity.skipRelogin = false;
                Intent it = new Intent();
                it.putExtra("type", getIntent().getIntExtra("type", 0));
                NotificationReceiver.startSpaceActivity(this, notificationType, it);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                startActivity(new Intent(this, SpaceActivity.class));
                finish();
            }
        }
    }

}
