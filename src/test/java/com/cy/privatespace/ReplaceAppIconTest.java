/*
 * Robolectric tests walk the launcher-icon change from the home grid's icon tile to the icon
 * screen, through a tile pick and confirm, and back to the home screen's result handling. After
 * each pick they check which entry component the package manager reports as enabled and which icon
 * item id is stored. The shared setup stores a member whose membership runs for one more day, so
 * the member gate passes. The non-member test overwrites that with member type "0" and expects the
 * trial dialog, with both entry components left unchanged. changeIcon depends on openFromHome
 * returning the exact request intent so the result can be delivered back to the same home
 * activity.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.view.TrialDialog;
import com.cy.privatespace.view.dialog.AppReplaceIconDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 更换桌面图标：首页的图标宫格 → 选图标 → 会员关 → 换启用的入口组件 → 回首页提示。 */
@RunWith(RobolectricTestRunner.class)
public class ReplaceAppIconTest {

    private Application app;
    private PackageManager pm;

    /**
     * Runs before each test. It stores user info with member type "2" and an expiry 24 hours from
     * now, and sets version type "0". Every test therefore starts as a current member unless it
     * overwrites this.
     */
    @Before
    public void member() {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        // 24 * 3600 * 1000L is 86,400,000 ms, one day; the L suffix keeps the multiplication in
        // long arithmetic.
        long expire = System.currentTimeMillis() + 24 * 3600 * 1000L;
        ConfigPrefs.setUserInfo(app, "{\"mobilePhone\":\"\",\"memberType\":\"2\",\"memberExpireTime\":\"" + expire + "\"}");
        ConfigPrefs.setVersionType(app, "0");
    }

    /**
     * Returns the enabled setting of a component in this package, named by class.
     * COMPONENT_ENABLED_STATE_DEFAULT means the app has never changed that component's setting.
     */
    private int state(String cls) {
        return pm.getComponentEnabledSetting(new ComponentName(app, cls));
    }

    /** The home grid's icon tile opens the icon screen for a result. */
    private Intent openFromHome(SpaceActivity space) {
        GridView tiles = space.findViewById(R.id.space_grid);
        // populateItems lays out the adapter's children so getChildAt returns a real tile. The
        // loop clicks every tile whose label equals the icon-tile string. If none matches, no
        // activity is started and reading .intent throws.
        shadowOf(tiles).populateItems();
        for (int i = 0; i < tiles.getCount(); i++) {
            TextView text = tiles.getChildAt(i).findViewById(R.id.space_item_text);
            if (text.getText().toString().equals(space.getString(R.string.space_item_reicon))) {
                shadowOf(tiles).performItemClick(i);
            }
        }
        return shadowOf(space).getNextStartedActivityForResult().intent;
    }

    /** From the home grid's icon tile: pick tile (a RelativeLayout id), confirm; back home with the result. */
    private void changeIcon(int tile, String expectedName) {
        // Each call builds a fresh home activity, so the result is delivered to the same activity
        // that started the icon screen.
        SpaceActivity space = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        Intent next = openFromHome(space);
        ReplaceAppIconActivity screen = Robolectric.buildActivity(ReplaceAppIconActivity.class, next).setup().get();
        screen.findViewById(tile).performClick();
        screen.findViewById(R.id.btn_enter).performClick();
        assertTrue(screen.isFinishing());
        // Confirm must finish the screen with result code 200. That code and the result intent are
        // then passed to the home activity under the original request intent.
        assertEquals(200, shadowOf(screen).getResultCode());
        shadowOf(space).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Draining the main looper runs any work the result handler posted, so the prompt dialog
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AppReplaceIconDialog dialog = (AppReplaceIconDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(expectedName, ((TextView) dialog.findViewById(com.jx.privatespace.R.id.image_replaceicon_name)).getText().toString());
        // Closing the prompt through its back view leaves no open dialog from this call when the
        // next changeIcon call reads the latest one.
        dialog.findViewById(com.jx.privatespace.R.id.iv_back).performClick();
    }

    @Test
    public void changeLauncherIconTwice() {
        changeIcon(R.id.rl_btn_theme_two, "天气");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.cy.privatespace.RecycleActivity1"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.cy.privatespace.SplashActivity"));
        assertEquals(1, ConfigPrefs.getIconItemId(app));

        changeIcon(R.id.rl_btn_theme_four, "联系我们");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("com.cy.privatespace.RecycleActivity3"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("com.cy.privatespace.RecycleActivity1"));
        assertEquals(3, ConfigPrefs.getIconItemId(app));
    }

    @Test
    public void nonMemberGetsTrialSheetAndTheIconStays() {
        // Overwrites the member set up before the test with member type "0" and expiry "0", making
        // the user a non-member.
        ConfigPrefs.setUserInfo(app, "{\"mobilePhone\":\"\",\"memberType\":\"0\",\"memberExpireTime\":\"0\"}");
        SpaceActivity space = Robolectric.buildActivity(SpaceActivity.class).setup().get();
        ReplaceAppIconActivity screen = Robolectric.buildActivity(ReplaceAppIconActivity.class, openFromHome(space)).setup().get();
        screen.findViewById(R.id.rl_btn_theme_two).performClick();
        screen.findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm is blocked: the latest dialog is the trial sheet, the screen stays open, and
        // both entries are still DEFAULT, meaning they were never touched.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TrialDialog);
        assertFalse(screen.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("com.cy.privatespace.RecycleActivity1"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state("com.cy.privatespace.SplashActivity"));
    }
}
