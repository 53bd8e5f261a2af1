/*
 * Drives the VIP flows end to end against the backend named by the backend.outbox property, which
 * refuses payment and reports no one as a member. openVipSheet opens the gate for a non-member and
 * clicks through the trial sheet to reach the VipDialog. The two VIP tests share one Calls log,
 * which JUnit creates fresh for each test method, so an empty log means the check is still open
 * and "X" means it ended in one cancel. waitFor and sentCode poll for work that finishes off the
 * main thread: a toast, or a code line appended to the outbox file.
 */
package com.cy.privatespace.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cy.privatespace.R;
import com.cy.privatespace.SettingsActivity;
import com.cy.privatespace.SpaceActivity;
import com.cy.privatespace.pay.MemberInfo;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.view.PromptDialog;
import com.cy.privatespace.view.VipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * VIP jobs against the backend stand-in (-Dbackend.outbox names its outbox log; pay is refused and
 * nobody is a member there): paying ends unpaid, the phone verification, and the return after time
 * away, where no ad can be had.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    private Activity activity;
    /**
     * Collects the gate's callbacks; the VIP tests read it as "" while the check is open and "X"
     * after one cancel.
     */
    private final VipPurchaseManagerTest.Calls calls = new VipPurchaseManagerTest.Calls();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls up to 200 rounds, 50 ms apart (about 10 s). Each round first runs the main looper's
     * queued work, so results posted back from background threads are delivered before the
     * condition is checked; after the last round the test fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The gate of a non-member, through the trial sheet's "开通会员" to the VIP sheet. */
    private VipDialog openVipSheet() {
        // No member record is stored here, so the gate shows the trial sheet; the idle that
        // follows lets that dialog come up before it is looked up.
        VipPurchaseManager.getInstance().checkVipStatus(activity, 3, true, calls);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.trial_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (VipDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void choosingPlanAndPayMethodEndsUnpaid() throws Exception {
        // The phone was verified before (what VipDialog records after a verification).
        ConfigPrefs.setMemberLoginRecord(activity, false);
        VipDialog vip = openVipSheet();
        vip.findViewById(R.id.rl_dialog_vip_card_one).performClick();
        vip.findViewById(R.id.rl_dialog_vip_alipay_pay).performClick();
        vip.findViewById(R.id.tv_dialog_vip_pay).performClick();
        String failed = activity.getString(R.string.pay_failed);
        // Payment runs asynchronously, so the test polls until the latest toast reads the
        // pay_failed string; String.valueOf turns a missing toast into "null", which simply keeps
        // the wait going.
        waitFor(() -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Unpaid: no membership, the sheet stays for another try, the check not ended.
        assertTrue(new MemberInfo(activity).getExpireTime() < System.currentTimeMillis());
        assertTrue(vip.isShowing());
        // An empty log shows that the failed payment fired neither onComplete nor onCancel.
        assertEquals("", calls.log.toString());
        vip.findViewById(R.id.rl_dialog_vip_close).performClick();
        // Closing the sheet is what ends the check, with exactly one cancel.
        assertEquals("X", calls.log.toString());
    }

    /** The last code the stand-in "sent" to this number. */
    static String sentCode(String phone) throws Exception {
        // Scans every line of the outbox file and keeps the last one that contains " TO=<phone> ".
        // The spaces on both sides stop a longer number that begins with the same digits from
        // matching. Everything after "CODE=" is taken and trimmed, so "... TO=13900000000
        // CODE=123456" yields "123456". Null means no line has matched yet.
        String code = null;
        for (String line : Files.readAllLines(new File(System.getProperty("backend.outbox")).toPath(), StandardCharsets.UTF_8)) {
            if (line.contains(" TO=" + phone + " ")) code = line.substring(line.indexOf("CODE=") + 5).trim();
        }
        return code;
    }

    @Test
    public void phoneVerificationRefusesWrongCodeAndAcceptsRightOne() throws Exception {
        VipDialog vip = openVipSheet();
        vip.findViewById(R.id.ll_vip_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog);
        // "139" plus the first 8 digits of nanoTime gives an 11-character number; nanoTime must
        // have at least 8 digits, or substring throws.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        ((EditText) prompt.findViewById(R.id.verify_phone_number)).setText(phone);
        prompt.findViewById(R.id.messsage_code).performClick();
        String[] code = new String[1];
        waitFor(() -> {
            try {
                // Assigning inside the condition both stores the code for later use and ends the
                // wait as soon as a matching line appears.
                return (code[0] = sentCode(phone)) != null;
            } catch (Exception e) {
                // A missing or unreadable outbox file counts as not sent yet, so polling continues
                // instead of the test failing at once.
                return false;
            }
        });
        ((CheckBox) prompt.findViewById(R.id.agree_service_checkbox)).setChecked(true);
        EditText codeView = prompt.findViewById(R.id.verify_code);
        // Picks a code that can never equal the one sent: "111111" when the sent code happens to
        // be "000000", and "000000" otherwise.
        codeView.setText(code[0].equals("000000") ? "111111" : "000000");
        prompt.findViewById(R.id.login_click).performClick();
        waitFor(() -> "验证码错误！！！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the prompt open so the user can retry in the same dialog.
        assertTrue(prompt.isShowing());

        codeView.setText(code[0]);
        prompt.findViewById(R.id.login_click).performClick();
        // The prompt closing is the sign that the right code was accepted.
        waitFor(() -> !prompt.isShowing());
        // Verified, but the server says "not a member": the gate does not let it through.
        assertFalse(ConfigPrefs.isMemberLoginRecorded(activity));
        assertEquals("您还不是会员", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isShowing());
        assertEquals("X", calls.log.toString());
        assertNotNull(code[0]);
    }

    @Test
    public void returnAfterFiveMinutesTakesNoAdPathAndScreenStaysUsable() {
        // setup() runs create, start and resume; pausing and stopping then simulates leaving the
        // screen.
        ActivityController<SpaceActivity> home = Robolectric.buildActivity(SpaceActivity.class).setup();
        home.pause().stop();
        // Writes a pause time six minutes back into the "config" preferences, beyond the five
        // minutes in the test name; commit writes it synchronously before the restart reads it.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putLong("name_pausetime", System.currentTimeMillis() - 6 * 60 * 1000).commit();
        home.restart().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The ad request starts 100 ms later; no ad can be had, so the flow ends at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
        // The latest dialog is still the loading dialog, so ending the ad flow opened no further
        // dialog.
        assertEquals(loading, ShadowDialog.getLatestDialog());
        assertEquals("恭喜获得奖励继续", ShadowToast.getTextOfLatestToast());
        // Clicking settings still launches SettingsActivity, which shows the screen is not left
        // blocked.
        home.get().findViewById(R.id.space_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
