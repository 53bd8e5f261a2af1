/*
 * Checks and requests device admin activation for the AdminReceiver component. The constructor
 * resolves the policy service and the component once, and isAdminActive queries them.
 * requestAdminPermission opens the system activation screen only while the admin is inactive. Its
 * result comes back to the activity's onActivityResult under the given request code.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.R;
import com.cy.privatespace.receiver.AdminReceiver;

/**
 * 设备管理器辅助类
 * 
 * 封装设备管理器权限的获取和管理
 */
public class DeviceAdminHelper {
    private DevicePolicyManager policyManager;
    private ComponentName adminComponent;
    private Activity activity;
    
    public DeviceAdminHelper(Activity activity) {
        this.activity = activity;
        initPolicy(activity);
    }
    
    private void initPolicy(Activity activity) {
        // 初始化设备管理服务
        policyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(activity, AdminReceiver.class);
    }
    
    /**
     * 检查设备管理器是否已激活
     * @return true表示已激活，false表示未激活
     */
    public boolean isAdminActive() {
        // The null checks cover a service lookup that returned nothing; in that case the admin is
        // reported as inactive.
        return policyManager != null && adminComponent != null 
            && policyManager.isAdminActive(adminComponent);
    }
    
    /**
     * 请求设备管理器权限
     * 
     * @param intent 要传递的Intent，如果为null则创建新的
     * @param requestCode 请求码
     */
    public void requestAdminPermission(Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        
        if (!isAdminActive()) {
            // A passed intent is reused and its action is replaced below, so only its extras carry
            // over. Nothing is started when the admin is already active.
            if (intent == null) {
                intent = new Intent();
            }
            // 启动设备管理（首次使用需要激活）
            intent.setAction(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            // 提示语
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                    activity.getString(R.string.device_manager_hint));
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
