/*
 * Tests the VIP gate's decision and its single-callback rule. A member record is written with
 * setMemberUntil; with a future expiry checkVipStatus completes at once, and otherwise it shows
 * TrialDialog, which can lead to VipDialog. Each test drives the sheets with clicks or back
 * presses, calling idle() in between so that shown and dismissed dialogs take effect. It then
 * checks Calls.log, which receives one letter per callback.
 */
package com.cy.privatespace.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.cy.privatespace.R;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.view.TrialDialog;
import com.cy.privatespace.view.VipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The VIP gate: a member passes at once; a non-member (or an expired member) gets the trial / VIP
 * sheet, and each check ends with exactly one callback.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseManagerTest {

    /** Counts the callbacks of one check: "C" for onComplete, "X" for onCancel. */
    static class Calls implements VipPurchaseManager.ConfirmCallback {
        /**
         * One letter per callback in call order, so "XX" or "CX" would reveal a check ending more
         * than once.
         */
        final StringBuilder log = new StringBuilder();

        @Override
        public void onComplete() {
            log.append('C');
        }

        @Override
        public void onCancel() {
            log.append('X');
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Membership as the server or a payment stores it: THEUSERINFO with memberExpireTime. */
    static void setMemberUntil(Activity activity, long expireTime) {
        // Saves user-info JSON with an empty phone, memberType "2" and the expiry as a quoted
        // millisecond string; the gate's verdict follows memberExpireTime compared with the
        // current time.
        ConfigPrefs.setUserInfo(activity, "{\"mobilePhone\":\"\",\"memberType\":\"2\",\"memberExpireTime\":\"" + expireTime + "\"}");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberPassesAtOnceWithoutSheet() {
        // Expires one day from now (86,400,000 ms); the L suffix keeps the product in long
        // arithmetic.
        setMemberUntil(activity, System.currentTimeMillis() + 24 * 3600 * 1000L);
        Calls calls = new Calls();
        VipPurchaseManager.getInstance().checkVipStatus(activity, 3, true, calls);
        idle();
        assertEquals("C", calls.log.toString());
        // Null means no dialog was shown during this test, so the member passed without any sheet.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void expiredMemberGetsTrialSheetAndClosingCancelsOnce() {
        // Expired one second ago, so the stored membership counts as lapsed and the gate treats
        // the user as a non-member.
        setMemberUntil(activity, System.currentTimeMillis() - 1000);
        Calls calls = new Calls();
        VipPurchaseManager.getInstance().checkVipStatus(activity, 1, true, calls);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof TrialDialog);
        assertTrue(sheet.isShowing());
        // Nothing is reported while the sheet waits for the user.
        assertEquals("", calls.log.toString());
        sheet.findViewById(R.id.rl_dialog_vip_close).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertEquals("X", calls.log.toString());
    }

    @Test
    public void nonMemberLargeBatchHasNoTrialAndGetsVipSheet() {
        Calls calls = new Calls();
        VipPurchaseManager.getInstance().checkVipStatus(activity, 2, false, calls);
        idle();
        Dialog trial = ShadowDialog.getLatestDialog();
        // With these arguments (2, false) the trial sheet hides its ad-trial option, leaving only
        // the route to the VIP sheet.
        assertEquals(View.GONE, trial.findViewById(R.id.trial_dialog_agree).getVisibility());
        trial.findViewById(R.id.trial_dialog_confirm).performClick();
        idle();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipDialog);
        assertTrue(vip.isShowing());
        // Moving from the trial sheet to the VIP sheet does not end the check.
        assertEquals("", calls.log.toString());
        // Back leaves the sheet: one cancel, the action not done.
        vip.onBackPressed();
        idle();
        assertFalse(vip.isShowing());
        assertEquals("X", calls.log.toString());
    }

    @Test
    public void backOnTrialSheetCancelsOnce() {
        Calls calls = new Calls();
        VipPurchaseManager.getInstance().checkVipStatus(activity, 3, true, calls);
        idle();
        // Back on the trial sheet alone, before it leads anywhere, must also end the check with
        // exactly one cancel.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertEquals("X", calls.log.toString());
    }

    @Test
    public void watchAdWithNoAdEndsByAdManagersRuleOnce() {
        // No ad can be had here: AdManager ends the ad flow as done (shown, final), the code's own
        // rule for a small batch.
        Calls calls = new Calls();
        VipPurchaseManager.getInstance().checkVipStatus(activity, 1, true, calls);
        idle();
        Dialog trial = ShadowDialog.getLatestDialog();
        // The agree option starts the ad path, and with no ad available that path finishes the
        // check.
        trial.findViewById(R.id.trial_dialog_agree).performClick();
        idle();
        assertFalse(trial.isShowing());
        // A single "C" shows the missing ad still counts as completed and was reported only once.
        assertEquals("C", calls.log.toString());
    }
}
