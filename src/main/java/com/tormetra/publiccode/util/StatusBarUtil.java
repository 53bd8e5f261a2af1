/*
 * Sets the status bar color and chooses dark or light icons; setColor calls the same method with
 * the same arguments.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class StatusBarUtil {

    /**
     * @param darkText true 时状态栏文字和图标用深色（浅色背景）
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        // Does nothing before Lollipop, where Window has no status bar color, or for a null
        // activity.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system bar backgrounds enabled, or the color
        // set next does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; other system UI flags already on
            // the decor view are kept.
            flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setColor(Activity activity, int color, boolean darkText) {
        setStatusBarColor(activity, color, darkText);
    }
}
