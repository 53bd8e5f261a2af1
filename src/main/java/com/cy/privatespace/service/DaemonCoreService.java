/*
 * Runs as a foreground service that watches which app is in front and reacts to it. onCreate reads
 * the password state and the locked-package list from content providers, registers content
 * observers and a screen on/off receiver, then starts WatchdogThread. Every three seconds that
 * thread checks the foreground package while a password exists and may open LoginActivity or
 * Service_Dialog. The screen receiver stops the loop on screen-off and starts a fresh thread on
 * screen-on, also clearing temporary unlocks. Bound clients change unlockedPackages and
 * lockedAppList through serviceBinder, so those lists and prePackageName are shared by binder
 * calls, the main thread and the watchdog thread.
 */
package com.cy.privatespace.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cy.privatespace.BaseNeedReLoginActivity;
import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.Service_Dialog;
import com.cy.privatespace.SplashActivity;
import com.cy.privatespace.aidl.IAppLockService;
import com.cy.privatespace.provider.UserInfoProvider;
import com.cy.privatespace.receiver.AdminReceiver;
import com.cy.privatespace.util.ForegroundAppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.SharedPrefsHelper;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.UserPrefs;
import com.qq.e.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class DaemonCoreService extends Service {

	private static final String TAG = DaemonCoreService.class.getSimpleName();

	private SharedPrefsHelper prefs;
	private NotificationManager notificationManager;
	private Intent lockIntent;
	/**
	 * Last foreground package seen by the watchdog. Screen on and screen off both reset it to
	 * null, so the next tick treats whatever is in front as newly shown.
	 */
	private String prePackageName;
	/**
	 * Package names from the lock provider. loadLockedApps replaces the list only with a non-empty
	 * result, and updateLockedPackage edits it afterwards.
	 */
	private List<String> lockedAppList = new ArrayList<String>();
	private NoticeObserver imgObserver, videoObserver, smsObserver;
	private WatchdogThread watchdog;
	private UserInfoObserver userObserver;

	/**
	 * Packages the user has temporarily unlocked. The watchdog skips them until a screen-on
	 * broadcast, or a start command with screen_state false, clears the list.
	 */
	private List<String> unlockedPackages = new ArrayList<String>();

	private ScreenStateReceiver screenReceiver;
	private DevicePolicyManager devicePolicyManager;
	private ComponentName adminComponent;

	private Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private Uri smsUri = Uri.parse("content://sms");

	/**
	 * Gives the date key that shouldScanToday uses to fire at most once per calendar day.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Only ever set to true in this class: by loadPasswordState when the user provider has a row,
	 * or by any change under UserInfoProvider.CONTENT_URI. The watchdog checks the foreground app
	 * only while it is true.
	 */
	private boolean hasPassword = false;


	@Override
	public IBinder onBind(Intent arg0) {
		Logger.logDebug(TAG, "onbind service");
		// Clients receive the IAppLockService stub, whose calls arrive on binder threads rather
		// than the main thread.
		return serviceBinder;
	}

	/**
	 * 开启看门狗服务
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		try {
			devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			adminComponent = new ComponentName(this, AdminReceiver.class);

			userObserver = new UserInfoObserver(new Handler());
			// Passing true also reports changes to descendant URIs, so a write anywhere under the
			// provider flips hasPassword.
			getContentResolver().registerContentObserver(
					UserInfoProvider.CONTENT_URI, true, userObserver);
			// 设置广播接收者接受屏幕锁定通知，并重置开启保护的记录
			prefs = new SharedPrefsHelper(this);
			// prefs is created on the line above because initNoticeTime reads it; swapping the two
			// lines would throw here.
			initNoticeTime("notice_search_time_img");
			initNoticeTime("notice_search_time_video");
			initNoticeTime("notice_search_time_sms");
			screenReceiver = new ScreenStateReceiver();
			IntentFilter screenFilter = new IntentFilter();
			screenFilter.addAction(Intent.ACTION_SCREEN_ON);
			screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(screenReceiver, screenFilter);

			// The password state and the locked list are loaded before the watchdog starts, so its
			// first tick already sees them.
			loadPasswordState();

			registerObservers();
			loadLockedApps();

			watchdog = new WatchdogThread();
			watchdog.start();

		} catch (Exception e) {
			// An exception anywhere above skips every later step, so an early failure leaves the
			// watchdog unstarted and later observers unregistered.
			e.printStackTrace();
		}
	}

	/**
	 * Seeds a notice key with the current time when the stored value is zero or negative. An
	 * existing positive value is kept.
	 */
	private void initNoticeTime(String key) {
		long time = prefs.getLong(key);
		if (time <= 0) {
			prefs.putLong(key, System.currentTimeMillis());
		}
	}

	private class UserInfoObserver extends ContentObserver {
		public UserInfoObserver(Handler handler) {
			super(handler);
			Logger.logDebug(TAG, "添加数据库观察者UserObserver");
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Logger.logDebug(TAG, " UserObserver onChange");
			// Does not query the provider again. Any change at all, including a deletion, is taken
			// to mean a password exists.
			hasPassword = true;
		}
	}

	private class NoticeObserver extends ContentObserver {
		/**
		 * The prefs key for this observer's media type, passed to checkNotice on each change.
		 */
		private String observerName;

		public NoticeObserver(Handler handler, String observerName) {
			super(handler);
			this.observerName = observerName;
			Logger.logDebug(TAG, "添加数据库观察者MyObserver");
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			checkNotice(observerName);
		}
	}

	private void registerObservers() {
		imgObserver = new NoticeObserver(new Handler(), "notice_search_time_img");
		videoObserver = new NoticeObserver(new Handler(), "notice_search_time_video");
		smsObserver = new NoticeObserver(new Handler(), "notice_search_time_sms");
		getContentResolver().registerContentObserver(imageUri, true,
				imgObserver);
		getContentResolver().registerContentObserver(videoUri, true,
				videoObserver);
		getContentResolver().registerContentObserver(smsUri, true, smsObserver);
	}

	// 返回是否应该发出通知
	private synchronized boolean checkNotice(String type) {
		// Every call returns false, so the watchdog's chain evaluates all three types in turn.
		return false;
	}

	private void unregisterObserver(ContentObserver observer) {
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}

	private Notification buildForegroundNotification() {
		Notification notification = null;
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(this, SplashActivity.class));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			PendingIntent localPendingIntent1 = PendingIntent.getActivity(this,
					0, intent, PendingIntent.FLAG_IMMUTABLE);
			long when = System.currentTimeMillis();
			Notification.Builder nb = null;
			// Channels exist from API 26. The channel id built here is also the one
			// showNoticeNotification posts to, so this must run first.
			if (Build.VERSION.SDK_INT >= 26) {
				String groupId = getPackageName() + "group1000";
				NotificationChannelGroup group = new NotificationChannelGroup(
						groupId, "消息通知");
				notificationManager.createNotificationChannelGroup(group);

				String id = getPackageName() + "channel1000";
				NotificationChannel mChannel = new NotificationChannel(id,
						"前台通知", NotificationManager.IMPORTANCE_DEFAULT);

				mChannel.enableVibration(false);
				// Disabled vibration, a single zero entry as the pattern, and no sound keep the
				// foreground notice silent.
				mChannel.setVibrationPattern(new long[] { 0 });
				mChannel.setSound(null, null);
				mChannel.setGroup(groupId);
				notificationManager.createNotificationChannel(mChannel);
				nb = new Notification.Builder(this, id);
			} else {
				nb = new Notification.Builder(this);
				// PRIORITY_MAX applies only below API 26, where priority is set per notification;
				// from 26 on, the channel importance governs.
				if (Build.VERSION.SDK_INT >= 16) {
					nb.setPriority(Notification.PRIORITY_MAX);
				}
			}
			nb.setAutoCancel(true)
					.setContentTitle(getResources().getString(R.string.app_name))
					.setContentText("正在保护您的手机隐私")
					.setContentIntent(localPendingIntent1)
					.setSmallIcon(getApplicationInfo().icon) // 同抽屉图标
					.setWhen(when)
					.setOngoing(true);

			notification = nb.getNotification();
			notification.flags = Notification.FLAG_ONGOING_EVENT;
		} catch (Exception e) {
			// If building fails, a bare Notification is still returned, so startForeground always
			// gets a non-null value.
			notification = new Notification();
		}
		return notification;
	}

	private void loadLockedApps() {
		Logger.logDebug(TAG, "iniAppDate");
		// Each row's _value column is read as one package name.
		Cursor cursor = getContentResolver().query(
				Uri.parse("content://com.cy.privatespace.lock.applockprovider/query"),
				null, null, null, null);
		if (cursor != null) {
			List<String> tempList = new ArrayList<String>();
			Logger.logDebug(TAG, "iniAppDate cursor!=null");
			while (cursor.moveToNext()) {
				String packageName = cursor
						.getString(cursor.getColumnIndex("_value"));
				tempList.add(packageName);
			}
			cursor.close();
			// An empty result keeps the current list instead of clearing it.
			if (tempList.size() > 0) {
				lockedAppList = tempList;
			}
		} else {
			Logger.logDebug(TAG, "iniAppDate cursor==null");
		}
	}

	private void loadPasswordState() {
		Logger.logDebug(TAG, "iniHasPwdBo");
		Cursor cursor = getContentResolver().query(
				Uri.parse("content://com.cy.privatespace.user.infoprovider/query"),
				null, null, null, null);
		// One row is enough to count as a password being set; the row's value is only logged.
		if (cursor != null && cursor.moveToFirst()) {
			Logger.logDebug(
					TAG,
					"iniHasPwdBo hasPwdBo=true"
							+ cursor.getString(cursor
									.getColumnIndex("_value")));
			hasPassword = true;
			cursor.close();
			Logger.logDebug(TAG, "iniHasPwdBo hasPwdBo=true");
		} else {
			if (cursor != null) {
				cursor.close();
			}
			Logger.logDebug(TAG, "iniHasPwdBo hasPwdBo=false");
		}
	}

	// 重置开启保护的状态(解锁刚解锁的app和全部临时解锁的app)
	private class ScreenStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				Logger.logDebug(TAG, "ACTION_SCREEN_ON");
				prePackageName = null;
				if (watchdog != null) {
					// Each thread has its own running flag, so a stopped thread that is still
					// sleeping exits when it wakes while the new one takes over.
					boolean myrun = watchdog.running;
					// Screen off ended the loop; a new thread takes over.
					if (!myrun) {
						watchdog = new WatchdogThread();
						watchdog.start();
					}
				}

				if (unlockedPackages != null) {
					// Screen-on clears every temporary unlock, so each unlocked app is watched
					// again.
					unlockedPackages.clear();
				}
				Logger.logDebug(TAG, "开启保护");
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Logger.logDebug(TAG, "ACTION_SCREEN_OFF");
				if (watchdog != null && watchdog.running) {
					// The thread is not interrupted. It leaves the loop at its next test of
					// running, up to three seconds later.
					watchdog.running = false;
				}
				prePackageName = null;
			}
		}
	}

	/**
	 * 发出通知
	 * 
	 * @param type 通知类型
	 */
	private void showNoticeNotification(String type) {
		// An unrecognised type leaves the text empty, and the notification is still posted.
		String desp = "";
		if (type.equals("notice_search_time_img")) {
			desp = getString(R.string.sys_desp_img);
			AppUtil.doNothing(this, "通知栏", "图片类弹出");
		} else if (type.equals("notice_search_time_video")) {
			desp = getString(R.string.sys_desp_video);
			AppUtil.doNothing(this, "通知栏", "视频类弹出");
		} else if (type.equals("notice_search_time_sms")) {
			desp = getString(R.string.sys_desp_sms);
			AppUtil.doNothing(this, "通知栏", "短信类弹出");
		}
		Bitmap icon = BitmapFactory.decodeResource(DaemonCoreService.this
				.getResources(), R.mipmap.ic_launcher);
		NotificationCompat.Builder nb = new NotificationCompat.Builder(
				DaemonCoreService.this, getPackageName() + "channel1000").setSmallIcon(R.mipmap.ic_launcher) // 小图标
				.setContentTitle(getString(R.string.sys_title)).setContentText(
						desp);
		nb.setTicker(getString(R.string.sys_title)); // Ticker是状态栏显示的提示
		nb.setAutoCancel(true);
		// An SDK_VERSION above 10 uses the custom item_notifycition layout; older versions get
		// only a large icon.
		if (StoragePaths.SDK_VERSION > 10) {
			RemoteViews notifyView = new RemoteViews(getPackageName(),
					R.layout.item_notifycition);
			notifyView.setImageViewResource(R.id.imageView1, R.mipmap.ic_launcher);
			notifyView.setTextViewText(R.id.tv_name, getString(R.string.sys_title));
			notifyView.setTextViewText(R.id.tv_desp, desp);
			nb.setContent(notifyView);
		} else {
			nb.setLargeIcon(icon);
		}
		Intent intent = new Intent("com.cy.privatespace.notification");
		// setPackage keeps the click broadcast inside this app, and NOTIFICATION_TYPE tells the
		// receiver which notice was shown.
		intent.setPackage(getPackageName());
		intent.putExtra("NOTIFICATION_TYPE", type);
		// The request code and the notification id are both 11111, so each new notice replaces the
		// last one and FLAG_UPDATE_CURRENT puts in the new type extra.
		nb.setContentIntent(PendingIntent.getBroadcast(this, 11111, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		notificationManager.notify(11111, nb.build());
	}

	/**
	 * onPackageLocked adds the package to unlockedPackages, onPackageUnlocked removes it, and
	 * updateLockedPackage edits lockedAppList.
	 */
	IAppLockService.Stub serviceBinder = new IAppLockService.Stub() {

		@Override
		public void onPackageLocked(String packageName) throws RemoteException {
			addTempUnlock(packageName);

		}

		@Override
		public void onPackageUnlocked(String packageName)
				throws RemoteException {
			removeTempUnlock(packageName);
		}

		@Override
		public void updateLockedPackage(boolean add, String packageName)
				throws RemoteException {
			onAppListChanged(add, packageName);
		}
	};

	private void removeTempUnlock(String packageName) {
		// remove(Object) drops one occurrence. addTempUnlock does not check for duplicates, so a
		// package added twice needs two removals before the watchdog handles it again.
		if (unlockedPackages.contains(packageName)) {
			unlockedPackages.remove(packageName);
			Logger.logDebug(TAG, "开启保护temp");
		}
	}

	private void addTempUnlock(String packageName) {
		Logger.logDebug(TAG, "停止保护");
		unlockedPackages.add(packageName);
	}

	/**
	 * The process id serves as the foreground notification id in onStartCommand.
	 */
	private final int pid = android.os.Process.myPid();

	/**
	 * 判断激活状态
	 * 
	 * @return true为激活
	 */
	private boolean isDeviceAdminActive() {
		// Both fields are set in onCreate. If it failed before setting them, this reports the
		// admin as inactive.
		if (null != devicePolicyManager && null != adminComponent) {
			return devicePolicyManager.isAdminActive(adminComponent);
		} else {
			return false;
		}
	}

	// 在扫描时段内每天只返回一次true
	private boolean shouldScanToday() {
		Date date = new Date(System.currentTimeMillis());
		if (!isScanHour(date)) {
			return false;
		}
		String savedDate = prefs.getString("notice_thread_scan_date");
		String dateToday = dateFormat.format(date);
		// Example: at 19:30 with yesterday's date saved, the key is rewritten and true is
		// returned. The tick three seconds later sees the same date and gets false until the next
		// day's window.
		if (!dateToday.equals(savedDate)) {
			prefs.putString("notice_thread_scan_date", dateToday);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * getHours uses the local time zone, and hours 18 through 21 pass. For example, 21:59 is
	 * inside the window and 22:00 is outside.
	 */
	private boolean isScanHour(Date date) {

		return date != null && date.getHours() > 17 && date.getHours() < 22;

	}

	private class WatchdogThread extends Thread {

		/**
		 * Written on the main thread by the screen receiver and by onDestroy; the loop reads it
		 * once per pass.
		 */
		public boolean running = true;

		@Override
		public void run() {
			int i = 0;
			while (running) {
				try {
					Logger.logDebug(TAG, "i=" + i);
					if (hasPassword) {
						checkForegroundApp();
					}
					// The three checks run in order, each one only if the one before returned
					// false.
					if (shouldScanToday()) {
						if (!checkNotice("notice_search_time_img")) {
							if (!checkNotice("notice_search_time_video")) {
								checkNotice("notice_search_time_sms");
							}
						}
					}
					i++;
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					// An interrupt is logged and the loop carries on; only running can end it.
					e.printStackTrace();
				}

			}
		}

		private boolean isTopTaskLauncher() {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			return false;
		}

		/**
		 * Decides what to show for the package now in front. Every path records that package in
		 * prePackageName before returning.
		 */
		private void checkForegroundApp() {
			String currentPackageName = ForegroundAppUtil
					.getForegroundPackageName(DaemonCoreService.this);
			Logger.logDebug(TAG, "currentPackageName==" + currentPackageName
					+ " prePackageName--" + prePackageName
					+ " getPackageName()==" + getPackageName());
			if (!currentPackageName.equals(prePackageName)
					&& currentPackageName.equals(getPackageName())
					&& isTopTaskLauncher()) {
				launchLoginActivity(null, null);
				prePackageName = currentPackageName;
				return;
			}
			// A temporarily unlocked package skips all further checks for this tick.
			if (unlockedPackages.contains(currentPackageName)) {
				prePackageName = currentPackageName;
				return;
			}
			String deviceAdminSetting = ForegroundAppUtil
					.getDeviceAdminSettingsClass(DaemonCoreService.this);
			// With device admin active and a settings class found, every foreground app goes to
			// the login path. Locked apps are covered by AppLockService's overlay, not here.
			boolean isDeviceAdminSetting = isDeviceAdminActive()
					&& deviceAdminSetting != null;
			Logger.logDebug("]]]]]]]]]]]]", "isDeviceAdminSetting==" + isDeviceAdminSetting
					+ " currentPackageName--" + currentPackageName);
			// Outside the admin-settings case, locked packages get no action here; only packages
			// missing from lockedAppList are matched by name.
			if (!isDeviceAdminSetting && !lockedAppList.contains(currentPackageName)) {
				// Case-sensitive substring match on the package name. For example,
				// "com.android.gallery3d" gives kind 1, "com.example.videoplayer" gives kind 2 and
				// "com.android.mms" gives kind 3.
				if (currentPackageName.indexOf("media") > -1
						|| currentPackageName.indexOf("gallery") > -1
						|| currentPackageName.indexOf("album") > -1
						|| currentPackageName.indexOf("video") > -1
						|| currentPackageName.indexOf("mms") > -1
						|| currentPackageName.indexOf("message") > -1) {
					int kind = 1;
					// "video" is tested before the messaging words, so a name containing both
					// "video" and "message" counts as kind 2, while "media" or "album" alone stays
					// kind 1.
					if (currentPackageName.indexOf("video") > -1) {
						kind = 2;
					} else if (currentPackageName.indexOf("mms") > -1
							|| currentPackageName.indexOf("message") > -1) {
						kind = 3;
					}
					// prePackageName is not consulted on this path, so while such an app stays in
					// front, shouldWakeUp is asked again on every tick.
					if (UserPrefs.shouldWakeUp(DaemonCoreService.this, kind)) {
						lockIntent = new Intent();
						lockIntent.setClass(DaemonCoreService.this,
								Service_Dialog.class);
						lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						lockIntent.putExtra("type", kind);
						startActivity(lockIntent);
					}
				}
			} else if (isDeviceAdminSetting) {
				// Both the package and the settings class name go into the bundle for
				// LoginActivity.
				launchLoginActivity(currentPackageName, deviceAdminSetting);
			}
			prePackageName = currentPackageName;
		}
	}

	private void launchLoginActivity(String packageName, String isDeviceAdminSetting) {
		Logger.logDebug(TAG, "包含");
		// skipRelogin is a one-shot pass. When it is set, this call clears it and opens nothing,
		// so only this one trigger is skipped.
		if (BaseNeedReLoginActivity.skipRelogin) {
			BaseNeedReLoginActivity.skipRelogin = false;
		} else {
			lockIntent = new Intent(DaemonCoreService.this, LoginActivity.class);
			if (StoragePaths.SDK_VERSION > 10) {
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			// packageName may be null when called with no package, isAppLock is always true here,
			// and isDeviceAdminSetting carries the settings class name.
			bundle.putString("packageName", packageName);
			bundle.putBoolean("isAppLock", true);
			bundle.putString("isDeviceAdminSetting", isDeviceAdminSetting);
			lockIntent.putExtras(bundle);
			startActivity(lockIntent);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.logDebug(TAG, "onstart service");
		if (intent != null) {
			// A missing screen_state extra counts as screen on; only an explicit false clears
			// temporary unlocks.
			boolean isScreenOn = intent.getBooleanExtra("screen_state", true);
			if (!isScreenOn) {
				unlockedPackages.clear();
				Logger.logDebug(TAG, "开启保护");
			}
		}

		// startForeground runs before showNoticeNotification so that on API 26 and later the
		// shared channel already exists when the notice is posted.
		startForeground(pid, buildForegroundNotification());
		// Posts the SMS-type notice on every start command, whatever checkNotice returns.
		showNoticeNotification("notice_search_time_sms");
		// START_REDELIVER_INTENT makes the system restart the service after it is killed and
		// deliver the last intent again, so a screen_state of false clears the unlocks once more.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		if (watchdog != null && watchdog.running) {
			watchdog.running = false;
		}
		stopForeground(true);
		
		unregisterObserver(imgObserver);
		unregisterObserver(videoObserver);
		unregisterObserver(smsObserver);
		unregisterObserver(userObserver);
		
		Logger.logDebug(TAG, "onDestroy");
		
		Intent intent = new Intent();
		intent.setClass(this, DaemonCoreService.class);
		// Starting the service from its own onDestroy brings it back with fresh state: new lists,
		// values reloaded from the providers and a new watchdog.
		startService(intent);
		
		super.onDestroy();
	}

	private void onAppListChanged(boolean isAddPackage, String packageName) {
		Logger.logDebug(TAG, "onAppslistChange");
		if (lockedAppList == null) {
			lockedAppList = new ArrayList<String>();
		}
		Logger.logDebug(TAG,
				"数据库发生变化，重新加载加锁应用列表信息" + (isAddPackage ? "添加" : "删除")
						+ packageName);
		if (isAddPackage) {
			// There is no duplicate check. Adding a package that is already listed appends a
			// second copy, and remove(Object) then drops only one of them.
			lockedAppList.add(packageName);
		} else {
			lockedAppList.remove(packageName);
		}
	}


}
