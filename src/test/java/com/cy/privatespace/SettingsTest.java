/*
 * Robolectric tests drive the settings list, the language switch, the customer-service web page
 * and its JavaScript bridge, the agreement pages and the rate-for-VIP prompt. setUp resets static
 * flags and empties three tables of the shared database so each test starts without a bound
 * e-mail, stored questions or albums. tap clicks a list row, drains the main looper and returns
 * the activity it started, and most checks are built on it. The language test depends on order: it
 * saves a choice, simulates a fresh process, then checks that the saved choice is applied again
 * before switching back.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.encrypted.PreferenceHelper;
import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.forgetpwd.ChangeEmailActivity;
import com.cy.privatespace.forgetpwd.SignEmailActivity;
import com.cy.privatespace.pay.MemberInfo;
import com.cy.privatespace.util.ConfigPrefs;
import com.tormetra.publiccode.UserAgreementActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** 设置、切换语言、客服页与协议页、好评换 VIP 提示。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // a phone's shared storage
        // These statics are set explicitly so each test starts from the same values, whatever an
        // earlier test left in them.
        PrivateSpaceApplication.startedActivityCount = 0;
        BaseNeedReLoginActivity.skipRelogin = false;
        // The database comes from a singleton shared by the app and the tests. Deleting every row
        // from user, encrypted and package gives each test an empty starting state.
        db = PrivateDbManager.getInstance().getDatabase();
        db.delete("user", null, null);
        db.delete("encrypted", null, null);
        db.delete("package", null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list and returns the screen it starts. */
    private static Intent tap(Activity screen, AdapterView<?> list, int row) {
        // Inflates a fresh row view (convertView null) and clicks it with position and id both
        // equal to row. If the click starts nothing, the returned intent is null and callers that
        // read its component throw.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String rowName(ListView list, int row) {
        // Builds the row again from the adapter's current data, so it reflects any changes made
        // since the list was shown.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.setting_title)).getText().toString();
    }

    @Test
    public void settingsRowsOpenEMailQuestionsLanguageAndFeedback() {
        SpaceActivity grid = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        grid.findViewById(R.id.space_settings).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        SettingsActivity settings = controller.get();
        ListView rows = settings.findViewById(R.id.settings_list);
        // Four rows in this order: e-mail, security questions, language, customer service.
        assertEquals(4, rows.getAdapter().getCount());

        // no backup e-mail yet: bind one
        assertEquals(app.getString(R.string.setting_item_email_bind), rowName(rows, 0));
        assertEquals(SignEmailActivity.class.getName(), tap(settings, rows, 0).getComponent().getClassName());
        // questions already set and a forgot-password visit left its flag: settings opens set-up
        db.execSQL("INSERT INTO encrypted(problem,result) VALUES(?,?)", new Object[]{"您母亲的姓名是？", "王"});
        PreferenceHelper.putString2(app, "forget", "forget");
        Intent questions = tap(settings, rows, 1);
        assertEquals(UpdataEncryptedActivity.class.getName(), questions.getComponent().getClassName());
        Activity setUp = Robolectric.buildActivity(UpdataEncryptedActivity.class, questions).setup().get();
        assertEquals(app.getString(R.string.encrypted_title_set), ((TextView) setUp.findViewById(R.id.encrypted_title)).getText().toString());
        assertEquals(SwithLanguageActivity.class.getName(), tap(settings, rows, 2).getComponent().getClassName());
        assertEquals(CustomerServiceActivity.class.getName(), tap(settings, rows, 3).getComponent().getClassName());

        // once the e-mail is bound (a user id is stored) the first row changes it
        db.execSQL("INSERT INTO user(uer_id,email,pwd) VALUES(?,?,?)", new Object[]{"u42", "", "x"});
        // Pausing and resuming the settings screen is enough to change the first row's label,
        // which shows the rows are rebuilt on resume from the user table.
        controller.pause().resume();
        assertEquals(app.getString(R.string.setting_item_email_change), rowName(rows, 0));
        assertEquals(ChangeEmailActivity.class.getName(), tap(settings, rows, 0).getComponent().getClassName());
    }

    private SwithLanguageActivity openLanguages() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent open = tap(settings, (ListView) settings.findViewById(R.id.settings_list), 2);
        return Robolectric.buildActivity(SwithLanguageActivity.class, open).setup().get();
    }

    private static boolean chosen(ListView list, int row) {
        // Reads the checked state of the toggle in a freshly built row, which marks the language
        // currently in use.
        return ((ToggleButton) list.getAdapter().getView(row, null, list).findViewById(R.id.choose)).isChecked();
    }

    private String defaultAlbumName() throws InterruptedException {
        EncyPhotoPackageActivity albums = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup().get();
        AdapterView<?> list = albums.findViewById(R.id.listview);
        // Polls the album list until it has items: up to 100 rounds of a 20 ms sleep plus a looper
        // drain, about 2 seconds in total. If the list is still empty, getItem(0) fails.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return ((ImageBean) list.getAdapter().getItem(0)).getFolderName();
    }

    /** The texts of the home grid's first tile, the settings title and the language screen's title */
    private static String screenTexts() {
        // Every activity is built fresh so each text reflects the current locale. The three texts
        // are joined with "|", for example "图片|设置|切换语言".
        SpaceActivity grid = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        GridView tiles = grid.findViewById(R.id.space_grid);
        String tile = ((TextView) tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.space_item_text)).getText().toString();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwithLanguageActivity languages = Robolectric.buildActivity(SwithLanguageActivity.class).setup().get();
        return tile + "|" + ((TextView) settings.findViewById(R.id.tv_title)).getText()
                + "|" + ((TextView) languages.findViewById(R.id.tv_title)).getText();
    }

    @Test
    public void englishChosenOnTheLanguageScreenShowsEnglishOutlivesARestartAndChineseComesBack() throws Exception {
        SwithLanguageActivity languages = openLanguages();
        ListView list = languages.findViewById(R.id.languageList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("中文", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.language_name)).getText().toString());
        assertTrue(chosen(list, 0)); // nothing chosen yet: the phone's Chinese
        assertFalse(chosen(list, 1));
        assertEquals("图片|设置|切换语言", screenTexts());

        // tapping the language already in use still saves it and restarts at the launcher
        Intent restart = tap(languages, list, 0);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent targets the launcher activity and carries the extra setupL = "1".
        assertEquals("1", restart.getStringExtra("setupL"));
        assertTrue(languages.isFinishing());
        // The default album's folder name follows the chosen language, so it changes between the
        // Chinese and English runs.
        assertEquals("默认文件夹", defaultAlbumName());

        languages = openLanguages();
        tap(languages, (ListView) languages.findViewById(R.id.languageList), 1);
        assertEquals("Photos|Settings|Change language", screenTexts());
        assertEquals("default", defaultAlbumName());

        // a new process starts with the phone's Chinese; the saved choice is applied again
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("zh", app.getResources().getConfiguration().locale.getLanguage());
        // Calling onCreate again stands in for a new process start; the English texts that follow
        // show the saved choice overrides the zh-rCN qualifier.
        app.onCreate();
        assertEquals("Photos|Settings|Change language", screenTexts());
        languages = openLanguages();
        list = languages.findViewById(R.id.languageList);
        assertFalse(chosen(list, 0));
        assertTrue(chosen(list, 1));

        tap(languages, list, 0);
        // Choosing row 0 sets the app configuration's locale to exactly Locale.CHINA, not just any
        // Chinese locale.
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().locale);
        assertEquals("图片|设置|切换语言", screenTexts());
        assertEquals("默认文件夹", defaultAlbumName());
    }

    @Test
    public void customerServicePageAndItsBridge() throws Exception {
        SpaceActivity grid = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        GridView tiles = grid.findViewById(R.id.space_grid);
        Intent open = tap(grid, tiles, 7); // 意见反馈
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.custom_service), ((TextView) service.findViewById(R.id.navigationTitle)).getText().toString());
        WebView web = service.findViewById(R.id.webview);
        // Only the prefix is compared, because a version query value follows it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://static.example/feedback/browser/customer_feedback.html?v="));

        CustomerServiceActivity.JsBridge toApp = (CustomerServiceActivity.JsBridge) shadowOf(web).getJavascriptInterface("toApp");
        // The bridge's feedback parameters are JSON holding the package name, version name and a
        // non-empty browser user id. No recentlyurl key is present.
        JSONObject param = new JSONObject(toApp.getFeedBacParam());
        assertEquals(app.getPackageName(), param.getString("packagename"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, param.getString("currentversion"));
        assertFalse(param.getString("browseruserid").isEmpty());
        assertFalse(param.has("recentlyurl"));
        // Each new piece of content is put in front of the stored text, so two calls leave
        // "第二条；第一条；".
        toApp.setFeedbackContent("第一条；");
        toApp.setFeedbackContent("第二条；");
        assertEquals("第二条；第一条；", ConfigPrefs.getFeedbackContent(app));
        // setFeedbackState writes true under name_feedback in the "config" preferences.
        toApp.setFeedbackState();
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("name_feedback", false));
        // the "contact me" card: this phone has no WeChat
        toApp.goWxKf();
        assertEquals("未安装微信，无法添加客服微信", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isFinishing());
        // goBack finishes the customer-service activity.
        toApp.goBack();
        assertTrue(service.isFinishing());
    }

    /**
     * Checks that the intent targets the agreement activity, that the title and loaded URL match,
     * and that the back button finishes the page.
     */
    private void checkAgreementPage(Intent open, String title, String url) {
        assertEquals(UserAgreementActivity.class.getName(), open.getComponent().getClassName());
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, open).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.navigationTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.navigationBackButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // first run: the links in the consent dialog
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On first run the splash screen shows a consent dialog. Its detail text holds exactly two
        // clickable spans: the first opens the privacy page and the second opens the service
        // agreement page.
        TextView detail = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.privacy_protocol_dialog_detail);
        Spanned text = (Spanned) detail.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(detail);
        checkAgreementPage(shadowOf(splash).getNextStartedActivity(), "隐私政策",
                "http://docs.example/about/privacy_" + app.getPackageName() + ".html");
        links[1].onClick(detail);
        checkAgreementPage(shadowOf(splash).getNextStartedActivity(), "服务协议",
                "http://docs.example/about/xieyi_" + app.getPackageName() + ".html");

        // the VIP sheet's member agreement
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty callback, this call shows a trial dialog. Confirming it leads to a second
        // dialog whose link text opens the member agreement page. A looper drain follows each step
        // so the next dialog is shown.
        VipPurchaseManager.getInstance().checkVipStatus(activity, 3, true, new VipPurchaseManager.ConfirmCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }
        });
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.trial_dialog_confirm).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.vip_link_text).performClick();
        checkAgreementPage(shadowOf(activity).getNextStartedActivity(), "会员增值服务协议",
                "http://docs.example/about/member_" + app.getPackageName() + ".html");
    }

    /** The hide screen comes back with SMS hidden (result 1212), where the prompt may show. */
    private Dialog afterHiding(SmsContactActivity sms) {
        // Taps add, which starts the hide screen for a result, and records how many dialogs have
        // been shown. It then delivers result 1212 with no data. A dialog is returned only if the
        // count grew, otherwise null.
        sms.findViewById(R.id.contact_add_button).performClick();
        Intent add = shadowOf(sms).getNextStartedActivityForResult().intent;
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(sms).receiveResult(add, 1212, null);
        idle();
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void rateForVipPromptShowsOnceToReviewedNonMembersOnly() {
        SmsContactActivity sms = Robolectric.buildActivity(SmsContactActivity.class).setup().get();
        idle();
        shadowOf(sms).getNextStartedActivityForResult(); // the add screen opened on the empty list
        assertNull(afterHiding(sms)); // not reviewed
        // The reviewed state is stored against the current version name.
        ConfigPrefs.setReviewState(app, versionName());
        // 365L * 86400000L is one year in ms; the L suffixes keep the product from overflowing
        // int.
        long inAYear = System.currentTimeMillis() + 365L * 86400000L;
        ConfigPrefs.setUserInfo(app, "{\"mobilePhone\":\"\",\"memberType\":\"2\",\"memberExpireTime\":\"" + inAYear + "\"}");
        assertNull(afterHiding(sms)); // a member
        ConfigPrefs.setUserInfo(app, "{\"mobilePhone\":\"\",\"memberType\":\"0\",\"memberExpireTime\":\"0\"}");

        // Only a reviewed non-member gets the prompt, and it is the first of the three calls to
        // return a dialog.
        Dialog rate = afterHiding(sms);
        assertTrue(rate.isShowing());
        assertEquals("给五星10分好评，解锁VIP功能\n\n", ((TextView) rate.findViewById(R.id.message_tv)).getText().toString());
        rate.findViewById(R.id.ok_btn).performClick();
        Intent market = shadowOf(sms).getNextStartedActivity();
        // The OK button starts a market intent with details?id= followed by the package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // rating grants nothing by itself, and the prompt does not come back
        assertTrue(new MemberInfo(app).getExpireTime() < System.currentTimeMillis());
        assertNull(afterHiding(sms));
    }

    /**
     * Wraps the checked lookup exception in a RuntimeException so test code can call this without
     * declaring it.
     */
    private String versionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
