/*
 * Checks and requests two special Android permissions: drawing over other apps and usage-stats
 * access. On devices whose model string contains a vendor token, the overlay check asks two vendor
 * content providers in turn. Other devices use Settings.canDrawOverlays on API 23+ and a
 * reflective AppOpsManager.checkOp below that. requestFloatWindowPermission opens a permission
 * screen chosen by device model. If starting it throws, findPermissionIntent walks an ordered list
 * of candidate screens and takes the first one PackageManager can resolve. Exceptions inside the
 * provider queries and reflection are caught and reported as false.
 */
package com.cy.privatespace.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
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

import com.tormetra.publiccode.util.ContextHelper;
import com.tormetra.publiccode.util.DeviceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {


    /**
     * 是否有悬浮窗权限
     *
     * @param ctx 上下文
     * @return 是否有悬浮窗权限
     */
    public static boolean hasFloatWindowPermission(Context ctx) {
        // The model check runs before the API-level check, so matching devices never reach
        // Settings.canDrawOverlays, even on API 23+.
        if (DeviceUtil.getDeviceModel(ctx).contains("vivo")) {
            return isVivoFloatWindowAllowed(ctx);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(ctx);
        } else {
            // 低版本通过反射调用 AppOpsManager.checkOp 检查
            try {
                // Below API 23, the service name and AppOpsManager members are read by reflection,
                // and checkOp gets op code 24 with the calling uid. Only an exact match with
                // MODE_ALLOWED counts as granted.
                Class cls = Class.forName("android.content.Context");
                Field serviceNameField = cls.getDeclaredField("APP_OPS_SERVICE");
                serviceNameField.setAccessible(true);
                Object obj = serviceNameField.get(cls);
                // Without a String service name there is nothing to look up, so the check reports
                // no permission.
                if (!(obj instanceof String)) {
                    return false;
                }
                String serviceName = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(ctx, serviceName);
                cls = Class.forName("android.app.AppOpsManager");
                Field modeAllowedField = cls.getDeclaredField("MODE_ALLOWED");
                modeAllowedField.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // Binder.getCallingUid is the uid of the IPC caller being served, or this
                // process's own uid outside a binder call.
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), ctx.getPackageName());
                return result == modeAllowedField.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        }
    }
    /**
     * 获取 Vivo 权限设置Intent列表
     */
    public static List<Intent> getVivoPermissionIntents(Context context) {
        // findPermissionIntent tries these in list order. The first two carry the package name for
        // an app-specific page; the last three open general screens.
        List<Intent> intents = new ArrayList<>();

        // 方案1: 应用权限详情页
        Intent intent1 = new Intent();
        intent1.putExtra("packagename", context.getPackageName());
        intent1.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        intents.add(intent1);

        // 方案2: 悬浮窗管理页面
        Intent intent2 = new Intent();
        intent2.putExtra("packagename", context.getPackageName());
        intent2.setComponent(new ComponentName("com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager"));
        intents.add(intent2);

        // 方案3: 权限管理页面
        Intent intent3 = new Intent();
        intent3.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PurviewTabActivity"));
        intents.add(intent3);

        // 方案4: com.iqoo.secure 主页面
        Intent intent4 = new Intent();
        intent4.setComponent(new ComponentName("com.iqoo.secure",
                "com.iqoo.secure.MainActivity"));
        intents.add(intent4);

        // 方案5: com.iqoo.secure 引导页面
        Intent intent5 = new Intent();
        intent5.setComponent(new ComponentName("com.iqoo.secure",
                "com.iqoo.secure.MainGuideActivity"));
        intents.add(intent5);

        return intents;
    }

    /**
     * 查找可用的权限设置Intent
     */
    public static Intent findPermissionIntent(Context context) {
        List<Intent> intents = getVivoPermissionIntents(context);
        // The list is fixed at five entries, so null here in practice means none of them resolves
        // on this device.
        if (intents.isEmpty()) {
            return null;
        }

        for (Intent intent : intents) {
            if (canResolveIntent(context, intent)) {
                return intent;
            }
        }

        return null;
    }

    /**
     * 检查Vivo手机悬浮窗权限
     */
    public static boolean isVivoFloatWindowAllowed(Context context) {
        // Unlike the other checks, a null context throws instead of returning false.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        String appPackageName = context.getPackageName();

        try {
            // 方法1: 通过 iqoo 数据提供者
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            Cursor cursor = context.getContentResolver().query(
                    uri, null, "pkgname = ?", new String[]{appPackageName}, null);

            // No cursor means this provider isn't available, so the second provider decides.
            if (cursor == null) {
                return isVivoPermissionAllowed(context);
            }

            String[] columnNames = cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                // A matching row decides on its own: 0 means allowed, any other value denied, and
                // the second provider is not consulted.
                int currentlmode = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                cursor.close();
                return currentlmode == 0;
            }

            // No row for this package, or any exception above, falls through to the second
            // provider.
            cursor.close();

        } catch (Exception e) {
            // 忽略异常，尝试下一个方法
        }

        // 方法2: 通过 vivo 权限管理数据提供者
        return isVivoPermissionAllowed(context);
    }

    /**
     * 检查vivo手机的悬浮窗权限是否被允许
     *
     * @param context 上下文
     * @return 权限是否被允许
     */
    public static boolean isVivoPermissionAllowed(Context context) {
        String appPackageName = context.getPackageName();

        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps"),
                    null,
                    "pkgname = ?",
                    new String[]{appPackageName},
                    null);

            // No cursor, no row, or any exception all give false.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // currentmode 为0表示允许
                    int currentmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    cursor.close();
                    return currentmode == 0;
                }
                cursor.close();
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 检查Intent是否可以被解析
     */
    @SuppressLint("WrongConstant")
    public static boolean canResolveIntent(Context context, Intent intent) {
        // The raw flag value 4096 is passed unchanged, which the SuppressLint covers; one or more
        // matching activities count as resolvable.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent,
                4096);
        return resolveInfo.size() > 0;
    }

    /**
     * 辅助方法：检查是否有使用统计权限设置界面
     */
    public static boolean hasUsageAccessSettings(Context context) {
        // Needs API 21, and only activities that match with MATCH_DEFAULT_ONLY count, so the
        // screen must be startable through an implicit intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getPackageManager().queryIntentActivities(
                    new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                    PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        }
        return false;
    }


    /**
     * 是否有使用统计权限
     *
     * @param ctx 上下文
     * @return 是否有使用统计权限
     */
    public static boolean hasUsageStatsPermission(Context ctx) {
        // Below API 19 the permission is taken as granted without a check. On API 19+, any
        // exception, such as the package lookup failing, gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ContextHelper.prepare(ctx);
                ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
                AppOpsManager aom = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, appInfo.uid, appInfo.packageName);
                // Compares against MODE_ALLOWED for this app's own uid and package, so
                // MODE_DEFAULT and MODE_IGNORED both count as not granted.
                return aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, appInfo.uid, appInfo.packageName) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }




    /**
     * 跳转到vivo悬浮窗权限设置
     *
     * @param activity 当前界面
     * @return 是否成功跳转
     */
    public static boolean requestFloatWindowPermission(Activity activity, int requestCode) {
        try {
            String model = DeviceUtil.getDeviceModel(activity);
            // Y85 models other than Y85A, and the two listed models, open the tab screen with
            // tabId "1". Every other model opens the detail screen through a custom action. True
            // is returned as soon as startActivityForResult doesn't throw.
            if ((model.contains("Y85") && !model.contains("Y85A"))
                    || model.contains("vivo Y53L")
                    || model.contains("vivo Y67A")) {
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.PurviewTabActivity");

                intent.putExtra("packagename",
                        activity.getPackageName());
                intent.putExtra("tabId", "1");
                activity.startActivityForResult(intent,requestCode);
            } else {
                Intent intent = new Intent();

                intent.setClassName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename",
                        activity.getPackageName());

                activity.startActivityForResult(intent,requestCode);
            }
            return true;
        } catch (Exception localException) {
            // Reached when launching the model-chosen screen throws, e.g.
            // ActivityNotFoundException. False means no candidate could be opened either.
            try {
                // 尝试找到可用的权限设置Intent
                Intent intent = findPermissionIntent(activity);
                if (intent != null) {
                    activity.startActivityForResult(intent,requestCode);
                    return true;
                }
                return false;

            } catch (Exception localException2) {
                return false;
            }
        }
    }
}
