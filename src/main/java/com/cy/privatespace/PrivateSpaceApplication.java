/*
 * Sets up process-wide state when the app starts. It stores the context and instance, reapplies
 * the saved language, and seeds the stored app state once. It then builds the web interface host,
 * configures the image loader and starts counting started activities. Analytics is always
 * pre-initialized, but analytics, WeChat and AppConfig are fully initialized only when a
 * preference allows it. A pay receiver is registered last. A single static permission dialog is
 * shared across activities: checkPermissions shows or replaces it, and the destroy callback
 * dismisses and releases it when its owner activity goes away.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.cy.privatespace.pay.PayManager;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.LanguageManager;
import com.cy.privatespace.util.PermissionHelper;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.imageloader.CacheKeyGenerator;
import com.cy.privatespace.util.imageloader.ScanState;
import com.cy.privatespace.view.DialogPermission;
import com.cy.privatespace.web.WebInterface;
import com.tormetra.publiccode.common.AppConfig;
import com.tormetra.publiccode.common.DeviceUtil;
import com.tormetra.publiccode.common.PublicPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class PrivateSpaceApplication extends Application {
    private static final String LOG_TAG = PrivateSpaceApplication.class.getSimpleName();
    public static boolean isReady = false;
    /**
     * At most one dialog is referenced at a time; it is tied to the activity passed to
     * checkPermissions and is cleared when that activity is destroyed.
     */
    private static DialogPermission permissionDialog;
    /**
     * Both statics are assigned in onCreate and are null before it runs.
     */
    public static PrivateSpaceApplication instance;
    public static Context appContext;
    // 微信
    public static IWXAPI wxApi;
    public SpaceActivity spaceActivity;
    public SettingsActivity settingsActivity;
    public WebInterface componentHost;

    private static int sessionState = 1;
    // 已启动（可见）的 Activity 数量，为 0 时说明 App 在后台
    public static int startedActivityCount = 0;

    /**
     * Keeps startedActivityCount as the number of started but not stopped activities. For example,
     * going from A to B runs B's start (count 2) and then A's stop (count 1), so the count only
     * drops to 0 when nothing is visible.
     */
    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only a dialog owned by the destroyed activity is closed; nulling the static
                // drops the reference to that activity so it is not held after destruction.
                if (permissionDialog != null && permissionDialog.getOwnerActivity() == activity) {
                    if (permissionDialog.isShowing()) {
                        permissionDialog.dismiss();
                    }
                    permissionDialog = null;
                }
            }

        });
    }

    public static PrivateSpaceApplication getInstance() {
        return instance;
    }

    private void initPublicCode(){
        AppConfig.init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From Android P, WebView data directories cannot be shared between processes, so any
        // process other than the main one gets its own suffix, named after the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Must run here, before onCreate, so that classes in the secondary dex files can be loaded
        // later.
        MultiDex.install(this);
    }

    /**
     * 初始化所有的第三方 sdk
     */
    public void initSdks() {
        initUmeng();
        initWeChat();
        initPublicCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        instance = this;
        // 重新应用在"切换语言"中保存的语言
        new LanguageManager(this).applySavedLanguage();
        // -1 means no value has been stored yet. On a first run with EXTERNAL_DB_DIR present, the
        // state becomes 1, otherwise 0. Later runs keep whatever was stored.
        int appState = ConfigPrefs.getShowSms(this);
        if (appState == -1) {
            File sdDir = new File(StoragePaths.EXTERNAL_DB_DIR);
            if (sdDir.exists()) {
                PrivateSpaceApplication.setAppState(this, 1);
            } else {
                PrivateSpaceApplication.setAppState(this, 0);
            }
        }


        componentHost = new WebInterface();
        initImageLoader();
        // 注册生命周期回调，用于获取前后台状态
        registerLifecycleCallbacks();
        //开启友盟日志
        UMConfigure.setLogEnabled(true);
        // 只做预加载
        UMConfigure.preInit(this, getString(R.string.analytics_app_key), DeviceUtil.getChannel(this));
        if (ConfigPrefs.isPrivateStartCounts(this)) {
            initSdks();
        }
        // Registers against the application context, so the receiver's lifetime is not tied to any
        // activity.
        PayManager.getInstance(null).registerReceiver(appContext);
    }

    @Override
    public void onTerminate() {
        ImageLoader.getInstance().destroy();
        super.onTerminate();
    }

    /**
     * The thread pool is sized to the CPU count (8 cores give 8 threads), and the memory cache
     * holds 6 * 1024 * 1024 = 6,291,456 bytes. Images are fetched through ScanState, disk cache
     * names come from CacheKeyGenerator, and tasks run first-in first-out. The loader must be
     * initialized before any ImageLoader call elsewhere.
     */
    private void initImageLoader() {
        // init image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPoolSize(Runtime.getRuntime().availableProcessors()).threadPriority(
                7).memoryCache(new LruMemoryCache(6 * 1024 * 1024))
                .imageDownloader(new ScanState(getApplicationContext()))
                .diskCacheFileNameGenerator(new CacheKeyGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        L.writeDebugLogs(true);
        ImageLoader.getInstance().init(config);
    }

    /**
     * Performs full analytics init, then queries the OAID asynchronously if no user code is stored
     * yet. The callback saves the OAID to both preference stores before computing and saving the
     * user code.
     */
    private void initUmeng() {
        UMConfigure.init(
                this, getString(R.string.analytics_app_key), DeviceUtil.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        try {
            // Once a user code has been saved, later starts skip the OAID query.
            if (TextUtils.isEmpty(ConfigPrefs.getUserCode(this))) {
                UMConfigure.getOaid(this, umOaid -> {
                    String log = "umOaid：" + umOaid;
                    ConfigPrefs.setOaid(this, umOaid);
                    PublicPrefs.setOaid(this, umOaid);
                    ConfigPrefs.setUserCode(this, AppUtil.getUserCode(this));
                });
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    /**
     * 注册微信
     */
    private void initWeChat() {
        // wxApi is shared statically for later WeChat calls and exists only after initSdks has
        // run.
        String appId = getString(R.string.wx_appid);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.registerApp(appId);
    }


    /**
     * Writes the same preference that onCreate reads back through getShowSms.
     */
    public static void setAppState(Context context, int state) {
        ConfigPrefs.setShowSms(context, state);
    }



    /**
     * Shows the dialog when usage-stats access is missing and the usage-access settings screen
     * exists, or when overlay permission is missing; otherwise it closes any open dialog. For
     * example, usage access granted but overlay missing still shows it. Any earlier dialog is
     * dismissed first, so only one is ever on screen.
     */
    public static void checkPermissions(final Activity activity) {
        if ((!PermissionHelper.hasUsageStatsPermission(activity) && PermissionHelper.hasUsageAccessSettings(
                activity)) || !PermissionHelper.hasFloatWindowPermission(activity)) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = new DialogPermission(activity);
            // The owner is recorded so the destroy callback can match the dialog to this activity.
            permissionDialog.setOwnerActivity(activity);
            // Not cancelable, so the user has to choose either cancel, which finishes the
            // activity, or go.
            permissionDialog.setCancelable(false);
            permissionDialog.show();
            permissionDialog.setOnClickListener(new DialogPermission.onClickListener() {

                @Override
                public void onClickCancel() {
                    activity.finish();

                }

                @Override
                public void onClickGo(int type) {
                    // Type 2 opens usage-access settings with request code 1; any other type opens
                    // overlay settings with request code 2. Each first tries an intent with the
                    // package URI and, if starting it throws, retries without the URI; a second
                    // failure is ignored.
                    if (type == 2) {
                        try {
                            Uri packageURI = Uri.parse("package:com.jx.privatespace");
                            Intent intent = new Intent(
                                    Settings.ACTION_USAGE_ACCESS_SETTINGS, packageURI);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivityForResult(intent, 1);
                                e.printStackTrace();
                            } catch (Exception e2) {
                                // 忽略
                            }
                        }
                    } else {

                        // The brand check is case-sensitive substring matching; on a match,
                        // PermissionHelper handles the request with code 3 and the settings
                        // intents below are skipped.
                        if (DeviceUtil.getDeviceBrand(activity).contains("vivo")) {
                            PermissionHelper.requestFloatWindowPermission(activity, 3);
                            return;
                        }

                        try {
                            Uri packageURI2 = Uri.parse("package:com.jx.privatespace");
                            Intent intent = new Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivityForResult(intent, 2);
                        } catch (Exception e) {
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivityForResult(intent, 2);
                                e.printStackTrace();
                            } catch (Exception e1) {
                                // 忽略
                            }
                        }
                    }

                }
            });
        } else {
            // Permissions are all present, so a dialog left from an earlier check is closed.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

}
