/*
 * Checks and requests storage access according to the Android version, and records a paid
 * membership in local user info. requestStoragePermission first shows an explanation dialog and
 * keeps it in a static field that getShowingDialog returns. The actual request happens only when
 * the user taps next.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.cy.privatespace.view.dialog.RequestPermissionDialog;

/**
 * 存储权限和会员信息
 */
public class DeviceUtils {

	private static Dialog showingDialog;

	/**
	 * Android 11 起外部存储（/sdcard/PrivateSpace）要“所有文件访问权限”，之前是运行时权限 permissions
	 */
	public static boolean hasStoragePermissions(Context context, String[] permissions) {
		// From Android 11 the permissions argument is ignored and only all-files access counts.
		// Before 6.0 permissions are granted at install, so the answer is true. Otherwise every
		// listed permission must be granted, and an empty array also returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 先提示，点下一步后申请存储权限；结果回到 onActivityResult / onRequestPermissionsResult（请求码 5000）
	 */
	public static void requestStoragePermission(final Activity activity) {
		RequestPermissionDialog dialog = new RequestPermissionDialog(activity, new RequestPermissionDialog.DissmissListener() {
			@Override
			public void onNext() {
				int requestCode = RequestPermissionUtil.WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
				// Below Android 6.0 neither branch runs, so tapping next does nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
							Uri.parse("package:" + activity.getPackageName()));
					activity.startActivityForResult(intent, requestCode);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					activity.requestPermissions(PermissionConstants.STORAGE_PERMISSIONS, requestCode);
				}
			}

			@Override
			public void onExit() {
			}

			@Override
			public void onCancel() {
			}
		}, 0);
		showingDialog = dialog;
		dialog.show();
	}

	/** requestStoragePermission 弹出的提示框 */
	public static Dialog getShowingDialog() {
		return showingDialog;
	}

	/**
	 * 支付成功后在本地记下会员类型和到期时间（同 PayRequest）：1 月度 30 天，2 年度 365 天，3 永久 99 年
	 */
	public static void updateMembership(Context context, int memberType) {
		// Any type other than 2 or 3 gets 30 days. Example: type 1 adds 2,592,000,000 ms, and type
		// 3 adds 36,135 days. days is a long, so the multiplication below is done in long
		// arithmetic and does not wrap at int range.
		long days = memberType == 2 ? 365L : memberType == 3 ? 365L * 99 : 30L;
		long memberExpireTime = System.currentTimeMillis() + days * 24 * 60 * 60 * 1000;
		String userInfoString = "{\"mobilePhone\":\"\",\"memberType\":\"" + memberType + "\",\"memberExpireTime\":\"" + memberExpireTime + "\"}";
		SPUtil.putUserInfo(context, userInfoString);
	}
}
