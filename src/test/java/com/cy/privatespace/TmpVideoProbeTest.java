package com.cy.privatespace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.PrivateDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TmpVideoProbeTest {
	@Test
	public void probe() throws Exception {
		ShadowLog.stream = System.out;
		android.content.Context app = MediaPhone.setUp();
		SQLiteDatabase db = PrivateDbManager.getInstance().getDatabase();
		MediaPhone.add(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.mp4", 1700000000);
		EncyVideoPackageActivity folders = Robolectric.buildActivity(EncyVideoPackageActivity.class).setup().get();
		ListView list = folders.findViewById(R.id.lc_package_list);
		MediaPhone.waitFor(() -> list.getCount() == 1);
		MediaPhone.click(list, 0);
		Intent i1 = shadowOf(folders).getNextStartedActivity();
		System.out.println("I1 " + i1 + " " + (i1 == null ? null : i1.getExtras()));
		VideoActivity v = Robolectric.buildActivity(VideoActivity.class, i1).setup().get();
		for (int i = 0; i < 100; i++) { Thread.sleep(20); MediaPhone.idle(); }
		ListView l = v.findViewById(R.id.videoListview);
		System.out.println("COUNT " + l.getCount() + " next=" + shadowOf(v).peekNextStartedActivity() + " dialog=" + ShadowDialog.getLatestDialog());
	}
}
