/*
 * Test helpers that fill the device media library with image files and wait on the main looper.
 * png makes reproducible images from a seed; add inserts a MediaStore row and writes the bytes at
 * the DATA path the provider reports; rows counts the rows for a path. deviceMediaStore registers
 * MediaStoreProvider so that content resolver calls reach it, and waitFor runs main-thread tasks
 * until a condition holds.
 */
package com.cy.privatespace;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import phone.MediaStoreProvider;

/** 测试用：往设备图库（MediaStore）放图片文件，等后台任务把消息送回主线程。 */
public class PhotoGallery {

    /** w x h 的随机像素 PNG（4 x 4 小于 1 KB，64 x 64 远大于 1 KB） */
    public static byte[] png(int w, int h, long seed) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels, and so the same PNG bytes, for the same w, h and
        // seed; restoreAndDeleteOneAndMany depends on this to rebuild an original.
        Random random = new Random(seed);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // nextInt(0xFFFFFF) gives colours from 0 to 0xFFFFFE.
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** 插入 MediaStore 一行（DCIM/folder/name），把图片字节写到它的 DATA 路径，返回该文件 */
    public static File add(Context context, String folder, String name, byte[] bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + folder);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The file path is read back from the provider, because the path comes from the inserted
        // row and not from this code.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // FileOutputStream does not create folders, so the parent path is made first.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        // A fixed modified time of 1500000000000 ms gives every added photo the same time stamp.
        file.setLastModified(1500000000000L);
        return file;
    }

    /** 图库里 DATA 为 path 的行数 */
    public static int rows(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** 手机的媒体库：stubs 的 MediaStoreProvider（每个测试开始时调用） */
    public static void deviceMediaStore() {
        // 沙盒里第一个测试时外部存储目录表可能还是空的（Environment.isExternalStorageManager 会越界）
        Environment.initForCurrentUser();
        // create with info() attaches the provider so that queries on MediaStore URIs reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStoreProvider.info());
    }

    /** 处理主线程消息，直到条件成立（后台任务完成），最多 10 秒 */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only after a failed check, so the condition always gets at least
        // one check after the deadline passes before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
