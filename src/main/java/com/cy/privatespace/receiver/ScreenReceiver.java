/*
 * Starts the app-lock monitoring service when the user unlocks the device, passing screen_state as
 * false.
 */
package com.cy.privatespace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.DaemonCoreService;

/** 
 * <p> 功能说明: 屏幕状态的广播
 */
public class ScreenReceiver extends BroadcastReceiver {
    
    private static final String TAG = ScreenReceiver.class.getSimpleName();
    
    /**
     * A single intent is reused across broadcasts, so its target is set again on each call; the
     * later setClass decides it, which is AppLockService.
     */
    Intent intent = new Intent();
    
    @Override
    public void onReceive(Context context, Intent i) {
        try {
            
            intent.setClass(context, DaemonCoreService.class);
            intent.setClass(context, AppLockService.class);
            if (i.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                intent.putExtra("screen_state", false);
                
                // 开启应用监控服务
                context.startService(intent);
            }
        } catch (Exception e) {
            // Any failure, such as a broadcast with no action, is printed and dropped.
            e.printStackTrace();
        }
    }
    
}
