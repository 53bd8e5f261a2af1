/*
 * Video helpers for formatting durations and sizes, building thumbnails, saving them as JPEG, and
 * deleting videos together with their MediaStore rows. createAndCacheThumbnail restores a stored
 * file's header with FileDecryptor, reads a frame, and changes the header back with FileCrypto. It
 * then saves a scaled copy next to the file. loadThumbnail reads the file as it is and keeps its
 * results in ResourceReleaser, keyed by path. The size and time constants are package-visible
 * statics shared by the formatters.
 */
package com.cy.privatespace.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.util.ThumbnailCacheHelper.ResourceReleaser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class VideoHelper {
    private static final String TAG = "m0";

    public static void deleteMediaStoreEntry(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        // Single quotes are doubled so the path stays one SQL string literal: a'b.mp4 gives _data
        // = 'a''b.mp4'.
        final String where = MediaStore.Video.Media.DATA + " = '" + path.replaceAll("'", "''") + "'";
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, null);
    }

    static int SECONDS_PER_HOUR = 60 * 60;
    static int SECONDS_PER_MINUTE = 60;
    static DecimalFormat SIZE_FORMAT = new DecimalFormat("#.00");
    static int BYTES_PER_KB = 1024;
    static int BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    static int BYTES_PER_GB = BYTES_PER_KB * BYTES_PER_MB;

    public static String formatDuration(long millis) {
        if (millis <= 0) {
            return "__:__:__";
        }
        // For example, 3725000 ms gives 3725 s: 1 h, then 125 s left gives 2 min, and 5 s, so
        // 01:02:05. Fields are only padded to two digits, so 100 hours or more print as three.
        long totalSeconds = millis / 1000;
        String hours = String.valueOf(totalSeconds / SECONDS_PER_HOUR);
        String minutes = String.valueOf((totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
        String seconds = String.valueOf(totalSeconds % SECONDS_PER_MINUTE);
        return (hours.length() == 1 ? "0" + hours : hours) + ":"
                + (minutes.length() == 1 ? "0" + minutes : minutes) + ":"
                + (seconds.length() == 1 ? "0" + seconds : seconds);
    }

    public static String formatDurationFromString(String millisStr) {
        String output;
        if (millisStr == null) {
            output = "__:__:__";
        } else {
            // A non-numeric string throws NumberFormatException to the caller; only null gets the
            // placeholder.
            long millis = Long.parseLong(millisStr);
            output = formatDuration(millis);
        }
        return output;
    }

    // 将文件转换为兆输出形如 00.00M
    public static String formatSizeMb(long sizeBytes) {
        double sizeMb = (sizeBytes * 1d + 0d) / BYTES_PER_MB;
        String formatted = VideoHelper.SIZE_FORMAT.format(sizeMb);
        String output;
        // The pattern #.00 drops the leading zero below 1, so it is added back. 524288 bytes
        // format as .50 and give 0.50M, while 1572864 bytes give 1.50M.
        if (sizeMb < 1) {
            output = "0" + formatted + "M";
        } else {
            output = formatted + "M";
        }
        return output;
    }

    public static String formatSizeFromString(String sizeBytesStr) {
        String result;
        try {
            // Null or non-numeric input ends in NumberFormatException, which yields an empty
            // string.
            long sizeBytes = Long.valueOf(sizeBytesStr);
            result = formatSizeMb(sizeBytes);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * The file header is restored before the frame is read and changed back afterwards. Because
     * the frame extraction's exception is caught, the second XOR runs even when extraction throws.
     */
    public static Bitmap createAndCacheThumbnail(String outThumbPath, int width, int heigth, int mediaKind) {
        // 解密
        FileDecryptor.decryptFileWithLog(outThumbPath);
        Bitmap thumbnail = null;

        try {
            thumbnail = ThumbnailUtils.createVideoThumbnail(outThumbPath, mediaKind);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加密
        FileCrypto.xorPathLegacy(outThumbPath);
        if (thumbnail == null) {

            // When no frame could be read, the video icon is used, so the later steps always have
            // a bitmap.
            thumbnail = BitmapFactory.decodeResource(PrivateSpaceApplication.appContext.getResources(),
                    R.drawable.ic_vidicon);
        }

        String widthInfo = "w" + thumbnail.getWidth();
        String heightInfo = "h" + thumbnail.getHeight();
        // OPTIONS_RECYCLE_INPUT recycles the full-size source, so only the scaled bitmap stays
        // usable.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(thumbnail, width, heigth,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // 去掉扩展名作为缩略图路径
        String path = outThumbPath.substring(0, outThumbPath.lastIndexOf("."));
        String pathInfo = "getEncyVideoThumbnailNew: " + path;
        // path is the video path without its extension, so /x/a.bin gives /x/a; a path with no dot
        // makes substring throw. A file that already exists there is kept, not overwritten.
        File file = new File(path);
        if (!file.exists()) {
            saveBitmap(path, bitmap);
        }
        return bitmap;
    }

    public static Bitmap loadThumbnail(String path, int width, int heigth, int mediaKind) {
        // A cached bitmap is returned as is, whatever width and height are asked for now.
        if (ResourceReleaser.hasBitmap(path)) {
            return ResourceReleaser.getBitmap(path);
        } else {
            // Unlike createAndCacheThumbnail, this reads the file without restoring its header.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, mediaKind);
            if (thumbnail == null) {
                thumbnail = BitmapFactory.decodeResource(PrivateSpaceApplication.appContext.getResources(),
                        R.drawable.ic_vidicon);
            }

            Logger.logInfo(TAG, "w" + thumbnail.getWidth());
            Logger.logInfo(TAG, "h" + thumbnail.getHeight());
            Bitmap destBitmap = ThumbnailUtils.extractThumbnail(thumbnail, width, heigth,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

            ResourceReleaser.putBitmap(path, destBitmap);
            return destBitmap;
        }
    }

    public static void scanDirectory(Context context, String path) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_DIR");
        File file = new File(path);
        // The intent carries the directory as a Uri from FileIntentUtil.
        intent.setData(FileIntentUtil.getUriForFile(context, file));
        context.sendBroadcast(intent);
    }

    // 删除外部文件的媒体数据库
    public static void deleteVideoFile(Context context, String flPath) {
        if (new File(flPath).exists()) {
            // The MediaStore row is removed only after the file is deleted, or when the file is
            // already gone. A failed delete keeps the row.
            if (FileUtils.deleteQuietly(new File(flPath))) {
                // 删除成功
                Logger.logInfo(TAG, "删除系统内部视频成功：" + flPath);
                deleteMediaStoreEntry(context, flPath);
            } else {
                // 删除失败
                Logger.logInfo(TAG, "删除系统内部视频失败：" + flPath);
            }
        } else {
            Logger.logInfo(TAG, "删除系统内部视频_已删除：" + flPath);
            deleteMediaStoreEntry(context, flPath);
        }
    }

    // 将图片以JPEG保存到指定路径
    public static void saveBitmap(String path, Bitmap bitmap) {
        boolean has = new File(path).exists();
        if (!has) {
            // Missing parent directories are created before writing.
            File file = new File(path);
            // 隐藏第一个视频时加密目录还不存在
            file.getParentFile().mkdirs();
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                // Saved as JPEG at quality 80. On IOException the partial file is deleted, so the
                // exists check lets a later call try again.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                outStream.flush();
            } catch (IOException e) {
                String error = "fail!" + e.toString();
                e.printStackTrace();
                file.delete();

            }
        }
    }

    public static void createThumbnailIfMissing(String thumbPath,String outThumbPath) {
        if (!new File(thumbPath).exists()) {
            // A 200 by 140 dp size is converted to pixels. The MICRO_KIND frame of the file at
            // outThumbPath is used, and the result is saved to thumbPath.
            int display_thumbnail_width = CommonUtil.dp2px(200);
            int display_thumbnail_height = CommonUtil.dp2px(140);
            Bitmap bitmap = loadThumbnail(outThumbPath, display_thumbnail_width, display_thumbnail_height,
                    MediaStore.Video.Thumbnails.MICRO_KIND);
            saveBitmap(thumbPath, bitmap);
        }
    }

}
