/*
 * Reads and manages gallery images through the platform MediaStore, and decodes image files into
 * downsampled Bitmaps. getPhotos lists large JPEG and PNG images. removePhoto deletes a file and
 * then its MediaStore row through deleteMediaStoreImages, and notifyImageSys asks the media
 * scanner to index a file. The decode helpers share one pattern: a bounds-only pass fills outWidth
 * and outHeight, a sample size is derived from them, and a second pass does the real decode.
 * getEncyBitmap wraps that pattern in DecryptUtils.decryptImg and EncryptUtils.encryptImg calls
 * and keeps its results in BitmapCache, keyed by path.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cy.privatespace.entity.ImageSys;
import com.cy.privatespace.util.cache.BitmapCache;
import com.jx.privatespace.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoUtils {
    private static final String TAG = PhotoUtils.class.getSimpleName();
    private static final int REVERSE_LENGTH = 1024;

    /**
     * Appends one ImageSys per matching external image to image, and that image's path to images,
     * so the two lists stay index-aligned; neither list is cleared first. Only rows over 100000
     * bytes with MIME type image/jpeg or image/png come back, newest DATE_MODIFIED first. Size,
     * width, height and date are kept as raw column strings.
     */
    public static void getPhotos(Context context, List<ImageSys> image, List<String> images) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri_content = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, MediaStore.Images.Media.SIZE + ">? and (" + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?" + " )",
                new String[]{"100000",
                        "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        String path = "";
        while (cursor.moveToNext()) {
            path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            ImageSys temp = new ImageSys();
            temp.path = path;
            temp.size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            temp.width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            temp.height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            temp.dataModified = cursor.getString(cursor.getColumnIndex(
                    MediaStore.Images.Media.DATE_MODIFIED));
            image.add(temp);

            Log.e("path", path);
            images.add(path);
        }
        LogUtils.e(TAG, "size" + images.size());
        cursor.close();
    }

    /**
     * 移除系统内部图片
     *
     * @param context
     * @param mPhotoPath
     */
    public static void removePhoto(Context context, String mPhotoPath) {

        File file = new File(mPhotoPath);
        // If the delete fails, the MediaStore row is kept and the gallery still lists the file. If
        // the file is already gone, its row is still removed so no stale entry remains.
        if (file.exists()) {
            //内部图片文件删除
            if (com.cy.privatespace.util.FileUtils.deleteQuietly(new File(mPhotoPath))) {
                LogUtils.d(TAG, "删除系统内部图片成功：" + mPhotoPath);
                //通知媒体更新
                deleteMediaStoreImages(context, mPhotoPath);
            } else {
                LogUtils.d(TAG, "删除系统内部图片失败：" + mPhotoPath);
            }
        } else {
            LogUtils.d(TAG, "删除系统内部图片_已删除：" + mPhotoPath);
            //通知媒体更新
            deleteMediaStoreImages(context, mPhotoPath);
        }
    }

    /**
     * 删除系统图片库中的记录
     */
    public static void deleteMediaStoreImages(Context context, String file) {
        // Deletes every external image row whose DATA column equals the given path. Any Throwable
        // is swallowed, so the caller gets no sign of success or failure.
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + " = ?",
                    new String[]{file});
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * 得到解密压缩后的图片，读取后重新加密原文件
     *
     * @param context
     * @param imgPath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap getEncyBitmap(Context context, String imgPath, int reqWidth, int reqHeight) {
        // A cache hit returns without touching the file, so decryptImg and encryptImg run only on
        // a miss.
        if (BitmapCache.contains(imgPath)) {
            return BitmapCache.get(imgPath);
        } else {
            Options option = new Options();
            option.inJustDecodeBounds = true;
            // decryptImg runs before the bounds pass. It is paired with an EncryptUtils.encryptImg
            // call on both the failure path and the success path below, so neither exit skips it.
            DecryptUtils.decryptImg(imgPath);
            BitmapFactory.decodeFile(imgPath, option);
            option.inJustDecodeBounds = false;

            int _outHeight = option.outHeight;
            int _outWidth = option.outWidth;
            // reqWidth and reqHeight must be positive because they are integer divisors. The
            // smaller ratio is taken so neither side shrinks below the request. For example, a
            // 4000x3000 file with a 200x200 request gives ratios 20 and 15, and 15 is requested. A
            // file smaller than the request gives 0, which is raised to 1.
            int _scaleX = _outWidth / reqWidth;
            int _scaleY = _outHeight / reqHeight;
            int _scale = _scaleX >= _scaleY ? _scaleY : _scaleX;
            if (_scale <= 0) _scale = 1;
            option.inSampleSize = _scale;

            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeFile(imgPath, option);
            // A failed decode returns the photo_load_failed placeholder, which is not cached, so
            // the next call tries the file again.
            if (bitmap == null) {
                EncryptUtils.encryptImg(imgPath);
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_load_failed);
            }
            // Centre-crops to exactly reqWidth x reqHeight and recycles the intermediate bitmap.
            // Only this cropped result goes into BitmapCache.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            EncryptUtils.encryptImg(imgPath);
            BitmapCache.put(imgPath, bitmap);
            return bitmap;
        }
    }

    /**
     * Reads the whole file through ImageInputStream into a byte array sized by available(), then
     * decodes from those bytes twice. Returns null for an empty stream, when available() or the
     * buffer allocation fails, or when decoding fails. Both getBitmap overloads are static
     * synchronized, so they share the class lock and never run at the same time.
     */
    public synchronized static Bitmap getBitmap(String filePath) {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = null;
        File file = new File(filePath);
        ImageInputStream bis = new ImageInputStream(filePath);
        byte[] bdata = null;
        try {
            if (bis.available() == 0) {
                return null;
            }
            bdata = new byte[bis.available()];
            bis.read(bdata);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            closeQuietly(bis);
        }
        if (bdata == null) {
            return null;
        }

        file = new File(filePath);
        BitmapFactory.decodeByteArray(bdata, 0, bdata.length, opts);
        if (bmp == null) {
            LogUtils.d(TAG, "bitmap为空");
        }

        float imageWidth = opts.outWidth;
        float imageHeight = opts.outHeight;

        // 以较长边按150像素计算采样率
        float space = imageHeight > imageWidth ? imageHeight : imageWidth;
        // For example, 1200x900 gives 1200/150 = 8, so inSampleSize is 8; a longer side of 150 or
        // less gives 1.
        space = (float) (space / 150 < 1 ? 1.0 : space / 150);
        int scale = (int) space;
        opts.inSampleSize = scale > 0 ? scale : 1;
        opts.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeByteArray(bdata, 0, bdata.length, opts);
        if (bmp == null) {
            return null;
        }
        bmp.getWidth();
        bmp.getHeight();

        return bmp;
    }

    /**
     * Same read-and-decode flow as the single-argument overload, except that the sample size is
     * measured against Constants.SCREEN_W and Constants.SCREEN_H.
     */
    public synchronized static Bitmap getBitmap(String filePath, int type) {
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = null;
        File file = new File(filePath);
        ImageInputStream bis = new ImageInputStream(filePath);
        byte[] bdata = null;
        try {
            if (bis.available() == 0) {
                return null;
            }
            bdata = new byte[bis.available()];
            bis.read(bdata);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            closeQuietly(bis);
        }
        if (bdata == null) {
            return null;
        }

        file = new File(filePath);
        BitmapFactory.decodeByteArray(bdata, 0, bdata.length, opts);
        if (bmp == null) {
            LogUtils.d(TAG, "bitmap为空");
        }

        float imageWidth = opts.outWidth;
        float imageHeight = opts.outHeight;

        // 按屏幕尺寸计算采样率
        float reWidth = imageWidth * 1.0f;
        reWidth = reWidth / Constants.SCREEN_W;

        float reheight = imageHeight * 1.0f;
        reheight = reheight / Constants.SCREEN_H;

        int scale = 0;
        // The larger ratio wins and is truncated to an int. For example, a 3000x1000 image on a
        // 1080x1920 screen gives 2.77 and 0.52, so the sample size is 2; ratios of 1 or less give
        // 1.
        if (reWidth > reheight) {
            scale = (int) reWidth;
            if (reWidth <= 1) {
                scale = 1;
            }
        } else {
            scale = (int) reheight;
            if (reheight <= 1) {
                scale = 1;
            }
        }

        opts.inSampleSize = scale > 0 ? scale : 1;
        opts.inSampleSize = opts.inSampleSize;

        opts.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeByteArray(bdata, 0, bdata.length, opts);
        if (bmp == null) {
            return null;
        }
        bmp.getWidth();
        bmp.getHeight();

        return bmp;
    }

    public static void getPhotoSize() {

    }

    /**
     * Any exception from close is printed and dropped, so the finally blocks never throw during
     * cleanup.
     */
    private static void closeQuietly(ImageInputStream bis) {
        try {
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param imgId
     */
    public static void removePhotoThubnail(Context context, String imgId) {
        // imgId is concatenated unquoted into the where clause, so it must be a bare numeric image
        // id. Every external thumbnail row for that image is deleted.
        context.getContentResolver().delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id=" + imgId, null);
    }

    public static Bitmap getBitmapFromLocal(final String path, Context context) {
        // context must be an Activity; otherwise this cast throws ClassCastException.
        Activity ac = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        Options opts = new Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills opts with the file's dimensions and
        // returns no bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        ImageInputStream bis = new ImageInputStream(path);
        byte[] bdata = null;
        try {
            if (bis.available() == 0) {
                return null;
            }
            bdata = new byte[bis.available()];
            bis.read(bdata);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            closeQuietly(bis);
        }
        if (bdata == null) {
            return null;
        }
        BitmapFactory.decodeByteArray(bdata, 0, bdata.length, opts);
        if (bitmap == null) {
            LogUtils.d(TAG, "bitmap为空");
        }

        float imageWidth = opts.outWidth;
        float imageHeight = opts.outHeight;

        // 按400x800计算采样率
        float reWidth = imageWidth * 1.0f;
        reWidth = reWidth / 400;

        float reheight = imageHeight * 1.0f;
        reheight = reheight / 800;

        int scale = 0;
        // Fits the image to a 400x800 box by the larger ratio. For example, 1600x1200 gives 4.0
        // and 1.5, so the sample size is 4. The decoded bitmap is returned directly and is null if
        // decoding fails.
        if (reWidth > reheight) {
            scale = (int) reWidth;
            if (reWidth <= 1) {
                scale = 1;
            }
        } else {
            scale = (int) reheight;
            if (reheight <= 1) {
                scale = 1;
            }
        }

        opts.inSampleSize = scale > 0 ? scale : 1;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bdata, 0, bdata.length, opts);
    }

    /**
     * 获取缩略图
     *
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        // Uses the same smaller-ratio sample rule as getEncyBitmap, with no cache and no
        // EncryptUtils or DecryptUtils calls. width and height must be positive.
        Bitmap bitmap = null;
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;


        int _outHeight = options.outHeight;
        int _outWidth = options.outWidth;
        int _scaleX = _outWidth / width;
        int _scaleY = _outHeight / height;
        int _scale = _scaleX >= _scaleY ? _scaleY : _scaleX;
        if (_scale <= 0) _scale = 1;
        options.inSampleSize = _scale;

        bitmap = BitmapFactory.decodeFile(imagePath, options);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return bitmap;
    }

    public static void notifyImageSys(Context context, String imagePath) {
        LogUtils.d(TAG, "更新系统图片库");
        // The version check only logs; every version goes on to the scan broadcast.
        if (Constants.SYS_VERSION < 19) {
            LogUtils.d(TAG, "lt 19");
        }
        updateGalleryFile(context, imagePath);
    }

    /**
     * Scans one path with MediaScannerConnection and logs the path and resulting uri when the scan
     * completes.
     */
    private static void updateGallery(Context _context, String file) {
        MediaScannerConnection.scanFile(_context, new String[]{file}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        LogUtils.i("ExternalStorage", "Scanned " + path + ":");
                        LogUtils.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    private static void updateGalleryFile(Context context, String file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file)));
    }
}
