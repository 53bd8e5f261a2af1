/*
 * Checks the user's password on the lock screen and then opens the private space, or grants a
 * temporary unlock to one locked app. onCreate starts the background services and wires the
 * forgot-password link. Each onResume reloads the inherited userInfo, decides whether that link
 * shows, and reads the launch extras into appLockMode, deviceAdminSetting and targetPackage. Every
 * keystroke can reach loginWithPassword, which hashes the input with PasswordUtil.encryptPwd and
 * compares the hash to the inherited userPwd. ForgetPasswordHandler picks a recovery route from
 * the stored user id and the rows of the encrypted table.
 */
package com.cy.privatespace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.cy.privatespace.encrypted.PreferenceHelper;
import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.encrypted.WayBackDialog;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.forgetpwd.IndentCodeActivity;
import com.cy.privatespace.receiver.NotificationReceiver;
import com.cy.privatespace.service.AppLockService;
import com.cy.privatespace.service.AppLockServiceConnector;
import com.cy.privatespace.service.DaemonCoreService;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.ForegroundAppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.PermissionHelper;
import com.cy.privatespace.util.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoginActivity extends BaseLoginActivity {

    private static final String logTag = LoginActivity.class.getSimpleName();
    private com.ZalmeTec.task.LoadingTaskRunner loadingHelper;
    private SQLiteDatabase database;
    private String userPwdMd5;
    private boolean appLockMode;
    private String deviceAdminSetting;
    private String targetPackage;

    /**
     * Limits online password-lookup queries. Below 3 recorded queries, a gap of more than 30 s
     * resets the count, and a gap between 0 and 30 s adds one; both are allowed. A stored time in
     * the future means a lockout is running. Trace: the 4th quick query stores count 3, and the
     * 5th hits the else branch, which stores now+60 s and refuses. A query 10 s later sees an
     * elapsed time of -50 000 ms and shows 50 seconds left.
     */
    private boolean checkRetryLimit() {
        long findPwdTime = PasswordUtil.getFindPwdTime(this);
        long currentTime = System.currentTimeMillis();
        int n = PasswordUtil.getFindPwdCount(this);
        if (n < 3) {
            if (currentTime - findPwdTime > 30 * 1000) {
                PasswordUtil.saveFindPwdCount(this, 0);
                PasswordUtil.saveFindPwdTime(this, currentTime);
                return true;
            } else if (currentTime - findPwdTime > 0 && currentTime - findPwdTime < 30 * 1000) {
                PasswordUtil.saveFindPwdCount(this, n + 1);
                PasswordUtil.saveFindPwdTime(this, currentTime);
                return true;
            } else {
                // Seconds left until the stored lockout time, substituted for "@@@" in the
                // message.
                Long minute = (findPwdTime - currentTime) / 1000;
                AppUtil.showToast(this, getString(R.string.str_frequently_asked_questions).replace("@@@", "" + minute));
                return false;
            }
        } else {
            PasswordUtil.saveFindPwdCount(this, 0);
            PasswordUtil.saveFindPwdTime(this, currentTime + 60 * 1000);
            AppUtil.showToast(this, getString(R.string.str_frequently_asked_questions).replace("@@@", "60"));
            return false;
        }
    }

    /**
     * Any language code ending in "zh" maps to "zh" and every other code maps to "en"; the result
     * is sent with the lookup in run.
     */
    private String getLanguageCode() {
        Locale currentLocale = getResources().getConfiguration().locale;
        String code = currentLocale.getLanguage();
        if (code.endsWith("zh"))
            return "zh";
        else
            return "en";
    }

    /**
     * Acts as the click listener for the forgot-password link and also as the task handed to
     * loadingHelper.execute for the online lookup.
     */
    private class ForgetPasswordHandler implements View.OnClickListener, com.ZalmeTec.task.LoadingTask {

        private Context context;
        /**
         * Written by run and read by onSuccess without a null check, so onSuccess relies on
         * following a run that returned true.
         */
        private UserInfoObject matchedUser;

        public ForgetPasswordHandler(Context context) {
            this.context = context;
        }

        @Override
        public boolean run() {
            // Cleared first so a result from an earlier lookup cannot leak into this one.
            matchedUser = null;
            // Uses the userInfo loaded in onResume, not the id that onClick reads from the
            // database.
            String userUuid = userInfo != null ? userInfo.getUser_id() : null;
            if (userUuid != null && !userUuid.equals("")) {
                matchedUser = PrivateSpaceApplication.instance.componentHost.findPwd(userUuid, getLanguageCode());
                if (matchedUser != null) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onSuccess() {
            String counselEmail = matchedUser.getEmail();
            String mIndentCode = matchedUser.getIndent_code();
            // With no email there is nothing to verify against. An identification code sends the
            // user to IndentCodeActivity with both values. An email without a code only shows a
            // toast.
            if (counselEmail == null || counselEmail.equals("")) {
                AppUtil.showToastResId(context, R.string.get_email_toast);
            } else if (mIndentCode != null && !mIndentCode.equals("")) {// 跳转页面验证
                Intent intent = new Intent(context, IndentCodeActivity.class);
                intent.putExtra("email", counselEmail);
                intent.putExtra("indent_code", mIndentCode);
                startActivity(intent);
            } else {
                AppUtil.showToastResId(context, R.string.get_indent_toast);
            }
            return false;
        }

        @Override
        public boolean onFailure() {
            AppUtil.showToastResId(context, R.string.need_add_indent);
            return false;
        }

        @Override
        public void onClick(View v) {
            try {
                // The row count matters only as zero versus non-zero when choosing the recovery
                // route.
                Cursor enctryptedCursor = database.rawQuery("select * from encrypted", null);
                int enctryptedNum = enctryptedCursor.getCount();
                enctryptedCursor.close();
                String user_uuid;
                // "uer_id" is the column name as queried. The loop keeps the value from the last
                // row.
                Cursor c = database.query("user", new String[]{"uer_id"}, null, null, null, null, null);
                user_uuid = null;
                while (c.moveToNext()) {
                    user_uuid = c.getString(c.getColumnIndex("uer_id"));
                }
                c.close();
                // Id plus encrypted rows opens WayBackDialog. An id alone triggers the online
                // lookup, gated by the network and checkRetryLimit. Encrypted rows with no id mark
                // the "forget" preference and open UpdataEncryptedActivity. With neither, the
                // click does nothing.
                if (user_uuid != null && !user_uuid.equals("") && !user_uuid.isEmpty() && enctryptedNum != 0) {
                    WayBackDialog od = new WayBackDialog();
                    od.show(getFragmentManager(), "view");
                } else if (user_uuid != null && !user_uuid.equals("") && !user_uuid.isEmpty() && enctryptedNum == 0) {
                    if (AppUtil.isNetworkAvailable(LoginActivity.this)) {
                        if (checkRetryLimit()) {
                            loadingHelper.execute(context, this, R.string.str_querying);
                        }
                    } else {
                        AppUtil.showToastResId(context, R.string.no_network_alert);
                    }
                } else if ((user_uuid == null || user_uuid.equals("") || user_uuid.isEmpty()) && enctryptedNum != 0) {
                    PreferenceHelper.putString2(LoginActivity.this.getApplication(), "forget", "forget");
                    Intent intent = new Intent(LoginActivity.this, UpdataEncryptedActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a hash match, clears the relogin flag. Routing to the space happens only when the intent
     * is not a relogin request, and the notification type and "type" extra are forwarded.
     */
    private void checkPassword(String pwdMD5UserS) {
        Logger.logDebug(logTag, "checkPassword");
        if (userPwd != null && userPwd.equals(pwdMD5UserS)) {
            UserPrefs.clearNeedRelogin(this);
            if (!getIntent().getBooleanExtra("NEED_RELOGIN_KEY", false)) {
                String notificationType = getIntent().getStringExtra("NOTIFICATION_TYPE");
                Intent intent = new Intent();
                intent.putExtra("type", getIntent().getIntExtra("type", 0));
                NotificationReceiver.startSpaceActivity(this, notificationType, intent);

                // yyMMdd parsed as an integer grows with each day within a century. The prompt
                // appears whenever the stored popup time is not later than today's value, and that
                // stored time is then updated.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                String format = sdf.format(new Date(System.currentTimeMillis()));
                int formatTime = Integer.parseInt(format);
                if (ConfigPrefs.getPopupEmailTime(this) <= formatTime) {
                    checkWayBackPrompt();
                    ConfigPrefs.setPopupEmailTime(this);
                }
            }
        } else {
            // Any mismatch, including a null userPwd, leaves the screen open with this tip.
            tipView.setText("密码有误，请重试");
        }
    }

    @Override
    protected void onPasswordInput(String pwd) {
        // Resets the tip before the base class records the new input.
        showTip(getString(2131558757));
        super.onPasswordInput(pwd);
        // Inputs of 15 or more characters no longer trigger the automatic check.
        if (getInputText().length() >= 15)
            return;
        // Without a stored password there is nothing to compare against. A partial input does
        // nothing, because loginWithPassword ignores mismatches.
        if (userPwd != null && !userPwd.equals("")) {
            loginWithPassword();
        }
    }

    /**
     * Runs on every resume. Without extras the fields keep their earlier values. App-lock mode
     * binds the lock service so that appLockConnector can be used in loginWithPassword.
     */
    public void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            appLockMode = data.getBoolean("isAppLock");
            deviceAdminSetting = data.getString("isDeviceAdminSetting");
            if (appLockMode) {
                bindAppLockService();
                Logger.logDebug(logTag, "是否是锁：" + appLockMode);
                targetPackage = getIntent().getStringExtra("packageName");
                Logger.logDebug(logTag, "包名" + targetPackage);
            } else {
                targetPackage = getIntent().getStringExtra("packageName");
                Logger.logDebug(logTag, "包名" + targetPackage);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app lock service starts only with both usage-stats and overlay permission and at
        // least one locked app reported.
        startService(new Intent(this, DaemonCoreService.class));
        if (PermissionHelper.hasUsageStatsPermission(this) && PermissionHelper.hasFloatWindowPermission(this)
                && AppUtil.hasLockedApps(this, false)) {
            AppLockService.Companion.start(this);
        }
        super.onCreate(savedInstanceState);
        // Shown here, but onResume may hide it again.
        forgetView.setVisibility(View.VISIBLE);
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetView.setOnClickListener(new ForgetPasswordHandler(this));
        loadingHelper = new com.ZalmeTec.task.LoadingTaskRunner();
        setBackKeyEnabled(true);
        Logger.logInfo(logTag, "LoginActivity");
        // This handle is shared by onResume and ForgetPasswordHandler.onClick.
        database = PrivateDbManager.getInstance().getDatabase();
        // Clears the "forget" flag that the handler sets before opening UpdataEncryptedActivity.
        PreferenceHelper.putString2(getApplication(), "forget", "");
        registerView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading UI the lookup left open.
        loadingHelper.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent marked indentcode_intent_sign does not replace the current intent.
        // readIntentExtras and checkPassword therefore keep reading the extras of the original
        // launch.
        if (!intent.getBooleanExtra("indentcode_intent_sign", false)) {
            setIntent(intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        Logger.logDebug(logTag, "onresume");
        super.onResume();
        loadUserInfo();
        try {
            // The link stays visible whenever either recovery route could apply, matching the
            // branches in onClick. If the query fails, the visibility is left unchanged.
            Cursor enctryptedCursor = database.rawQuery("select * from encrypted", null);
            int enctryptedNum = enctryptedCursor.getCount();
            enctryptedCursor.close();
            if (userInfo != null && userInfo.getUser_id() != null && !userInfo.getUser_id().equals("")) {
                forgetView.setVisibility(View.VISIBLE);
            } else if (enctryptedNum != 0) {
                forgetView.setVisibility(View.VISIBLE);
            } else {
                forgetView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readIntentExtras();
    }

    /**
     * Keeps the computed hash in userPwdMd5 for onPasswordSubmit. A mismatch changes nothing else.
     */
    public synchronized void loginWithPassword() {
        String loginPwd = getInputText();
        userPwdMd5 = PasswordUtil.encryptPwd(loginPwd);
        Logger.logDebug(logTag, "loginWithPassword");
        if (userPwd.equals(userPwdMd5)) {
            if (appLockMode) {
                // In app-lock mode, the matched password unlocks only targetPackage and skips
                // checkPassword and the space routing.
                appLockMode = false;
                AppLockServiceConnector appLockConnector = this.appLockConnector;
                if (appLockConnector != null && targetPackage != null) {
                    try {
                        // A RemoteException is printed, and the screen still finishes below.
                        appLockConnector.addTempUnlock(targetPackage);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                loadingHelper.dismiss();
                // deviceAdminSetting is used as an activity class inside com.android.settings. It
                // is launched only when the intent resolves, which avoids starting an activity
                // that is not present.
                if (deviceAdminSetting != null) {
                    Intent activationIntent = new Intent(Intent.ACTION_VIEW);
                    activationIntent.setComponent(new ComponentName("com.android.settings", deviceAdminSetting));
                    if (ForegroundAppUtil.getResolvedPackageName(this, activationIntent) != null) {
                        startActivity(activationIntent);
                    }
                }
            } else {
                checkPassword(userPwdMd5);
            }
            // Both branches close the lock screen with a fade.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onPasswordSubmit() {
        // Reuses the hash from the last loginWithPassword call. Before any such call it is null,
        // so the comparison fails and the tip is shown.
        checkPassword(userPwdMd5);
    }

}
