/*
 * Collects unrelated static helpers. They cover a night-window date comparison built on a UTC day
 * number, whole-day differences from a date string to now, and dp/px conversion using the
 * application context's display density. Others look up the app name, a device identifier with
 * fallbacks and a channel meta-data value, or open the app's system settings page. The density and
 * device-id helpers read PrivateSpaceApplication.appContext, which must be set before they are
 * called.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cy.privatespace.PrivateSpaceApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommonUtil {

	private final static String TAG = "CommonUtil";

	/**
	 * 功能描述：距离判断时间段判断
	 * @param currentTime 当前时间
	 * @param strDate
	 *            开始时间 String 形式为＂yyyy-MM-dd HH:mm:ss＂如2003-08-15 17:20:20
	 * @return
	 */
	public static boolean isInSameDay(Date currentTime, String strDate) {
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String currentTimeStr = dfs.format(currentTime);
		long cDayNum = toDayNumber(currentTimeStr);
		// The hour is read from characters 11 to 12 of the "yyyy-MM-dd HH:mm:ss" layout, so
		// strDate must follow that layout or substring and parseInt throw.
		int cOfDay = Integer.parseInt(currentTimeStr.substring(11, 13));

		long rDayNum = toDayNumber(strDate);
		int rOfDay = Integer.parseInt(strDate.substring(11, 13));

		// Treats 20:00 through 07:00 of the next morning as one night. Example: a record at hour
		// 21 on day D and a current hour of 6 on day D+1 give a difference of 1, cOfDay 6 < 7 and
		// rOfDay 21 >= 20, so the result is true. On the same day the result is true only when the
		// current hour is before 7 or the record hour is 20 or later. A current day before the
		// record day falls through to false.
		if (cDayNum - rDayNum > 1) {
			return false;
		}
		//在第二天早上7点之前，算作同一天
		if (cDayNum - rDayNum == 1 && cOfDay < 7 && rOfDay >= 20) {
			return true;
		}
		return cDayNum == rDayNum && (cOfDay < 7 || rOfDay >= 20);
	}

	private static long toDayNumber(String timeStr) {
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing in UTC and dividing by a day's milliseconds gives a whole day count since the
		// epoch with no offset or daylight-saving shift, so consecutive dates differ by exactly 1.
		dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return dayFormat.parse(timeStr.substring(0, 10)).getTime() / (24 * 60 * 60 * 1000L);
		} catch (ParseException e) {
			// Rethrows as an unchecked exception, so isInSameDay needs no catch and a malformed
			// date propagates to its caller.
			throw new NumberFormatException(e.getMessage());
		}
	}

	// 计算n天相差
	public static long getOverDaysNum(String strDateBegin) {
		long a = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date begin;
		try {
			begin = sdf.parse(strDateBegin);
			Date end = new Date();
			// The begin date is parsed as local midnight, and integer division truncates, so a
			// time 36 hours later gives 1. A parse failure leaves the result at 0.
			long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
			a = between / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return a;

	}

	// 计算n天相差
	public static double getOverDaysNumInNIght(String strDateBegin) {
		long a = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date begin;
		try {
			begin = sdf.parse(strDateBegin);
			Date end = new Date();
			long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
			a = between / (24 * 60 * 60 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// This is the same whole-day count as getOverDaysNum, widened to double, so it has no
		// fractional part.
		return a;

	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * @param pxValue 像素数目
	 *
	 */
	public static int px2dp( int pxValue) {
		final float scale = PrivateSpaceApplication.appContext.getResources().getDisplayMetrics().density;
		// Adds 0.5 in the direction of the sign before the int cast, which rounds half away from
		// zero: px 3 at density 2 gives 1.5 + 0.5 = 2.
		return (int) (pxValue / scale + (pxValue >= 0?1:-1) * 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * @param dip dp数
	 */
	public static int dp2px( int dip) {
		final float scale = PrivateSpaceApplication.appContext.getResources().getDisplayMetrics().density;
		// Example: dp 3 at density 1.5 gives 4.5 + 0.5 = 5, and dp -3 gives -4.5 - 0.5 = -5.
		return (int) (dip * scale + (dip >= 0?1:-1) * 0.5f);
	}

	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			// Reads the label through its resource id; null is returned when the package lookup
			// throws NameNotFoundException.
			return context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 跳转到应用程序设置界面
	 */
	public static void startSetting(Activity mActivity, int REQ_PERMISSION_SETTING) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
		// The settings screen's result comes back to this activity's onActivityResult with the
		// given request code.
		mActivity.startActivityForResult(intent, REQ_PERMISSION_SETTING);
	}

	/**
	 * 获取设备Id
	 * @return
	 */
	public static String getDeviceId( ) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) PrivateSpaceApplication.appContext.
					getSystemService(Context.TELEPHONY_SERVICE);
			// 获取设备ID
			try {
				// A SecurityException here is only logged, so the MAC and ANDROID_ID fallbacks
				// still run.
				deviceId = tm.getDeviceId();
			} catch (SecurityException e) {
				Logger.logError(TAG, e.toString());
			}
			// 用mac地址作为deviceId
			WifiManager wifiManager= (WifiManager)PrivateSpaceApplication.appContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo =  wifiManager.getConnectionInfo();
			String macAddress = wifiInfo.getMacAddress();
			
			// The MAC is used only when no telephony id was obtained and the MAC differs from the
			// fixed value compared here. ANDROID_ID is the last fallback, and any other exception
			// resets the result to an empty string.
			if (TextUtils.isEmpty(deviceId) && !"02:00:00:00:00:00".equals(macAddress)) {
				deviceId = macAddress;
			}
			if (TextUtils.isEmpty(deviceId)) {
				// 设备ID为null
				deviceId = Settings.Secure.getString(PrivateSpaceApplication.appContext.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			Logger.logError(TAG, e.toString());
			deviceId = "";
		}
		return deviceId;
	}

	public static String getUmChannel(Context mContext){
		String channelName = "";
		try {
			PackageManager pm = mContext.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			// Reads the channel entry from the application meta-data; any failure, including
			// missing meta-data, leaves the empty string as the result.
			Object umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			channelName = (String) umChannel;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelName;
	}
}
