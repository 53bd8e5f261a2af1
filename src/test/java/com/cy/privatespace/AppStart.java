package com.cy.privatespace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.cy.privatespace.encrypted.WayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.TreeMap;

import phone.MediaStoreProvider;
import phone.SmsContactsProvider;

/**
 * Starts the app the way a phone would, with nothing else: Robolectric builds the Application from
 * the manifest, the launcher activity is started, every activity the app starts is handed on (the one
 * below is paused, a finished one is destroyed and the one under it comes back) and a PNG of each
 * screen reached is saved under ${bdir}/screens (target/screens by default).
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dbdir=DIR] (the name does not end
 * in Test, so the normal suite skips it). The user's part, given on the command line:
 *   -Danswer=disagree   taps "不同意" in the first-launch agreement (default "同意");
 *   -Dpassword=1357     on the home grid taps the 密码 tile, types the password twice, leaves the app
 *                       and opens it again from the launcher, types it on the login screen and skips
 *                       the recovery set-up prompt (暂不设置).
 * The backend stand-in (stubs/com/cy/stubserver) may be running or not; with it stopped the app's
 * settings request fails and the start goes on as the app's code decides. At the end the app's
 * settings file (shared_prefs config) is printed, as the phone holds it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class AppStart {

    private static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    private final File screens = new File(System.getProperty("bdir", "target"), "screens");
    private final String answer = System.getProperty("answer", "agree");
    private final String password = System.getProperty("password", "");
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private boolean tileTapped;
    private int shot;

    @Test
    public void start() throws Exception {
        // 手机自带的短信与联系人数据
        Robolectric.buildContentProvider(SmsContactsProvider.class).create(SmsContactsProvider.info());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
        // 手机的媒体库
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStoreProvider.info());
        // 手机的共享存储
        ShadowEnvironment.addExternalDir("sdcard");
        screens.mkdirs();
        for (File old : screens.listFiles((d, n) -> n.endsWith(".png"))) {
            old.delete();
        }

        launch();
        if (tileTapped) {
            System.out.println("AppStart: the user leaves the app and opens it again");
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            launch();
        }
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("AppStart: stored settings (shared_prefs config): "
                + new TreeMap<>(app.getSharedPreferences("config", Context.MODE_PRIVATE).getAll()));
    }

    /** From the launcher icon until the app stays on one screen or closes. */
    private void launch() throws Exception {
        stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
        for (int i = 0; i < 12; i++) {
            ActivityController<? extends Activity> top = stack.peek();
            Activity activity = top.get();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            save(activity, dialog != null && dialog.isShowing() ? dialog : null);
            userActs(activity, dialog != null && dialog.isShowing() ? dialog : null);
            // the splash waits for the reply to its settings request
            List<Intent> started = nextStarted(activity, activity instanceof SplashActivity ? 30000 : 1000);
            if (!started.isEmpty()) {
                // each one started goes on top of the one before (standard launch mode); as on a
                // phone the one below is paused, the new one comes up, then the one below stops
                for (Intent next : started) {
                    System.out.println("AppStart: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
                    ActivityController<? extends Activity> below = stack.pop().pause();
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> shown = Robolectric.buildActivity(type, next).setup();
                    if (below.get().isFinishing()) {
                        below.stop().destroy();
                    } else {
                        below.stop();
                        stack.push(below);
                    }
                    stack.push(shown);
                }
            } else if (activity.isFinishing()) {
                stack.pop().pause();
                if (stack.isEmpty()) {
                    top.stop().destroy();
                    System.out.println("AppStart: " + activity.getClass().getSimpleName() + " finished, the app has closed");
                    return;
                }
                System.out.println("AppStart: " + activity.getClass().getSimpleName() + " finished, back to "
                        + stack.peek().get().getClass().getSimpleName());
                stack.peek().restart().resume();
                top.stop().destroy();
            } else {
                System.out.println("AppStart: stays on " + activity.getClass().getSimpleName());
                return;
            }
        }
    }

    /** What the user does on a screen: answer the agreement, set the password, log in, skip the recovery setup. */
    private void userActs(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.getWindow().findViewById(R.id.privacy_protocol_dialog_sure) != null) {
            System.out.println("AppStart: the user answers the agreement: " + answer);
            dialog.getWindow().findViewById(answer.equals("disagree")
                    ? R.id.privacy_protocol_dialog_exit : R.id.privacy_protocol_dialog_sure).performClick();
        } else if (password.isEmpty()) {
            return;
        } else if (activity instanceof SpaceActivity && !tileTapped) {
            tileTapped = true;
            GridView tiles = activity.findViewById(R.id.space_grid);
            System.out.println("AppStart: the user taps the tile " + activity.getString(R.string.space_item_pwd));
            tiles.performItemClick(tiles.getChildAt(5), 5, 5);
        } else if (activity instanceof SetPwdActivity) {
            type(activity, password);
            type(activity, password);
        } else if (activity instanceof LoginActivity) {
            type(activity, password);
        } else if (activity instanceof WayBackActivity) {
            System.out.println("AppStart: the user taps 暂不设置，进入私密空间");
            activity.findViewById(R.id.lin_id).performClick();
        }
    }

    private void type(Activity activity, String digits) {
        System.out.println("AppStart: the user types " + digits + " on " + activity.getClass().getSimpleName());
        for (char c : digits.toCharArray()) {
            activity.findViewById(c == '*' ? R.id.key_ : KEYS[c - '0']).performClick();
        }
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.confirm_button).performClick();
        }
    }

    /** The activities the app starts next, oldest first, waiting for replies from the network as a phone would. */
    private List<Intent> nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        long end = System.currentTimeMillis() + timeoutMs;
        while (started.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Intent next;
            // Robolectric hands out the latest first
            while ((next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    started.add(0, next);
                }
            }
            if (activity.isFinishing()) {
                break;
            }
            Thread.sleep(50);
        }
        return started;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        String name = String.format("%02d-%s%s.png", ++shot, activity.getClass().getSimpleName(), dialog != null ? "-dialog" : "");
        try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: screen " + new File(screens, name));
    }
}
