/*
 * Helpers for the video screens. They build thumbnails from video files, calling DecryptUtils
 * before and EncryptUtils after frame extraction, and share results through BitmapCache keyed by
 * path. They tell the media scanner about files, and delete files together with their MediaStore
 * rows. They turn millisecond durations and byte sizes into display text. They also keep the last
 * played video's two fields in the "user_info" SharedPreferences.
 */
package com.cy.privatespace.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.cy.privatespace.entity.Video;
import com.cy.privatespace.util.cache.BitmapCache;
import com.jx.privatespace.R;

import java.io.File;
import java.text.DecimalFormat;

public class VideoUtils {
    private static final String TAG = "VideoUtils";
    public VideoUtils() {
    }

    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";

    public static Bitmap getEncyVideoThumbnail(Context mContext, String filePath, int width, int height, int kind) {
        // A hit returns the cached bitmap without touching the file, including a failure
        // placeholder cached by an earlier call.
        if (BitmapCache.contains(filePath)) {
            return BitmapCache.get(filePath);
        }
        LogUtils.d(TAG,"解密");
        // The extractor reads the path between decryptVideo and encryptVideo; encryptVideo runs
        // before the null check, so it happens whether or not a frame was produced.
        DecryptUtils.decryptVideo(filePath);
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        LogUtils.d(TAG,"加密");
        EncryptUtils.encryptVideo(filePath);
        // On failure the placeholder drawable is cached under the path, so later calls return it
        // without decrypting again.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.photo_load_failed);
            BitmapCache.put(filePath, bitmap);
            return bitmap;
        }
        // 中裁剪出缩略图。
        LogUtils.d(TAG,"w"+bitmap.getWidth());
        LogUtils.d(TAG,"h"+bitmap.getHeight());
        // extractThumbnail scales and center-crops to exactly width by height, and
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the returned bitmap stays
        // usable.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        BitmapCache.put(filePath, bitmap);
        return bitmap;
    }

    /**
     * Same decrypt, extract, encrypt sequence as getEncyVideoThumbnail but without BitmapCache:
     * each call reads the file again, and a failed extraction returns null instead of a
     * placeholder.
     */
    public static Bitmap getEncyVideoThumbnailNew(String filePath, int width, int height, int kind) {
        LogUtils.d(TAG,"解密");
        DecryptUtils.decryptVideo(filePath);
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        LogUtils.d(TAG,"加密");
        EncryptUtils.encryptVideo(filePath);
        if (bitmap == null) {
            return null;
        }
        // 中裁剪出缩略图。
        LogUtils.d(TAG,"w"+bitmap.getWidth());
        LogUtils.d(TAG,"h"+bitmap.getHeight());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * No decrypt step here, and only successful results are cached, so a null result is retried on
     * the next call.
     */
    public static Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
        if (BitmapCache.contains(filePath)) {
            return BitmapCache.get(filePath);
        }

        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap == null) {
            return null;
        }

        // 中裁剪出缩略图。
        LogUtils.d(TAG,"w"+bitmap.getWidth());
        LogUtils.d(TAG,"h"+bitmap.getHeight());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        BitmapCache.put(filePath, bitmap);
        return bitmap;
    }

    public static void notifyVideoSys(Context context, String filePath) {
        // Asks the media scanner to index this one file, using the URI built by FileIntentUtil.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(FileIntentUtil.getUriForFile(context,new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    //通知图库更新
    public static void notifyVideoDir(Context context, String filePath) {
        Uri mUri = FileIntentUtil.getUriForFile(context,new File(filePath));
        Intent intent = new Intent();
        intent.setAction(ACTION_MEDIA_SCANNER_SCAN_DIR);
        intent.setData(mUri);
        context.sendBroadcast(intent);
    }

    /**
     * 删除媒体库和本地视频
     */
    public static void removeVideo(Context context, String filePath) {
        File file = new File(filePath);
        // The MediaStore row is removed when the file is deleted or already absent; if deletion
        // fails the row is kept, matching the file still on disk.
        if(file.exists()) {
            if (FileUtils.deleteQuietly(new File(filePath))) {
                LogUtils.d(TAG, "删除系统内部视频成功：" + filePath);
                deleteMediaStoreVideo(context, filePath);
            } else {
                LogUtils.d(TAG,"删除系统内部视频失败："+ filePath);
            }
        } else {
            LogUtils.d(TAG, "删除系统内部视频_已删除："+ filePath);
            deleteMediaStoreVideo(context, filePath);
        }
    }

    /**
     * 删除媒体库中的视频记录
     */
    public static void deleteMediaStoreVideo(Context context, String filePath) {
        ContentResolver resolver = context.getContentResolver();
        // Single quotes in the path are doubled to keep the SQL literal intact, e.g. /v/it's.mp4
        // gives _data = '/v/it''s.mp4'.
        String where = MediaStore.Video.Media.DATA + " = " + "'" + filePath.replaceAll("'", "''") + "'";
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, null);
    }

    static int day = 3600 * 24;
    static int hour = 3600;
    static int min = 60;

    public static String formatDuration(long duration) {
        // Example: 3725000 ms becomes 3725 s, giving hours 1, minutes 125 / 60 = 2 and seconds 5,
        // so "01:02:05"; parts are padded only up to two digits, so 100 hours prints three.
        if(duration <= 0) {
            return "__:__:__";
        }

        duration = duration / 1000;

        StringBuilder sb = new StringBuilder();
        String hourStr = String.valueOf(duration / hour);
        String minStr = String.valueOf(duration % hour / min);
        String secondStr = String.valueOf(duration % min);

        if(hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }
        sb.append(hourStr);
        sb.append(":");

        if(minStr.length() == 1) {
            minStr = "0" + minStr;
        }
        sb.append(minStr);
        sb.append(":");

        if(secondStr.length() == 1) {
            secondStr = "0" + secondStr;
        }
        sb.append(secondStr);

        return sb.toString();
    }

    public static String formatDuration(String duration) {
        if(duration == null) {
            return "__:__:__";
        }

        // A non-numeric string makes Long.parseLong throw NumberFormatException, which is not
        // caught here.
        return formatDuration(Long.parseLong(duration));
    }

    /**
     * "#.00" prints two decimals but no integer digit below one, e.g. 0.3 formats as ".30".
     */
    static DecimalFormat df = new DecimalFormat("#.00");

    static int K = 1024;
    static int M = 1024 * 1024;
    static int G = 1024 * M;

    /**
     * 格式化输入为M为单位
     */
    public static String formatSize(long size) {
        double szie = (size);
        double fSize = szie / M;
        // 0.3M 的形式
        StringBuilder sb = new StringBuilder();
        // The added "0" supplies that missing digit, so 314572 bytes gives "0.30M" while 1572864
        // bytes gives "1.50M".
        if (fSize < 1.0) {
            sb.append("0");
            sb.append(df.format(fSize));
            sb.append("M");
            return sb.toString();
        } else {
            sb.append(df.format(fSize));
            sb.append("M");
            return sb.toString();
        }
    }

    public static String formatSize(String size) {
        // Text that is not a whole number, null included, prints a stack trace and returns an
        // empty string.
        try {
            return formatSize(Long.valueOf(size));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void getVideoTime() {
    }

    public static Video getLastPlayVideo(Context context) {
        LogUtils.e(TAG,"得到上次播放的视频信息");
        // The returned Video is never null; its fields are null when nothing was stored.
        Video v = new Video();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        v.fileNameFrom = sharedPreferences.getString("last_v_f", null);
        v.filePathNew = sharedPreferences.getString("last_v_n", null);

        LogUtils.e(TAG,"得到播放记录：v:f:"+ v.fileNameFrom);
        LogUtils.e(TAG,"得到播放记录：v:n:"+ v.filePathNew);

        return v;
    }

    public static void setPlayVideo(Context mContext, Video v) {
        LogUtils.e(TAG,"加入播放记录：v:f:"+ v.fileNameFrom);
        LogUtils.e(TAG,"加入播放记录：v:n:"+ v.filePathNew);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        // Each key goes through its own editor and synchronous commit, so the two values are
        // separate writes.
        sharedPreferences.edit().putString("last_v_f", v.fileNameFrom).commit();
        sharedPreferences.edit().putString("last_v_n", v.filePathNew).commit();
    }

    public static void clearPlayVideo(Context context, Video v) {
        LogUtils.e(TAG,"清除播放记录");
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        // Afterwards getLastPlayVideo returns a Video whose fields are null.
        sharedPreferences.edit().remove("last_v_f").commit();
        sharedPreferences.edit().remove("last_v_n").commit();
    }
}
