/*
 * Keeps a process-wide record of open activities so they can be finished one at a time, by class,
 * or all at once. The stack is static and is created lazily on the first addActivity. Every
 * removal path finishes the activity as well as dropping it. exitApp builds on finishAllActivities
 * and then starts background services.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PermissionHelper;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static        Stack<Activity> activities;
    private static        ActivityStack   instance;
    private ActivityStack() {}
    /**
     * Creates the single instance on first call; the activity stack itself is static, so all
     * callers share it either way.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    /**
     * Finishes every tracked activity, then always starts the daemon service. The lock service
     * starts only when both permissions are granted and AppUtil reports locked apps. Any exception
     * is caught and ignored.
     */
    public void exitApp(Context context) {
        try {
            finishAllActivities();
            Logger.logDebug("AppExit", "AppExit");
            context.startService(new Intent(context,
                    DaemonCoreService.class));

            if (PermissionHelper.hasUsageStatsPermission(context) && PermissionHelper.hasFloatWindowPermission(context) && AppUtil.hasLockedApps(context, false)) {
                AppLockService.Companion.start(context);
            }

        } catch (Exception e) {
        }
    }
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        // Duplicates are allowed: adding the same activity twice keeps two entries.
        activities.add(activity);
    }
    public void removeActivity(Activity activity) {
        if (activities == null) {
            return;
        }
        if (activity != null) {
            // Stack.remove drops only the first matching entry.
            activities.remove(activity);
            activity.finish();
        }
    }
    public void finishActivitiesOf(Class<?> cls) {
        if (activities == null) {
            return;
        }
        final Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            final Activity act = it.next();
            // Matching is by simple name, so same-named classes from other packages are finished
            // too.
            if (act.getClass().getSimpleName()
                    .equals(cls.getSimpleName())) {
                act.finish();
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                it.remove();
            }
        }
    }
    public void finishAllActivities() {
        if (activities == null) {
            return;
        }
        for (int i = 0,size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        // Cleared only after the loop, so the indexes stay valid while activities are finished.
        activities.clear();
    }
}
