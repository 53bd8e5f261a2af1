/*
 * Turns polling into a stream of foreground app package names, emitted only when the foreground
 * app changes. A timer ticks every three seconds and each tick becomes the package currently on
 * top. Below Lollipop this comes from the running-task list. From Lollipop up it comes from recent
 * usage events. distinctUntilChanged means subscribers are told about a switch once rather than
 * every tick.
 */
package com.melmemex.protector.manager

import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log
import com.cy.privatespace.util.PermissionUtil
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

object LockFlowableManager {

    /**
     * Lollipop (API 21) is the threshold; devices at or above it take the usage-events path.
     */
    fun getLockFlowable(context: Context): Flowable<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getFlowable(context) else getFlowableLollipop(context)
    }

    //5.0以下适配
    private fun getFlowableLollipop(ctx: Context): Flowable<String> {
        // getRunningTasks(1)[0] is the single top task, and the filter drops this app's own
        // package so its own screens never emit.
        return Flowable.interval(3000, TimeUnit.MILLISECONDS)
            .map {
                val mActivityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val rti: ActivityManager.RunningTaskInfo = mActivityManager.getRunningTasks(1)[0]
                val topActivity: ComponentName = rti.topActivity!!
                topActivity
            }
            .filter { it.packageName != ctx.packageName }
            .map { it.packageName }
            .distinctUntilChanged()
    }


    //5.0以上适配
    private fun getFlowable(ctx: Context): Flowable<String> {

        return Flowable.interval(3000, TimeUnit.MILLISECONDS)
            .filter { PermissionUtil.checkUsageAccessPermission(ctx) }
            .map {
                var currentApp = ""
                try {
                    val usm = ctx.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                    val time: Long = System.currentTimeMillis()
                    // Only the last ten seconds are read. The loop keeps overwriting currentApp,
                    // so the latest ACTIVITY_RESUMED wins. With no resume in that window, or with
                    // an exception, the result is "" and the filter below discards it.
                    val usageEvents = usm.queryEvents(time - 10000, time)
                    val e = UsageEvents.Event()
                    while (usageEvents.hasNextEvent()) {
                        usageEvents.getNextEvent(e)
                        if (e.eventType == UsageEvents.Event.ACTIVITY_RESUMED)
                            currentApp = e.packageName
                    }
                    Log.e("zzz", "getFlowable: $currentApp")
                } catch (e: Exception) {
                    Log.e("zzz", "getFlowable_catch: $e")
                }
                currentApp
            }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()


    }
}
