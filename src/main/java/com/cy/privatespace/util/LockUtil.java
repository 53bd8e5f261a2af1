/*
 * Checks and requests two device permissions: usage-stats access and drawing overlay windows. The
 * usage-stats checks query AppOpsManager and test whether a usage-access settings screen exists.
 * checkFloatPermission() picks a check by device model and API level. On matching models it reads
 * two vendor content providers in turn; on older releases it queries AppOpsManager through
 * reflection. viVoFloatRequest() opens a vendor permission screen and, if starting it throws,
 * tries a fixed list of candidate activities through getRightIntent(), getIntentList() and
 * hasIntent(). Exceptions caught inside the checks are reported as false.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LockUtil {

    /**
     * Below API 19 this returns true without checking. From API 19 on it compares the
     * GET_USAGE_STATS op mode for this app's uid to MODE_ALLOWED, so any other mode gives false.
     * An exception, such as a failed package lookup, also gives false.
     */
    public static boolean isStatAccessPermissionSet(Context context) {

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
        	return true;
        }
    }
    /**
     * Returns true only on API 21 or later, and only when at least one activity handles
     * ACTION_USAGE_ACCESS_SETTINGS under MATCH_DEFAULT_ONLY.
     */
    public static boolean isNoOption(final Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        }
        return false;
    }

    public static boolean checkFloatPermission(Context context) {
        // The model check comes before the API check, so a matching model uses the
        // content-provider path even on API 23 and later.
        if (Build.MODEL.contains("vivo")) {//vivo系统
            return hasFloatFirstPermission(context);
        } else if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        } else {
            boolean result = false;
            try {
                // The pre-23 path resolves APP_OPS_SERVICE, checkOp and MODE_ALLOWED by
                // reflection. A missing member or any invocation error leaves result false.
                Class contextClass = Class.forName("android.content.Context");
                Field serviceField = contextClass.getDeclaredField("APP_OPS_SERVICE");
                serviceField.setAccessible(true);
                Object serviceName = serviceField.get(contextClass);
                if (!(serviceName instanceof String)) {
                    return false;
                }
                Object appOpsManager = contextClass.getMethod("getSystemService", String.class)
                        .invoke(context, (String) serviceName);
                Class opsClass = Class.forName("android.app.AppOpsManager");
                Field allowedField = opsClass.getDeclaredField("MODE_ALLOWED");
                allowedField.setAccessible(true);
                // 24 为悬浮窗(SYSTEM_ALERT_WINDOW)对应的 op
                int mode = (Integer) opsClass.getMethod("checkOp", int.class, int.class, String.class)
                        .invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                if (mode == allowedField.getInt(opsClass)) {
                    result = true;
                }
            } catch (Exception e) {
            }
            return result;
        }
    }

    /**
     * Calls Settings.canDrawOverlays reflectively. If the method cannot be found or invoked, the
     * exception is caught and false is returned.
     */
    private static boolean highVersionPermissionCheck(Context context) {
        try {
            return (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", Context.class).invoke(null, context);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Same approach as the pre-23 branch above, but the caller supplies the op and AppOpsManager
     * is obtained directly. Any reflection or invocation failure yields false.
     */
    private static boolean opPermissionCheck(Context context, int op) {
        boolean result = false;
        try {
            Class clazz = AppOpsManager.class;
            Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = (Integer) method.invoke(appOpsManager, op, Binder.getCallingUid(),
                    context.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断悬浮窗口权限是否打开
     */
    public static boolean hasFloatFirstPermission(Context context) {
        // A null context is rejected with IllegalArgumentException before any query, outside the
        // try block.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        String packageName = context.getPackageName();
        //int currentmode; 1 “禁止/不允许”或默认都属于1，0属于“允许”

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{packageName};
            // Queries the first provider for this package's row and reads only the first row. A
            // null cursor, no row, or any exception falls through to hasFloatSecondPermission
            // instead of returning false.
            Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
            if (cursor == null) {
                return hasFloatSecondPermission(context);
            }
            cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("currentlmode");
                int currentlmode = cursor.getInt(index);
                cursor.close();
                return currentlmode == 0;
            }
            cursor.close();
            return hasFloatSecondPermission(context);
        } catch (Exception e) {
            return hasFloatSecondPermission(context);
        }
    }
    /**
     * 判断悬浮窗口权限是否打开
     */
    public static boolean hasFloatSecondPermission(Context context) {
        String packageName = context.getPackageName();
        // 权限分两个版本
        String calibrationUriString = "content://com.vivo.permissionmanager.provider.permission/float_window_apps";
        String calibrationColumnString = "pkgname";
        String calibrationColumnString2 = "currentmode";
        //currentmode; 0属于“允许”
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse(calibrationUriString);
            String selection = calibrationColumnString + " = ?";
            String[] selectionArgs = new String[]{packageName};
            // Second provider, with the same query shape but the column currentmode. Unlike the
            // first check, a missing row returns false here instead of falling back, and so do a
            // null cursor and any exception.
            Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(calibrationColumnString2);
                    int currentlmode = cursor.getInt(index);
                    cursor.close();
                    return currentlmode == 0;
                } else {
                    cursor.close();
                    return false;
                }

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    /**
     * vivo 悬浮窗适配
     */
    public static boolean viVoFloatRequest(Activity context,int requestCode) {
        try {
            String model = Build.MODEL;
            // Example: a model containing "Y85" opens the permission tab activity. One containing
            // "Y85A" fails the first test and, unless another listed model matches, goes to the
            // detail activity instead.
            if ((model.contains("Y85") && !model.contains("Y85A")) || model.contains("vivo Y53L") || model.contains("vivo Y67A")) {
                // 这些机型打开权限Tab页
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                intent.putExtra("packagename", context.getPackageName());
                intent.putExtra("tabId", "1");
                // Returns true as soon as startActivityForResult returns, which shows only that
                // the screen was launched, not that the permission was granted.
                context.startActivityForResult(intent, requestCode);
                return true;
            } else {// 其他机型打开应用权限详情页
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename", context.getPackageName());
                context.startActivityForResult(intent, requestCode);
                return true;
            }
        } catch (Exception e) {
            // If starting the chosen screen throws, the first candidate that some activity
            // resolves is tried. A null intent or a second failure ends in false.
            try {
                Intent intent = getRightIntent(context);
                if (intent != null) {
                    context.startActivityForResult(intent, requestCode);
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    public static Intent getRightIntent(Context context) {
        List<Intent> intents = getIntentList(context);
        if (intents.isEmpty()) {
            return null;
        }
        // Candidates are tried in getIntentList() order and the first one that resolves is
        // returned; null is returned when none resolve.
        for (Intent intent : intents) {
            if (hasIntent(context, intent)) {
                return intent;
            }
        }
        return null;
    }

    public static List<Intent> getIntentList(Context context) {
        // Builds five intents with explicit components across two packages. Only the first two
        // carry the packagename extra.
        List<Intent> intentList = new ArrayList<>();
        Intent intent = new Intent();
        intent.putExtra("packagename", context.getPackageName());
        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intentList.add(intent);

        intent = new Intent();
        intent.putExtra("packagename", context.getPackageName());
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager"));
        intentList.add(intent);

        intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        intentList.add(intent);

        intent = new Intent();
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
        intentList.add(intent);

        intent = new Intent();
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity"));
        intentList.add(intent);

        return intentList;
    }

    public static boolean hasIntent(Context context, Intent intent) {
        // True when queryIntentActivities returns at least one match for the intent.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_PERMISSIONS);
        return list.size() > 0;
    }

}
