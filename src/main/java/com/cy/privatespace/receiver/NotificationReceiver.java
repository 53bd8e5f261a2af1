/*
 * Handles clicks on the app's notifications, whose kind travels in the NOTIFICATION_TYPE extra.
 * onReceive records the click by kind through AppUtil and maps the kind to an activity class with
 * getActivityClass. When ForegroundAppUtil.isFirstLaunch reports true, it finishes every activity
 * in ActivityStack and starts MainActivity in a new task, carrying the same type.
 * startSpaceActivity is a helper that forwards a type to SpaceActivity.
 */
package com.cy.privatespace.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.MainActivity;
import com.cy.privatespace.PhotoPackageActivity;
import com.cy.privatespace.SmsContactAddActivity;
import com.cy.privatespace.SpaceActivity;
import com.cy.privatespace.VideoPackageActivity;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ForegroundAppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.ActivityStack;

public class NotificationReceiver extends BroadcastReceiver {
    
    private static final String TAG = NotificationReceiver.class
            .getSimpleName();
    
    @Override
    public void onReceive(Context context, Intent i) {
        
        String type = i.getStringExtra("NOTIFICATION_TYPE");
        // A broadcast without the extra is ignored before any logging or lookup.
        if (type == null) {
            return;
        }
        if (type.equals("notice_search_time_img")) {
            // 图片
            AppUtil.doNothing(context, "通知栏", "图片类点击");
        } else if (type.equals("notice_search_time_video")) {
            // 视频
            AppUtil.doNothing(context, "通知栏", "视频类点击");
        } else if (type.equals("notice_search_time_sms")) {
            // 短信
            AppUtil.doNothing(context, "通知栏", "短信类点击");
        }
        Logger.logDebug(TAG, "NotificationReceiver跳转：" + type);
        Class<?> c = getActivityClass(type);
        // Unknown kinds stop here, so only image, video and SMS notifications can restart the app.
        if (c == null) {
            return;
        }
        boolean flag = ForegroundAppUtil.isFirstLaunch(context);
        Logger.logDebug(TAG, "NotificationReceiver跳转：isApplicationBroughtToBackground----" + flag);
        
        // When the flag is false, the receiver starts nothing and leaves the current screens as
        // they are.
        if (flag) {
            // 回到后台，销毁，直接返回主页
            ActivityStack activityStack = ActivityStack.getInstance();
            activityStack.finishAllActivities();
            Intent intent = new Intent();
            intent.putExtra("NOTIFICATION_TYPE", type);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            intent.setClass(context, MainActivity.class);
            context.startActivity(intent);
        }
        
    }
    
    /**
     * Returns null for any type other than the three notification kinds; type must not be null,
     * since equals is called on it.
     */
    public static Class<?> getActivityClass(String type) {
        Class<?> c = null;
        if (type.equals("notice_search_time_img")) {
            // 图片
            c = PhotoPackageActivity.class;
        } else if (type.equals("notice_search_time_video")) {
            // 视频
            c = VideoPackageActivity.class;
        } else if (type.equals("notice_search_time_sms")) {
            // 短信
            c = SmsContactAddActivity.class;
        }
        return c;
    }
    
    /**
     * <p>Description: 启动SpaceActivity，中转加载 </p> 
     * @param act
     * @param type 
     * @param intent
     */
    
    public static void startSpaceActivity(Activity act, String type,
            Intent intent) {
        // A null intent is replaced so callers can pass none; a supplied intent keeps its extras
        // and only has its target class set.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(act, SpaceActivity.class);
        if (type != null) {
            intent.putExtra("NOTIFICATION_TYPE", type);
        }
         
        act.startActivity(intent);
    }
}
