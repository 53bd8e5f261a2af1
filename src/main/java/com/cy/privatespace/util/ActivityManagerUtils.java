/*
 * Answers questions about what is in the foreground using several sources: a started-activity
 * counter on the application class, ActivityManager task and process lists, UsageStatsManager
 * events on API 21 and later, and PackageManager intent resolution. The methods are independent
 * static queries with no state of their own. Each returns null, an empty string or false when
 * nothing matches.
 */
package com.cy.privatespace.util;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.cy.privatespace.PrivateSpaceApplication;

import java.util.List;

public class ActivityManagerUtils {

    public static boolean isApplicationBroughtToBackground(Context context) {
        // Depends on PrivateSpaceApplication keeping startedActivityCount current; zero means none
        // of this app's activities is started, and the context argument is not consulted.
        return PrivateSpaceApplication.startedActivityCount == 0;
    }

    /**
     * 判断当前的Activity是否位于任务栈顶
     * @return boolean
     */
    public static boolean isTopActivity(Context context) {
        // Compares the runtime class of the context, so only an Activity context can match the top
        // activity's class name.
        String cmpNameTemp = context.getClass().getName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the single most recent task.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            ComponentName cpn = runningTaskInfos.get(0).topActivity;
            if (cmpNameTemp.equals(cpn.getClassName())) {
                return true;
            }

        }
        return false;
    }

    public static String getTopPackageName(Context context) {
        String topPackageName = "";
        if (Build.VERSION.SDK_INT < 21) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && (!runningTaskInfos.isEmpty())) {
                ComponentName componentName = runningTaskInfos.get(0).topActivity;
                topPackageName = componentName.getPackageName();
            }
        } else {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            // Scans events from the last 10 seconds. The last MOVE_TO_FOREGROUND event wins, so
            // the result is the most recently foregrounded package, or an empty string when none
            // moved in that window.
            UsageEvents usageEvents = usm.queryEvents(time - 10 * 1000, time);
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    topPackageName = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(topPackageName)) {
                return topPackageName;
            }
        }
        return topPackageName;
    }

    public static String getAppOnForegroundTop(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        if (appProcessInfos == null) {
            return null;
        }
        if (appProcessInfos.size() > 0) {
            ActivityManager.RunningAppProcessInfo processInfo = appProcessInfos.get(0);
            // Only the first process entry is checked, and its name is returned only when its
            // importance is IMPORTANCE_FOREGROUND.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return appProcessInfos.get(0).processName;
            }
        }
        return null;
    }

    public static String getDeviceAdminSettingName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        // Returns a class name only when the top activity is in the system settings package and is
        // one of the three device-admin screens tested below.
        if (!cn.getPackageName().equals("com.android.settings")) {//不是系统设置
            return null;
        }
        String className = cn.getClassName();
        if (className.equals("com.android.settings.DeviceAdminSettings")
                || className.equals("com.android.settings.DeviceAdminAdd")
                || className.equals("com.android.settings.Settings$DeviceAdminSettingsActivity"))
            return className;
        return null;
    }

    public static String getIntentPackageName(Context context, Intent intent) {
        if (intent == null)
            return null;

        try {
            PackageManager pm = context.getPackageManager();
            // Resolves the activity the intent would launch, with no flags. Any exception during
            // resolution is caught and yields null, as does a result with no activityInfo.
            ResolveInfo r = pm.resolveActivity(intent, 0);
            if (r.activityInfo != null) {
                return r.activityInfo.packageName;
            }
        } catch (Exception e) {

        }

        return null;
    }

}
