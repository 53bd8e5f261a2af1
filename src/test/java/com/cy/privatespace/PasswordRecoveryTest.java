/*
 * End-to-end tests of the forgotten-password flows against the backend the build starts; the codes
 * it sends are read from the outbox log named by the backend.outbox system property. Before each
 * test there is one user row with password 1234 and the recovery limits are reset; after each test
 * forgetEverything clears the user, the questions and the recovery prefs, because the database and
 * prefs persist from one test to the next. A flow goes from LoginActivity's forget link to
 * WayBackDialog, IndentCodeActivity or UpdataEncryptedActivity, then to SetPwdActivity in reset
 * mode, then back to LoginActivity. The reset tests finish by logging in with the new password.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.encrypted.PreferenceHelper;
import com.cy.privatespace.encrypted.UpdataEncryptedActivity;
import com.cy.privatespace.encrypted.WayBackActivity;
import com.cy.privatespace.encrypted.WayBackDialog;
import com.cy.privatespace.encrypted.WayBackListDialog;
import com.cy.privatespace.forgetpwd.IndentCodeActivity;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.web.WebInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Password recovery against the backend stand-in (started by the build; -Dbackend.outbox names its
 * outbox log, where the codes it "mails" are read as a user reads his mail).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    private SQLiteDatabase db;

    @Before
    public void oneUserWithPassword() {
        // Every test starts with the same known password, 1234, so a later login with a new
        // password proves that the reset took effect.
        db = phoneWithPassword("1234");
    }

    @After
    public void noUserLeft() {
        forgetEverything();
    }

    /**
     * A phone with its storage whose vault has its one user row (_id 1) with this password, no
     * e-mail, no questions, and none of the recovery prefs set.
     */
    public static SQLiteDatabase phoneWithPassword(String pwd) {
        // Registers "sdcard" as an external storage directory so that storage paths resolve for
        // the app.
        ShadowEnvironment.addExternalDir("sdcard");
        // The tables are cleared first so that inserting _id 1 cannot collide with a row left by
        // an earlier test.
        SQLiteDatabase db = forgetEverything();
        // The password is stored as PasswordUtil.encryptPwd gives it, which is the same form
        // resetPasswordFrom compares against.
        db.execSQL("insert into user(_id, pwd) values(1, ?)", new Object[]{PasswordUtil.encryptPwd(pwd)});
        Context app = RuntimeEnvironment.getApplication();
        // The count and time are set to zero so a burst of queries from an earlier test cannot
        // block this test's recovery queries.
        PasswordUtil.saveFindPwdCount(app, 0);
        PasswordUtil.saveFindPwdTime(app, 0);
        return db;
    }

    /**
     * No user row (so no password), no questions, and the "config" keys of the recovery screens
     * cleared: the DB and PreferenceHelper's prefs object outlive a test.
     */
    public static SQLiteDatabase forgetEverything() {
        SQLiteDatabase db = PrivateDbManager.getInstance().getDatabase();
        // Both the user row and the security questions in "encrypted" are removed.
        db.delete("user", null, null);
        db.delete("encrypted", null, null);
        Context app = RuntimeEnvironment.getApplication();
        // The question and "forget" keys are written as empty strings through putString2, so the
        // screens find no saved questions.
        for (String key : new String[]{"forget", "problem1", "problem2", "problem3"}) {
            PreferenceHelper.putString2(app, key, "");
        }
        PreferenceHelper.putInt2(app, "number", 0);
        return db;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds with a 50 ms sleep, about 10 seconds, before failing; each round first
        // runs the main looper's queued tasks so that callbacks posted by background work are
        // delivered.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static String newEmail() {
        return "u" + System.nanoTime() + "@mail.test";
    }

    /** The last code the server mailed to this address. */
    static String mailedCode(String email) throws Exception {
        String code = null;
        // Every line is scanned and the last match wins, so after repeated requests this returns
        // the latest code.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("backend.outbox")), StandardCharsets.UTF_8)) {
            // The spaces around " TO=address " stop a match on a longer address that contains this
            // one; the code is the trimmed text after "CODE=", which is 5 characters long.
            if (line.contains(" TO=" + email + " ")) code = line.substring(line.indexOf("CODE=") + 5).trim();
        }
        assertNotNull("no mail to " + email, code);
        return code;
    }

    public static Intent nextStarted(Activity from, Class<?> target) throws InterruptedException {
        // A one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the queue when it returns it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static void typePassword(Activity pad, String digits, boolean confirm) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        // keys is indexed by digit value: c - '0' maps '0'..'9' to 0..9, so "1234" presses key1,
        // key2, key3, key4; any non-digit character gives an index outside the array.
        for (char c : digits.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
        // The confirm button is pressed only when asked; logsInWith types the password without it.
        if (confirm) pad.findViewById(R.id.confirm_button).performClick();
    }

    /** SetPwdActivity in reset mode: the new password twice; its result goes back to the caller. */
    static void resetPasswordFrom(Activity caller, Intent toSetPwd, String pwd) throws InterruptedException {
        // Reset mode is marked by the intent_setpwd_sign_bo extra, which the caller must set.
        assertTrue(toSetPwd.getBooleanExtra("intent_setpwd_sign_bo", false));
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, toSetPwd).setup().get();
        // The same password is typed twice, once to enter it and once to confirm it, before the
        // screen finishes.
        typePassword(setPwd, pwd, true);
        typePassword(setPwd, pwd, true);
        assertTrue(setPwd.isFinishing());
        assertEquals(1111, shadowOf(setPwd).getResultCode());
        // Robolectric does not pass results between activities built separately, so result code
        // 1111 is handed to the caller here.
        shadowOf(caller).receiveResult(toSetPwd, 1111, null);
        // On that result the caller opens LoginActivity with indentcode_intent_sign set.
        assertTrue(nextStarted(caller, LoginActivity.class).getBooleanExtra("indentcode_intent_sign", false));
        // The stored password now equals the new password in encrypted form.
        assertEquals(PasswordUtil.encryptPwd(pwd), new UserDao(PrivateDbManager.getInstance().getDatabase()).getPwd());
    }

    private void logsInWith(String pwd) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typePassword(login, pwd, false);
        // A correct password typed on the login pad starts SpaceActivity without a confirm press,
        // and the login screen finishes.
        nextStarted(login, SpaceActivity.class);
        assertTrue(login.isFinishing());
    }

    private String bindEmail() {
        String email = newEmail();
        // Binds a fresh address on the server; a null user id means the server refused or could
        // not be reached.
        String userId = new WebInterface().signEmail(email, "dev", "", "");
        assertNotNull("no user id from the server", userId);
        assertTrue(PasswordUtil.existsUser(userId));
        return email;
    }

    private void addQuestion(String problem, String result) {
        ContentValues values = new ContentValues();
        values.put("problem", problem);
        values.put("result", result);
        // One question row is enough for the forget link to offer both ways, as openWayBack
        // expects.
        db.insert("encrypted", null, values);
    }

    /** The login screen's forget link, with an e-mail and questions set, offers both ways. */
    private static WayBackDialog openWayBack(LoginActivity login) {
        login.forgetView.performClick();
        // Idling commits the dialog fragment so that the lookup by the "view" tag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        return (WayBackDialog) login.getFragmentManager().findFragmentByTag("view");
    }

    /** "By e-mail": the code the server mails opens IndentCodeActivity. */
    private static Intent askForCode(LoginActivity login, WayBackDialog dialog) throws InterruptedException {
        dialog.getView().findViewById(R.id.button_email).performClick();
        return nextStarted(login, IndentCodeActivity.class);
    }

    private static IndentCodeActivity enterCode(Intent toCode, String code) {
        IndentCodeActivity screen = Robolectric.buildActivity(IndentCodeActivity.class, toCode).setup().get();
        ((EditText) screen.findViewById(R.id.indent_code_edit)).setText(code);
        screen.findViewById(R.id.submit_btn2).performClick();
        return screen;
    }

    @Test
    public void forgotPasswordByEmailCodeResetsIt() throws Exception {
        String email = bindEmail();
        // With an e-mail bound and a question set, the forget link shows the choice dialog instead
        // of going straight to one way.
        addQuestion("您的出生地是？", "上海");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent toCode = askForCode(login, openWayBack(login));
        assertEquals(email, toCode.getStringExtra("email"));
        String code = mailedCode(email);

        // The wrong code must differ from the real one: "000000", or "111111" when the mailed code
        // happens to be "000000".
        IndentCodeActivity wrong = enterCode(toCode, code.equals("000000") ? "111111" : "000000");
        assertEquals(wrong.getString(R.string.code_error), ((TextView) wrong.findViewById(R.id.indent_code_error_text)).getText().toString());
        // A wrong code shows the error text and opens no screen.
        assertNull(shadowOf(wrong).getNextStartedActivity());

        IndentCodeActivity right = enterCode(toCode, code);
        resetPasswordFrom(right, nextStarted(right, SetPwdActivity.class), "5678");
        logsInWith("5678");
    }

    @Test
    public void withoutQuestionsTheForgetLinkAsksTheServerAtOnce() throws Exception {
        String email = bindEmail();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no questions set, the forget link sends the request at once and opens the code
        // screen.
        login.forgetView.performClick();
        Intent toCode = nextStarted(login, IndentCodeActivity.class);
        assertEquals(email, toCode.getStringExtra("email"));
        // The code screen's intent carries the same code that was mailed.
        assertEquals(mailedCode(email), toCode.getStringExtra("indent_code"));
    }

    @Test
    public void onlyTheLatestMailedCodeOpensTheReset() throws Exception {
        String email = bindEmail();
        addQuestion("您的出生地是？", "上海");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WayBackDialog dialog = openWayBack(login);
        askForCode(login, dialog);
        String first = mailedCode(email);
        // Asking a second time mails a new code, which must differ from the first.
        Intent toCode = askForCode(login, dialog);
        String latest = mailedCode(email);
        assertNotEquals(first, latest);

        // The older code opens nothing, although the same screen intent is used for both attempts;
        // only the latest code leads to SetPwdActivity.
        assertNull(shadowOf(enterCode(toCode, first)).getNextStartedActivity());
        nextStarted(enterCode(toCode, latest), SetPwdActivity.class);
    }

    @Test
    public void recoveryQueriesAreLimitedToABurstOfFour() throws Exception {
        bindEmail();
        addQuestion("您的出生地是？", "上海");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WayBackDialog dialog = openWayBack(login);
        // Four requests in a row go through, and each one opens the code screen.
        for (int i = 0; i < 4; i++) {
            askForCode(login, dialog);
        }
        View byEmail = dialog.getView().findViewById(R.id.button_email);
        byEmail.performClick();
        // The fifth request is refused with a toast asking the user to wait 60 seconds.
        assertEquals("请求过于频繁，请60秒后再试", ShadowToast.getTextOfLatestToast());
        byEmail.performClick(); // still locked: the seconds left are shown
        // A later press shows the seconds still left, so the pattern allows 50 to 60 for the time
        // that has passed.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("请求过于频繁，请(5\\d|60)秒后再试"));
        shadowOf(Looper.getMainLooper()).idle();
        // While locked out, no code screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());

        // the lockout's end stamp has passed: queries go out again
        PasswordUtil.saveFindPwdTime(login, System.currentTimeMillis() - 1000);
        // With the end time a second in the past, a new request opens the code screen again.
        askForCode(login, dialog);
    }

    @Test
    public void securityQuestionsAreSetThenAnsweredToReset() throws Exception {
        WayBackActivity wayBack = Robolectric.buildActivity(WayBackActivity.class).setup().get();
        // The question button opens UpdataEncryptedActivity, where the three questions are chosen.
        wayBack.findViewById(R.id.button_question).performClick();
        UpdataEncryptedActivity setUp = Robolectric.buildActivity(UpdataEncryptedActivity.class,
                nextStarted(wayBack, UpdataEncryptedActivity.class)).setup().get();
        int[] problems = {R.id.encrypted_problem1, R.id.encrypted_problem2, R.id.encrypted_problem3};
        int[] results = {R.id.encrypted_result1, R.id.encrypted_result2, R.id.encrypted_result3};
        String[] answers = {"张三", "李四", "北京"};
        for (int i = 0; i < 3; i++) {
            setUp.findViewById(problems[i]).performClick();
            // Idling commits the list dialog fragment before it is looked up by the "question"
            // tag.
            shadowOf(Looper.getMainLooper()).idle();
            WayBackListDialog pick = (WayBackListDialog) setUp.getFragmentManager().findFragmentByTag("question");
            ListView list = pick.getView().findViewById(R.id.question_list);
            // Questions already chosen are removed from the list, so it shows 10, 9 and then 8
            // items for i = 0, 1, 2.
            assertEquals(10 - i, list.getCount()); // questions already chosen are left out
            list.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) setUp.findViewById(results[i])).setText(answers[i]);
        }
        // Submitting saves three question rows, stores the first question under "problem1" and
        // finishes the screen.
        setUp.findViewById(R.id.encrypted_submit).performClick();
        assertTrue(setUp.isFinishing());
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "encrypted"));
        String first = PreferenceHelper.getString(setUp, "problem1", "");
        assertEquals(((TextView) setUp.findViewById(problems[0])).getText().toString(), first);

        // no e-mail bound: the forget link goes straight to the questions
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgetView.performClick();
        UpdataEncryptedActivity forget = Robolectric.buildActivity(UpdataEncryptedActivity.class,
                nextStarted(login, UpdataEncryptedActivity.class)).setup().get();
        // The forget screen shows the same first question that was saved.
        assertEquals(first, ((TextView) forget.findViewById(problems[0])).getText().toString());
        // The third answer is wrong ("南京" instead of "北京"), so the check must fail.
        for (int i = 0; i < 3; i++) ((EditText) forget.findViewById(results[i])).setText(i == 2 ? "南京" : answers[i]);
        forget.findViewById(R.id.encrypted_submit).performClick();
        assertEquals(forget.getString(R.string.encrypted_wrong_result),
                ((TextView) forget.findViewById(R.id.encrypted_error_text)).getText().toString());
        // A wrong answer shows the error text and opens no screen.
        assertNull(shadowOf(forget).getNextStartedActivity());

        ((EditText) forget.findViewById(results[2])).setText(" 北京 ");
        // The right answer with spaces around it is accepted, as the reset that follows shows.
        forget.findViewById(R.id.encrypted_submit).performClick();
        resetPasswordFrom(forget, nextStarted(forget, SetPwdActivity.class), "2468");
        logsInWith("2468");
    }
}
