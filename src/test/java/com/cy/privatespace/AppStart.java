package com.cy.privatespace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.io.File;
import java.io.FileOutputStream;

import phone.SmsContactsProvider;

/**
 * Starts the app the way a phone would, with nothing else: Robolectric builds the Application from
 * the manifest, the launcher activity is started, every activity the app starts is handed on, and a
 * PNG of each screen reached is saved under ${bdir}/screens (target/screens by default).
 * On first launch the agreement dialog is answered with "同意" as a user would.
 * Run: mvn -B test -Dtest=AppStart (the name does not end in Test, so the normal suite skips it).
 * The backend stand-in (stubs/com/cy/stubserver) may be running or not; with it stopped the app's
 * settings request fails and the start goes on as the app's code decides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private File screens = new File(System.getProperty("bdir", "target"), "screens");
    private int shot;

    @Test
    public void start() throws Exception {
        // 手机自带的短信与联系人数据
        Robolectric.buildContentProvider(SmsContactsProvider.class).create(SmsContactsProvider.info());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
        // 手机的共享存储
        ShadowEnvironment.addExternalDir("sdcard");
        screens.mkdirs();

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 10 && activity != null; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            save(activity, dialog != null && dialog.isShowing() ? dialog : null);
            View agree = dialog != null && dialog.isShowing()
                    ? dialog.getWindow().findViewById(R.id.privacy_protocol_dialog_sure) : null;
            if (agree != null) {
                agree.performClick();
            }
            Intent next = nextStarted(activity, 30000);
            if (next == null) {
                System.out.println("AppStart: stays on " + activity.getClass().getSimpleName());
                break;
            }
            System.out.println("AppStart: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /** The next activity the app starts, waiting for replies from the network as a phone would. */
    private Intent nextStarted(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (activity.isFinishing()) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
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
