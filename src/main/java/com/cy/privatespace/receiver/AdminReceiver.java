package com.cy.privatespace.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * 设备管理器（防卸载）的接收者
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
