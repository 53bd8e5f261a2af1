/*
 * Turns installed packages into App entries for a lock list. loadInstalledApps asks the package
 * manager for every launcher activity except this app's own and builds one App per activity with
 * its label, icon, an explicit launch intent and, where supported, the first-install time, then
 * hands the list to AppSort. getLockedApps instead takes package names from AppLockDao and
 * resolves each one through loadApp, dropping names that no longer resolve. getNotLockedApps
 * removes the locked list from a fresh installed list, so it depends on App's equality matching
 * entries built by these two different paths.
 */
package com.cy.privatespace.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.entity.App;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.comparator.AppSort;
import com.tormetra.publiccode.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AppListLoader {

	private static final String TAG = "a";
	
	private PackageManager packageManager;
	private Context context;

	/**
	 * ContextHelper.prepare runs before the package manager is read. The stored context and
	 * manager serve loadInstalledApps and getLockedApps.
	 */
	public AppListLoader(Context context) {
		ContextHelper.prepare(context);
		this.packageManager = context.getPackageManager();
		this.context = context;
	}

	// 更新过的系统应用或非系统应用返回true
	public boolean isSystemApp(ApplicationInfo app) {
		// Example: flags with only FLAG_SYSTEM give false, FLAG_SYSTEM plus
		// FLAG_UPDATED_SYSTEM_APP give true, and no system flag at all gives true.
		int flags = app.flags;
		if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
			return true;
		}
		return (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	/**
	 * 从数据库中查询已加锁的app
	 */
	public List<App> getLockedApps(AppLockDao lockDao) {
		List<String> packageNameList = lockDao.getLockedPackageNames();
		List<App> lockedApps = new ArrayList<App>();
		for (int i = 0; i < packageNameList.size(); i++) {
			// Packages uninstalled since they were locked come back null and are skipped, so the
			// result can be shorter than the DAO list.
			App app = loadApp(context, packageNameList.get(i));
			if (app != null) {
				lockedApps.add(app);
			}
		}
		return lockedApps;
	}

	public List<App> getNotLockedApps(List<App> lockedApps) {
		List<App> installedApps = loadInstalledApps();
		// removeAll compares with App.equals. Entries from loadApp carry no intent or install
		// time, so whether they match depends on which fields that method compares.
		installedApps.removeAll(lockedApps);
		return installedApps;
	}

	/**
	 * 获取包名为packageName的应用信息，找不到时返回null
	 */
	public App loadApp(Context context, String packageName) {
		App app = new App();
		ContextHelper.prepare(context);
		PackageManager packagemanager = context.getPackageManager();
		try {
			ApplicationInfo appinfo = packagemanager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			app.name = appinfo.loadLabel(packagemanager).toString();
			app.icon = appinfo.loadIcon(packagemanager);
			app.packageName = appinfo.packageName;
			// The result is stored inverted: setSystemApp(true) happens only for a system package
			// that has not been updated.
			if (isSystemApp(appinfo)) {
				app.setSystemApp(false);
			} else {
				app.setSystemApp(true);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return app;
	}

	/**
	 * 装载应用信息
	 */
	public List<App> loadInstalledApps() {
		List<App> appInfos = new ArrayList<App>();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 通过查询，获得所有ResolveInfo对象.
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(
				mainIntent, 0);
		appInfos.clear();
		Logger.logDebug(TAG, "app数量：" + resolveInfos.size());
		for (ResolveInfo resolveInfo : resolveInfos) {
			// Leaves out this app's own launcher entry so it never appears in the lists.
			if (resolveInfo.activityInfo.packageName.equals(context
					.getPackageName())) {
				continue;
			}
			String activityName = resolveInfo.activityInfo.name;
			String pkgName = resolveInfo.activityInfo.packageName;
			// A package with several launcher activities yields several App entries, one per
			// activity, each with its own component.
			String label = resolveInfo.loadLabel(packageManager).toString();
			Drawable icon = resolveInfo.loadIcon(packageManager);

			// 设置intent和component,后面启动的时候会用.
			Intent launchIntent = new Intent();
			launchIntent.setComponent(new ComponentName(pkgName, activityName));

			App mApp = new App();
			mApp.name = label;
			mApp.packageName = pkgName;
			mApp.icon = icon;
			mApp.intent = launchIntent;

			Logger.logInfo(TAG, label + " activityName---" + activityName
					+ " pkgName---" + pkgName);
			// firstInstallTime exists from API 9. Below that, or when the package disappears
			// between the query and this lookup, installTime keeps its default.
			if (StoragePaths.SDK_VERSION > 8) {
				try {
					mApp.installTime = packageManager.getPackageInfo(pkgName,
							0).firstInstallTime;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			appInfos.add(mApp);
		}
		// Returned sorted, newest installs first; callers get AppSort order, not query order.
		AppSort.sortByInstalledTimeAsc(appInfos);
		return appInfos;
	}

}
