/*
 * Reads image files through XorFileInputStream into memory and decodes them into downsampled
 * Bitmaps. It also keeps the system media index in step with files on shared storage. Both
 * decoders are static synchronized on the class, so only one decode runs at a time. Each reads the
 * whole file into a byte array, decodes once for bounds only, picks inSampleSize and decodes
 * again. The remaining methods send a media-scan broadcast for a path, or delete a file and its
 * MediaStore image row.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageFileUtil {

	private static final String TAG = ImageFileUtil.class.getSimpleName();

	public static void deleteImageFromMediaStore(Context context, String str) {
		// Matches the row by its _data path through a bound selection argument; any Throwable,
		// including a missing row or provider error, is ignored.
		try {
			context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"_data = ?", new String[]{str});
		} catch (Throwable e) {
		}
	}

	public static synchronized Bitmap decodeScaledBitmap(String filePath) {
		// Decode image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		File file = new File(filePath);
		XorFileInputStream inputStream = new XorFileInputStream(filePath);

		byte[] dataInputStream = null;

		try {
			// An empty file returns null before any buffer is allocated.
			if (inputStream.available() == 0) {
				return null;
			}

			// The buffer is sized by available() and filled by one read; running out of memory
			// here returns null instead of throwing.
			dataInputStream = new byte[inputStream.available()];
			inputStream.read(dataInputStream);
			inputStream.close();
		}
		catch (OutOfMemoryError error) {
			error.printStackTrace();
			return null;
		}
		catch (IOException ioException) {
			ioException.printStackTrace();
			return null;
		}
		finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		file = new File(filePath);
		// This bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeByteArray(dataInputStream, 0, dataInputStream.length, options);

		Logger.logInfo(TAG, "bitmap为空");

		float width = options.outWidth;
		float height = options.outHeight;

		float max = width > height ? width : height;
		// Divides the longer side by 150 and truncates. A 3000x2000 image gives 20, and anything
		// under 300 pixels on the long side gives 0, which becomes 1. The decoder may round the
		// sample size down to a power of two.
		int scaleRatio = (int) (max / 150);
		options.inSampleSize = scaleRatio > 0 ? scaleRatio : 1;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(dataInputStream, 0, dataInputStream.length, options);

		if (bitmap == null) {
			return null;
		}

		int realWidth = bitmap.getWidth();
		int realHeight = bitmap.getHeight();

		return bitmap;
	}

	public static synchronized Bitmap decodeBitmapForSize(String filePath, int size) {
		// Decode image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		File file = new File(filePath);
		XorFileInputStream inputStream = new XorFileInputStream(filePath);

		byte[] dataInputStream = null;

		try {
			if (inputStream.available() == 0) {
				return null;
			}

			dataInputStream = new byte[inputStream.available()];
			inputStream.read(dataInputStream);
			inputStream.close();
		}
		catch (OutOfMemoryError error) {
			error.printStackTrace();
			return null;
		}
		catch (IOException ioException) {
			ioException.printStackTrace();
			return null;
		}
		finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		file = new File(filePath);
		BitmapFactory.decodeByteArray(dataInputStream, 0, dataInputStream.length, options);

		Logger.logInfo(TAG, "bitmap为空");

		int scaleRatio = 1;
		// Target width and height come from StoragePaths.pendingCount and StoragePaths.runCount,
		// and the larger truncated ratio wins. For example, 1200x900 against 400 and 600 gives
		// ratios 3 and 1, so inSampleSize is 3. Images smaller than the target decode at full
		// size.
		float widthRatio = 1f * options.outWidth / StoragePaths.pendingCount;
		float heightRatio = 1f * options.outHeight / StoragePaths.runCount;

		int widthRatioInteger = (int) widthRatio;
		int heightRatioInteger = (int) heightRatio;

		int maxRatio = widthRatioInteger > heightRatioInteger ?
				(widthRatioInteger > 1 ? widthRatioInteger : 1) :
				(heightRatioInteger > 1 ? heightRatioInteger : 1);

		scaleRatio = maxRatio;

		scaleRatio = scaleRatio > 0 ? scaleRatio : 1;

		options.inSampleSize = scaleRatio;
		options.inSampleSize = scaleRatio;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(dataInputStream, 0, dataInputStream.length, options);

		if (bitmap == null) {
			return null;
		}

		int realWidth = bitmap.getWidth();
		int realHeight = bitmap.getHeight();

		return bitmap;
	}


	/** 更新 系统图片库
	 * @param context
	 * @param path file, eg, /mnt/sdcard/DCIM/Camera/IMG_xxx.jpg
	 */
	public static void refreshGallery(Context context, String path) {
		Logger.logInfo(TAG, "更新系统图片库");

		int sdkVersion = StoragePaths.SDK_VERSION;

		// Below API 19 this only adds a log line; both branches go on to the same scan broadcast.
		if (sdkVersion < 19) {
			Logger.logInfo(TAG, "lt 19");
		}

		broadcastScanFile(context, path);
	}


	/**
	 * 更新 系统图片库
	 * @param path file, eg, /mnt/sdcard/DCIM/Camera/IMG_xxx.jpg
	 */
	private static void broadcastScanFile(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
	}

	public static void deleteSystemImage(Context context, String filePath) {
		File videoFile = new File(filePath);
		// The MediaStore row is removed after a successful delete or when the file is already
		// gone; a failed delete leaves the row in place.
		if (videoFile.exists()) {
			if (FileUtils.deleteQuietly(new File(filePath))) {
				Logger.logInfo(TAG, "删除系统内部图片成功：" + filePath);
				ImageFileUtil.deleteImageFromMediaStore(context, filePath);
			} else {
				Logger.logInfo(TAG, "删除系统内部图片失败：" + filePath);
			}
		}
		else {
			Logger.logInfo(TAG, "删除系统内部图片_已删除：" + filePath);
			ImageFileUtil.deleteImageFromMediaStore(context, filePath);
		}
	}
}
