package com.cy.privatespace;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpPhotoProbeTest {
    @Test
    public void probe() throws Exception {
        System.out.println("EXT=" + Environment.getExternalStorageDirectory());
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, "/x/y.jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri u = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        System.out.println("URI=" + u);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        System.out.println("CURSOR=" + c + " " + (c == null ? -1 : c.getCount()));
    }
}
