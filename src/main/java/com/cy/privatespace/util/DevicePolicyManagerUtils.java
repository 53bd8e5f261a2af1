/*
 * Wraps the system DevicePolicyManager for the AdminReceiver component. The constructor looks up
 * the service and builds the component once, and every public call first checks isAdminActive.
 * startDeviceManager sends the user to the system screen that grants admin rights, and the result
 * comes back through the activity's onActivityResult with the given request code.
 * stopDeviceManager gives the rights up, and sysLock locks the screen; each acts only while the
 * rights are held.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cy.privatespace.receiver.AdminReceiver;
import com.jx.privatespace.R;

public class DevicePolicyManagerUtils {

    private static final String TAG = DevicePolicyManagerUtils.class.getSimpleName();

    private Activity activity;
    private DevicePolicyManager dpm;
    private ComponentName componentName;

    /**
     * 构造方法
     * @param activity activity
     */
    public DevicePolicyManagerUtils(Activity activity){
        this.activity = activity;
        init(activity);
    }

    /**
     * 初始化设备管理器需要的方法
     * @param context 上下文
     */
    private void init(Activity context){
        Log.e(TAG,"init");
        // Both fields are set only here and never reassigned, so the null checks in isAdminActive
        // only guard against a failed service lookup.
        dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        componentName = new ComponentName(context,AdminReceiver.class);
    }

    /**
     * 判断设备管理器是否被激活
     * @return true or false
     */
    public boolean isAdminActive(){
        Log.e(TAG,"isAdminActive");
        if(dpm != null && componentName != null){
            return dpm.isAdminActive(componentName);
        }
        return false;
    }

    /**
     * 发起一个激活请求
     * @param intent intent
     * @param requestCode requestCode
     */
    public void startDeviceManager(Intent intent,int requestCode){
        Log.e(TAG,"startDeviceManager");
        if(activity!=null){
            // When admin is already active no request is sent, so no result arrives for
            // requestCode.
            if(!isAdminActive()){
                // A caller's intent keeps its own extras; only the action and the two admin extras
                // are overwritten.
                if(intent == null){
                    intent = new Intent();
                }
                intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,componentName);
                //描述
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_policy_manager_sign));
                activity.startActivityForResult(intent,requestCode);
            }
        }
    }

    /**
     * 移除设备管理器
     */
    public void stopDeviceManager(){
        Log.e(TAG,"stopDeviceManager");
        if(isAdminActive()){
            dpm.removeActiveAdmin(componentName);
        }
    }

    public void sysLock(){
        Log.e(TAG,"sysLock");
        // lockNow needs active admin rights, so without them the call is skipped silently.
        if(!isAdminActive()){
            return ;
        }
        dpm.lockNow();
    }
}
