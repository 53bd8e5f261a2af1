/*
 * Startup screen that holds entry behind the privacy dialog, fetches remote settings and then
 * opens MainActivity. checkPermissions shows the dialog until it has been accepted once; accepting
 * initialises the SDKs, sends a stat request and continues, while declining finishes the activity.
 * requestSettings builds a GET query from the package name, version, channel, the stored review
 * state, stats fields and the encoded user agent. It then increments the run counters and records
 * the launch time. Every success and failure callback ends in goMain.
 */
package com.cy.privatespace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.ConfigPrefs2;
import com.cy.privatespace.util.CommonUtil;
import com.cy.privatespace.util.StatsRequestHelper;
import com.tormetra.publiccode.common.AppConfig;
import com.tormetra.publiccode.common.ChannelUtil;
import com.tormetra.publiccode.common.DeviceUtil;
import com.tormetra.publiccode.view.PrivacyProtocolDialog;
import com.tormetra.publiccode.network.http.client.HttpUtil;
import com.qq.e.comm.managers.GDTAdSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    private Context appContext;
    private FrameLayout adContainer;

    private String packageName = "";
    private String versionName = "";
    private String channel = "";

    /**
     * True when the stored review state is "1"; it picks which response handler runs, and the
     * settings response can overwrite it.
     */
    private boolean restateEnabled = false;
    private String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        this.appContext = this.getApplicationContext();
        checkPermissions();

        // The splash image is hidden once ConfigPrefs reports a changed icon.
        if (ConfigPrefs.isIconChanged(this)) {
            findViewById(R.id.splash_iv).setVisibility(View.INVISIBLE);
        }
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void requestSettings() {
        adContainer = (FrameLayout) this.findViewById(R.id.splash_container);

        // A failure here is swallowed, so any field not yet assigned keeps its initial value and
        // the query is still built.
        try {
            packageName = appContext.getPackageName();
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pi.versionName;

            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            channel =  appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }

        // The stored state goes out as restate, and the same string decides restateEnabled below.
        String restateStr = ConfigPrefs.getReviewState(appContext, versionName);
        String upUrl = "https://config.example/AppSettings.ashx?type=2002&PackageName=" + packageName + "&Version=" + versionName + "&Channel=" + channel + "&restate=" + restateStr + "&getlocation=";
        String query = StatsRequestHelper.buildStatQuery(appContext);
        upUrl += query;
        try {
            upUrl += "&useragent=" + URLEncoder.encode(DeviceUtil.getUserAgent(appContext), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        restateEnabled = restateStr.equals("1");
        String s = "initPage: " + upUrl;

        if (!restateEnabled) {
            // The settings handler reads restate from the response; the fallback handler skips
            // that part and only saves config and settings.
            HttpUtil.get(this, upUrl, s1 -> handleSettingsResponse(s1), s2 -> onSettingsFailed(s2));
        } else {
            HttpUtil.get(this, upUrl, s1 -> handleFallbackResponse(s1), s2 -> onFallbackFailed(s2));
        }
        // The counters and the launch record are updated right after the request is sent, whatever
        // the response turns out to be.
        ConfigPrefs2.getInstance().incrementRunNumber();
        ConfigPrefs2.getInstance().incrementNewRunNumber();
        ConfigPrefs2.getInstance().incrementDefNumber();
        recordLaunch();
    }

    private void checkPermissions() {
        if (!ConfigPrefs.isPrivateStartCounts(this)) {
            PrivacyProtocolDialog.showPrivacyProtocalDialog(this, new PrivacyProtocolDialog.ClickBtListener() {
                @Override
                public void clickSureAndContinue() {
                    PrivateSpaceApplication.getInstance().initSdks();
                    ConfigPrefs.setPrivateStartCounts(SplashActivity.this, true);
                    StatsRequestHelper.sendStatRequest(SplashActivity.this, 5959);
                    requestSettings();
                }

                @Override
                public void clickNoAgreement() {
                    SplashActivity.this.finish();
                }
            });
        } else {
            requestSettings();
        }
    }

    /**
     * restate and config are required keys. If either is missing, the JSON exception skips every
     * save below, but goMain still runs.
     */
    private void handleSettingsResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            restateEnabled = json.getString("restate").equals("1");
            String config = json.getString("config");

            PrivateSpaceApplication.isReady = restateEnabled;
            // When restate is "1", the review state and app-lock flag are stored, and SDK setup
            // runs only if AppConfig.isInitialized is false.
            if (restateEnabled) {
                ConfigPrefs.setReviewState(this, versionName);
                ConfigPrefs.setShowAppLock(this, restateEnabled);

                if (!AppConfig.isInitialized) {
                    AppConfig.init(this);
                    GDTAdSdk.initWithoutStart(this, getString(R.string.app_id));
                }
            }

            ChannelUtil.saveConfig(this, config);
            DeviceUtil.saveSettings(this, json);
            ConfigPrefs.setVersionType(this, json.optString("useversion"));
            ConfigPrefs.setUserInfo(this, json.optString("userinfo"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        goMain();
    }

    private void onSettingsFailed(String response) {
        goMain();
    }

    private void handleFallbackResponse(String response) {
        try {
            // A response without config skips all four saves, but goMain still runs.
            JSONObject json = new JSONObject(response);
            ChannelUtil.saveConfig(this, json.getString("config"));
            DeviceUtil.saveSettings(this, json);
            ConfigPrefs.setVersionType(this, json.optString("useversion"));
            ConfigPrefs.setUserInfo(this, json.optString("userinfo"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        goMain();
    }

    private void onFallbackFailed(String response) {
        goMain();
    }

    private void recordLaunch() {
        Date now = new Date();
        String lastDateStr = ConfigPrefs.getRunDate(this);
        // "0" means no launch has been recorded yet. The count grows while the last launch is
        // in the same night as now (CommonUtil.isInSameDay); otherwise it resets to 1.
        boolean isWithinRange = lastDateStr.equals("0") ? false : CommonUtil.isInSameDay(now, lastDateStr);

        if (isWithinRange) {
            int currentCount = ConfigPrefs.getRunNumNight(this);
            ConfigPrefs.setRunNumNight(this, currentCount + 1);
        } else {
            ConfigPrefs.setRunNumNight(this, 1);
        }

        // Saved as yyyy-MM-dd HH:mm:ss; the next launch reads it back as lastDateStr.
        ConfigPrefs.setRunDate(this, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed, so the default key handling does not run while the splash is
        // up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
