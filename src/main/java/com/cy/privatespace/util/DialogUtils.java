/*
 * Null-tolerant helpers that show or close a Dialog without throwing. Before calling show,
 * showDialogSafely uses isActivityAlive to check that the owning Activity can still host a window.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

/**
 * Dialog工具类
 * 
 * 提供安全的Dialog显示和关闭方法
 */
public class DialogUtils {
    
    /**
     * 安全关闭对话框
     * 
     * 捕获所有异常，确保不会因为Dialog关闭失败而崩溃
     * 
     * @param dialog 要关闭的对话框，可以为null
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            // A dialog that is not showing is left alone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // 忽略
        }
    }
    
    /**
     * 检查Activity是否仍然存活
     * 
     * @param activity Activity实例
     * @return true表示Activity仍然存活可以显示Dialog，false表示不应该显示
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        
        // isDestroyed exists from API 17 onward; on older versions only the finishing check above
        // applies.
        if (Build.VERSION.SDK_INT >= 17) {
            return !activity.isDestroyed();
        }
        
        return true;
    }
    
    /**
     * 安全显示对话框
     * 
     * 在显示前检查Activity状态，确保不会在Activity销毁后尝试显示Dialog
     * 
     * @param activity 关联的Activity
     * @param dialog 要显示的对话框
     * @return true表示成功显示，false表示显示失败（Activity已销毁或Dialog已在显示）
     */
    public static boolean showDialogSafely(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null) {
            return false;
        }
        
        if (!isActivityAlive(activity)) {
            return false;
        }
        
        try {
            // Returns true only when show ran without an exception. An already showing dialog or a
            // failed show falls through to false.
            if (!dialog.isShowing()) {
                dialog.show();
                return true;
            }
        } catch (Exception e) {
            // 忽略
        }
        
        return false;
    }
}
