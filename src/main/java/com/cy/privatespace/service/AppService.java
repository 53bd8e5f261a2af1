/*
 * Builds lists of App entries from the package manager: launcher activities, every installed
 * package, or the packages named in the lock store. queryAppInfo feeds the unlocked list, from
 * which the locked entries are removed. getAllLockedApps resolves each stored package name through
 * getAppByPackageName. getAllApps and getAppByPackageName set the system flag with the filterApp
 * test, and queryAppInfo and getAllApps leave out this application's own package.
 */
package com.cy.privatespace.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.entity.App;
import com.cy.privatespace.util.Constants;
import com.cy.privatespace.util.LogUtils;
import com.cy.privatespace.util.comparator.AppSort;

import java.util.ArrayList;
import java.util.List;

/**
 * 与应用相关的服务
 * 
 */
public class AppService
{
    private PackageManager packageManager;

    private Context context;

    private static final String TAG = "AppService";
    
    /**
     * Returns true for apps to be treated as user apps: any updated system app, or any app without
     * FLAG_SYSTEM. Only a system app that was never updated gives false. Callers store the
     * negation of this result as the system flag.
     */
    public boolean filterApp(ApplicationInfo appInfo)
    {
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
        {
            return true;
        }
        else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
        {
            return true;
        }
        return false;
    }
    
    public AppService(Context context)
    {
        // The manager is fetched once and reused by getAllApps and queryAppInfo;
        // getAppByPackageName fetches its own from the context passed to it.
        this.packageManager = context.getPackageManager();
        this.context = context;
    }
    /**
     * Starts from the launcher entries of queryAppInfo and drops every element equal to one in the
     * locked list. removeAll compares with App.equals, so what counts as a match is decided there.
     * The result keeps the install-time order from queryAppInfo.
     */
    public List<App> getAllUnlockedApps(List<App> allLockedPackageInfo)
    {
        List<App> apps = queryAppInfo();
        apps.removeAll(allLockedPackageInfo);
        return apps;
    }

    /**
     * Resolves the stored names in store order. A package that is no longer installed yields null
     * from getAppByPackageName and is skipped, so the result can be shorter than the stored list.
     */
    public List<App> getAllLockedApps(AppLockDao lockDao)
    {
        List<String> packageNames = lockDao.getAllPackageName();
        List<App> apps = new ArrayList<App>();
        App app = null;
        for (int i = 0; i < packageNames.size(); i++)
        {
            app = getAppByPackageName(context, packageNames.get(i));
            if(app!=null){
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Returns null when the package is not found (NameNotFoundException). Otherwise it fills name,
     * icon, package name and the system flag, but sets no launch intent or install time.
     */
    public App getAppByPackageName(Context context, String packageName)
    {
        App app = new App();
        PackageManager packageManager = context.getPackageManager();
        try
        {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            app.name = applicationInfo.loadLabel(packageManager).toString();
            app.icon = applicationInfo.loadIcon(packageManager);
            app.packageName = applicationInfo.packageName;
            if (filterApp(applicationInfo))
            {
                app.setSystemApp(false);
            }
            else
            {
                app.setSystemApp(true);
            }
            return app;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取所有应用
     * 
     * @return
     */
    public List<App> getAllApps()
    {
        List<App> apps = new ArrayList<App>();
        // GET_UNINSTALLED_PACKAGES also lists packages that were removed but kept their data, so
        // entries can appear for apps that are not currently installed.
        List<PackageInfo> packageInfoList = packageManager
                .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        App app = null;
        for (PackageInfo packageInfo : packageInfoList)
        {
            // Entries that pass this filter get no launch intent or install time, unlike those
            // from queryAppInfo.
            if (packageInfo.packageName.startsWith("com.android")||packageInfo.packageName.equals(context.getPackageName()))
            {
                // 过滤com.android开头的应用及本应用
                continue;
            }
            app = new App();
            app.packageName = packageInfo.packageName;
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            app.icon = applicationInfo.loadIcon(packageManager);
            app.name = applicationInfo.loadLabel(packageManager).toString();
            if (filterApp(applicationInfo))
            {
                app.setSystemApp(false);
            }
            else
            {
                app.setSystemApp(true);
            }
            apps.add(app);
        }
        return apps;
    }
    
    public List<App> queryAppInfo()
    {
        List<App> result = new ArrayList<App>();
        PackageManager pm = packageManager; // 获得PackageManager对象
        // 通过查询，获得所有ResolveInfo对象.
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        // One App is made per MAIN/LAUNCHER activity, so a package with two launcher activities
        // appears twice in the result.
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(i, 0);
        // 所有安装的应用程序
        result.clear();
        LogUtils.e(TAG, "app数量：" + resolveInfos.size());
        for (ResolveInfo ri : resolveInfos)
        {
            if (ri.activityInfo.packageName.equals(context.getPackageName()))
            {
                continue;

            }
            String activityName = ri.activityInfo.name; // 获得该应用程序的启动Activity的name
            String pkgName = ri.activityInfo.packageName; // 获得应用程序的包名
            String appName = ri.loadLabel(pm).toString(); // 获得应用程序的Label
            Drawable icon = ri.loadIcon(pm); // 获得应用程序图标
            // 为应用程序的启动Activity 准备Intent
            Intent launchIntent = new Intent();
            // The explicit component makes the stored intent start exactly this activity.
            launchIntent.setComponent(new ComponentName(pkgName, activityName));
            // 创建一个AppInfo对象用于存储信息

            App app = new App();
            app.name = appName;
            app.packageName = pkgName;
            app.icon = icon;
            app.intent = launchIntent;
            LogUtils.d(TAG, appName + " activityName---" + activityName
                    + " pkgName---" + pkgName);
            // firstInstallTime exists only from API level 9. On older systems, or when the package
            // lookup fails, installTime keeps the App default.
            if (Constants.SYS_VERSION > 8)
            {
                try
                {
                    PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                    app.installTime = packageInfo.firstInstallTime;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
            result.add(app);

        }
        // Sorted so the oldest install comes first.
        AppSort.sortByInstalledTimeAsc(result);
        return result;
    }
    
}
