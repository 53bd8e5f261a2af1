/*
 * Formatting and media-index helpers for audio and video files. It turns millisecond durations
 * into HH:MM:SS and byte counts into megabyte text. deleteSystemMusic deletes a file and then its
 * row from the MediaStore audio table, and the scan methods ask the media scanner to index a
 * single path or the whole external storage root.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

public class VideoFileUtil {
    private static final String TAG = VideoFileUtil.class.getSimpleName();
    static int SECONDS_PER_HOUR = 60 * 60;
    static int SECONDS_PER_MINUTE = 60;
    /**
     * "#.00" always prints two decimals but omits a leading zero, which formatFileSize adds back
     * for values under 1 MB.
     */
    static DecimalFormat SIZE_FORMAT = new DecimalFormat("#.00");
    static int KILOBYTE = 1024;
    static int MEGABYTE = 1024 * KILOBYTE;
    static int GIGABYTE = 1024 * MEGABYTE;

    public static void deleteMusicFromMediaStore(Context context, String path) {

        // Builds the selection as a SQL string literal, doubling each single quote so a path like
        // it's.mp3 stays inside the quotes.
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "_data = '" + path.replaceAll("'", "''") + "'", null);
    }

    public static String formatDuration(long duration) {
        // Zero or negative input returns the placeholder "__:__:__".
        if (duration <= 0) {
            return "__:__:__";
        }

        // Input is in milliseconds. For example, 3723000 becomes 3723 s, which is 1 h, 2 min and 3
        // s, giving "01:02:03"; hours above 99 keep all their digits.
        duration /= 1000;

        String hours = String.valueOf(duration / SECONDS_PER_HOUR);
        String minutes = String.valueOf((duration % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        String seconds = String.valueOf(duration % SECONDS_PER_MINUTE);

        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }
        String result = hours + ":" + minutes + ":" + seconds;

        return result;
    }

    public static String formatDurationFromString(String duration) {
        if (duration == null) {
            return "__:__:__";
        }
        // Null returns the placeholder, but non-numeric text throws NumberFormatException from
        // Long.parseLong.
        long longDuration = Long.parseLong(duration);
        return formatDuration(longDuration);
    }

    public static String formatFileSize(long size) {
        double dSize = size + 0D;

        double dSizeMb = dSize / MEGABYTE;

        String sizeText;
        // 524288 bytes is 0.5 MB, which formats as ".50" and becomes "0.50M"; 3145728 bytes gives
        // "3.00M".
        if (dSizeMb < 1) {
            sizeText = "0" + SIZE_FORMAT.format(dSizeMb) + "M";
        } else {
            sizeText = SIZE_FORMAT.format(dSizeMb) + "M";
        }

        return sizeText;
    }

    public static String formatFileSizeFromString(String size) {
        String sizeText = "";
        try {
            // Null or non-numeric text throws NumberFormatException here, which is printed, and
            // the method returns "".
            sizeText = formatFileSize(Long.valueOf(size));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sizeText;
    }

    public static void scanExternalStorage(Context context) {
        // Requests a scan of the external storage root path with no MIME types and no completion
        // callback.
        MediaScannerConnection.scanFile(context,
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
    }

    public static void broadcastMediaScan(Context context, String path) {
        try {
            // Sends a scan request for the single file, then a MEDIA_MOUNTED broadcast for the
            // external storage root; any exception from either send is printed and swallowed.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://"
                    + path)));
            IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_SCANNER_STARTED");
            intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
            intentFilter.addDataScheme("file");
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://"
                    + Environment.getExternalStorageDirectory().getAbsolutePath())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteSystemMusic(Context context, String filePath) {
        File musicFile = new File(filePath);
        // Same order as the image version: the audio MediaStore row is dropped after a successful
        // delete or when the file is already missing, and kept if the delete fails.
        if (musicFile.exists()) {
            if (FileUtils.deleteQuietly(new File(filePath))) {
                Logger.logInfo(TAG, "删除系统内部视频成功：" + filePath);
                VideoFileUtil.deleteMusicFromMediaStore(context, filePath);
            } else {
                Logger.logInfo(TAG, "删除系统内部视频失败：" + filePath);
            }
        } else {
            Logger.logInfo(TAG, "删除系统内部视频_已删除：" + filePath);
            VideoFileUtil.deleteMusicFromMediaStore(context, filePath);
        }
    }
}
