package com.cy.privatespace;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** 测试用：往设备图库（MediaStore）放图片文件，等后台任务把消息送回主线程。 */
public class PhotoGallery {

    /** w x h 的随机像素 PNG（4 x 4 小于 1 KB，64 x 64 远大于 1 KB） */
    public static byte[] png(int w, int h, long seed) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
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
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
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

    /**
     * 真机的媒体库可按 DATA 条件删除集合里的行；Robolectric 的 FakeMediaProvider 只按行 id 删除，
     * 这里在它外面补上前者（每个测试开始时调用）
     */
    public static void deviceMediaStore() {
        // 沙盒里第一个测试时外部存储目录表可能还是空的（Environment.isExternalStorageManager 会越界）
        Environment.initForCurrentUser();
        ContentProvider fake = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                return fake.query(uri, projection, selection, args, sortOrder);
            }

            @Override
            public String getType(Uri uri) {
                return fake.getType(uri);
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return fake.insert(uri, values);
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return fake.update(uri, values, selection, args);
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                Cursor rows = fake.query(uri, new String[]{MediaStore.Images.Media._ID}, selection, args, null);
                int count = 0;
                while (rows.moveToNext()) {
                    count += fake.delete(ContentUris.withAppendedId(uri, rows.getLong(0)), null, null);
                }
                rows.close();
                return count;
            }
        });
    }

    /** 处理主线程消息，直到条件成立（后台任务完成），最多 10 秒 */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
