/*
 * Inspects what is on screen or running. It reads the application's started-activity counter,
 * checks whether the top task shows a system device-admin settings page, and resolves which
 * package an Intent would launch. It also finds the current foreground package, through running
 * tasks below Android 5.0 and through usage events from 5.0 on.
 */
package com.cy.privatespace.util;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.cy.privatespace.PrivateSpaceApplication;

import java.util.List;

public class ForegroundAppUtil {
	/**
	 * 判断当前已启动的 Activity 计数是否为 0
	 * @param context
	 * @return true:计数为 0
	 */
	public static boolean isFirstLaunch(Context context) {
		// Reads the static counter kept on PrivateSpaceApplication; the context argument is not
		// consulted.
		boolean bIsRunWithoutActivity = PrivateSpaceApplication.startedActivityCount == 0;
		return bIsRunWithoutActivity;
	}

	/**
	 * 若顶层 Activity 为系统设置中的设备管理器相关页面，返回其类名，否则返回 null
	 * @param context
	 */
	public static String getDeviceAdminSettingsClass(Context context) {
		String className = null;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		// No task running (e.g. none of this app's own): no settings page to find.
		if (rti == null || rti.isEmpty()) {
			return null;
		}
		// Only the single most recent task is asked for, so only its top activity is checked.
		String componentPackageName = rti.get(0).topActivity.getPackageName();

		if (componentPackageName.equals("com.android.settings")) {
			String componentName = rti.get(0).topActivity.getClassName();

			// Only these three settings class names count as the device-admin page; any other
			// settings screen returns null.
			if (componentName
					.equals("com.android.settings.DeviceAdminSettings")
					|| componentName
					.equals("com.android.settings.DeviceAdminAdd")
					|| componentName
							.equals("com.android.settings.Settings$DeviceAdminSettingsActivity")) {
				className = componentName;
			}
		}

		return className;
	}


	/**
	 * 解析指定 intent 的实际匹配应用包名
	 * @param context
	 * @param intent
	 * @return 应用包名
	 */
	public static String getResolvedPackageName(Context context, Intent intent) {
		if (intent == null) {
			return null;
		}

		// Returns the package of the best-matching activity for the intent. When nothing resolves,
		// or on any other exception, the failure is swallowed and null is returned.
		try {
			Intent intentResolved = intent;
			ResolveInfo info = context.getPackageManager().resolveActivity(intentResolved, 0);
			ActivityInfo aInfo = info.activityInfo;
			if (aInfo != null) {
                return aInfo.packageName;
            }
		}
		catch (Exception e) {
		}

		return null;
	}


	/**
	 * 获取当前的前台应用包名
	 * @param context
	 */
	public static String getForegroundPackageName(Context context) {

		String strPackageName = "";

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// 低于5.0的版本
			List<ActivityManager.RunningTaskInfo> taskInfos = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);

			// 显示设备中正在运行的任务列表
			if (taskInfos != null && !taskInfos.isEmpty()) {
				ActivityManager.RunningTaskInfo runningTaskInfo = taskInfos.get(0);

                return runningTaskInfo.topActivity.getPackageName();
            }
		} else {
			// 5.0以上的版本
			UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();
			UsageEvents.Event event = new UsageEvents.Event();

			// Looks back 10 seconds; an app that came to the foreground earlier than that and
			// stayed is not seen, giving "".
			UsageEvents usageEvents = usageStatsManager.queryEvents(time - 1000 * 10, time);
			while (usageEvents.hasNextEvent()) {
				usageEvents.getNextEvent(event);
				// Later events overwrite earlier ones, so if A and then B moved to the foreground
				// in the window, B is returned.
				if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
					strPackageName = event.getPackageName();
				}
			}

			if (!TextUtils.isEmpty(strPackageName)) {
				return strPackageName;
			}
		}
		return "";
	}
}
