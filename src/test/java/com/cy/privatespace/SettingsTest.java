package com.cy.privatespace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.cy.privatespace.util.LanguageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void explore() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("X app locale " + app.getResources().getConfiguration().locale);
        SwithLanguageActivity sw = Robolectric.buildActivity(SwithLanguageActivity.class).setup().get();
        ListView list = sw.findViewById(R.id.languageList);
        System.out.println("X rows " + list.getAdapter().getCount() + " children " + list.getChildCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("X sw locale " + sw.getResources().getConfiguration().locale + " app " + app.getResources().getConfiguration().locale + " finishing " + sw.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("X next " + next);
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        System.out.println("X new activity locale " + s.getResources().getConfiguration().locale);
        System.out.println("X pref " + PreferenceManager.getDefaultSharedPreferences(app).getAll());
    }
}
