/*
 * Runs as a foreground service that holds the set of locked packages and pushes it to
 * LockLoopManager. The list is loaded from the lock content provider on creation and on any start
 * with screen_state=false. Bound clients change it through the binder, whose calls are posted to
 * the main thread so both lists are touched only there. Each change ends in applyLockedApps, which
 * sends the locked packages minus the temporarily unlocked ones.
 */
package com.cy.privatespace.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.cy.privatespace.R
import com.cy.privatespace.aidl.IAppLockService
import com.cy.privatespace.manager.LockLoopManager

/**
 * 应用锁服务：从 AppLockProvider 读出加锁列表交给 LockLoopManager，由它盯住前台应用并盖上锁屏。
 * 绑定者（AppLockActivity、LoginActivity）通过 IAppLockService 增删加锁应用、临时解锁。
 */
class AppLockService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val lockedApps: MutableList<String> = ArrayList()
    // 输对密码后临时解锁的应用；亮屏解锁（screen_state=false）时清空
    private val tempUnlocked: MutableList<String> = ArrayList()

    // binder 线程上调用，改列表的事放到主线程
    private val binder = object : IAppLockService.Stub() {
        // onPackageLocked adds the package to tempUnlocked, which drops it from the list sent on;
        // onPackageUnlocked takes it back out.
        override fun onPackageLocked(packageName: String) {
            handler.post {
                tempUnlocked.add(packageName)
                applyLockedApps()
            }
        }

        override fun onPackageUnlocked(packageName: String) {
            handler.post {
                tempUnlocked.remove(packageName)
                applyLockedApps()
            }
        }

        override fun updateLockedPackage(add: Boolean, packageName: String) {
            handler.post {
                if (add) {
                    // The contains check stops a repeated add from listing a package twice.
                    if (!lockedApps.contains(packageName)) lockedApps.add(packageName)
                } else {
                    lockedApps.remove(packageName)
                }
                applyLockedApps()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        loadLockedApps()
        LockLoopManager.instance.start(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground runs on every start, which the platform expects soon after
        // startForegroundService on Android 8 and later.
        startForeground(NOTIFICATION_ID, buildNotification())
        // The extra defaults to true, so only an explicit false clears temporary unlocks and
        // reloads; a sticky restart with a null intent keeps them.
        if (intent != null && !intent.getBooleanExtra("screen_state", true)) {
            tempUnlocked.clear()
            loadLockedApps()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        LockLoopManager.instance.stop()
        super.onDestroy()
    }

    private fun loadLockedApps() {
        val cursor = contentResolver.query(
            Uri.parse("content://com.cy.privatespace.lock.applockprovider/query"), null, null, null, null
        ) ?: return
        // A null cursor returns early and keeps the current list; otherwise the list is rebuilt
        // from the _value column, which must exist or getColumnIndexOrThrow throws.
        lockedApps.clear()
        while (cursor.moveToNext()) {
            lockedApps.add(cursor.getString(cursor.getColumnIndexOrThrow("_value")))
        }
        cursor.close()
        applyLockedApps()
    }

    private fun applyLockedApps() {
        // filter returns a new list: with a, b and c locked and b temporarily unlocked,
        // LockLoopManager receives a and c.
        LockLoopManager.instance.setLockedApps(lockedApps.filter { !tempUnlocked.contains(it) })
    }

    private fun buildNotification(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so rebuilding the notification
            // on each start adds no channels.
            val channelId = packageName + "applock"
            val channel = NotificationChannel(channelId, getString(R.string.applock), NotificationManager.IMPORTANCE_LOW)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            Notification.Builder(this, channelId)
        } else {
            Notification.Builder(this)
        }
        return builder.setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.applock_service_running))
            .setSmallIcon(applicationInfo.icon)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 20200

        fun start(context: Context) {
            val intent = Intent(context, AppLockService::class.java)
            // On Android 8 and later a foreground start requires a startForeground call, which
            // onStartCommand makes first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
