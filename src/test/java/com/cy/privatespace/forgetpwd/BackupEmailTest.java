/*
 * Tests binding and changing the backup e-mail against the backend. setUp stores a phone user with
 * password "1234" through PasswordRecoveryTest's helpers, and tearDown removes it. The binding
 * test goes from login through the way-back page to SignEmailActivity, then checks input
 * validation and the final result. The changing test registers an e-mail directly, then moves it
 * through SettingsActivity and ChangeEmailActivity. Each test checks the stored user row and the
 * server's findPwd record.
 */
package com.cy.privatespace.forgetpwd;

import static com.cy.privatespace.PasswordRecoveryTest.forgetEverything;
import static com.cy.privatespace.PasswordRecoveryTest.newEmail;
import static com.cy.privatespace.PasswordRecoveryTest.nextStarted;
import static com.cy.privatespace.PasswordRecoveryTest.phoneWithPassword;
import static com.cy.privatespace.PasswordRecoveryTest.typePassword;
import static com.cy.privatespace.PasswordRecoveryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.SettingsActivity;
import com.cy.privatespace.SpaceActivity;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.encrypted.PreferenceHelper;
import com.cy.privatespace.encrypted.WayBackActivity;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.web.WebInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Binding and changing the backup e-mail against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackupEmailTest {

    @Before
    public void oneUserWithPassword() {
        phoneWithPassword("1234");
    }

    @After
    public void noUserLeft() {
        forgetEverything();
    }

    private static UserInfoObject storedUser() {
        // Reads the user row from the shared private database, which is where the screens store
        // the user id and e-mail.
        return new UserDao(PrivateDbManager.getInstance().getDatabase()).getUserInfo();
    }

    /**
     * Fills both the e-mail field and the confirmation field, then submits.
     */
    private static void submit(BaseEmailActivity screen, String email, String confirm) {
        ((EditText) screen.findViewById(R.id.email_edit)).setText(email);
        ((EditText) screen.findViewById(R.id.confirm_email_edit)).setText(confirm);
        screen.findViewById(R.id.submit_btn).performClick();
    }

    /**
     * Waits for the server's answer, which arrives as an AlertDialog, then compares its message
     * with the given string resource.
     */
    private static void answered(int message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog.getContext().getString(message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void bindEmailGetsAUserIdFromTheServer() throws Exception {
        // no e-mail and no questions: logging in brings up the way-back page (first of every three logins)
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typePassword(login, "1234", false);
        Intent toWayBack = nextStarted(login, WayBackActivity.class); // started last, over the space
        nextStarted(login, SpaceActivity.class);
        // The "number" preference counts logins and reads 1 after this first login.
        assertEquals(1, PreferenceHelper.getInt(login, "number", 0));
        WayBackActivity wayBack = Robolectric.buildActivity(WayBackActivity.class, toWayBack).setup().get();
        wayBack.findViewById(R.id.button_email).performClick();
        Intent toSign = shadowOf(wayBack).getNextStartedActivity();
        assertEquals(SignEmailActivity.class.getName(), toSign.getComponent().getClassName());
        SignEmailActivity sign = Robolectric.buildActivity(SignEmailActivity.class, toSign).setup().get();

        String email = newEmail();
        // The confirmation differs only by a leading "x", so the address itself is valid and only
        // the mismatch error is shown.
        submit(sign, email, "x" + email);
        assertEquals(sign.getString(R.string.reinput_email),
                ((TextView) sign.findViewById(R.id.confirm_email_error_text)).getText().toString());
        // Matching but malformed input reports the format error in the e-mail field instead.
        submit(sign, "not-an-email", "not-an-email");
        assertEquals(sign.getString(R.string.fill_right_email),
                ((TextView) sign.findViewById(R.id.email_error_text)).getText().toString());

        submit(sign, email, email);
        answered(R.string.sign_email_success);
        // The user id exists only after the server accepts the binding.
        String userId = storedUser().getUser_id();
        assertNotNull(userId);
        assertEquals(email, storedUser().getEmail());
        // The server's record for that id must hold the same e-mail as the local row.
        assertEquals(email, new WebInterface().findPwd(userId, "zh").getEmail());
    }

    @Test
    public void changeEmailMovesTheServerRecord() throws Exception {
        // Registers an e-mail directly with the server to get a user id for the change flow.
        String userId = new WebInterface().signEmail(newEmail(), "dev", "", "");
        assertNotNull("no user id from the server", userId);
        // The local user must already carry this id, since the change screen works on an existing
        // binding.
        assertTrue(PasswordUtil.existsUser(userId));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.settings_list);
        // The first settings row opens ChangeEmailActivity.
        rows.performItemClick(null, 0, 0);
        ChangeEmailActivity change = Robolectric.buildActivity(ChangeEmailActivity.class,
                nextStarted(settings, ChangeEmailActivity.class)).setup().get();

        String email = newEmail();
        submit(change, email, email);
        answered(R.string.modify_email_success);
        assertEquals(email, storedUser().getEmail());
        // The server's record under the same user id now holds the new address, so the record was
        // moved rather than recreated.
        assertEquals(email, new WebInterface().findPwd(userId, "zh").getEmail());
    }
}
