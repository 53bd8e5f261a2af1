/*
 * Thin static wrapper over BitmapCache that stores and looks up thumbnails by file path. Entries
 * stay until cleanup.ResourceReleaser clears the whole cache.
 */
package com.cy.privatespace.util;

import android.graphics.Bitmap;

import com.cy.privatespace.util.cache.BitmapCache;

/**
 * 视频缩略图缓存（存在 BitmapCache 中，页面销毁时由 cleanup.ResourceReleaser 清空）
 */
public class ThumbnailCacheHelper {

	public static class ResourceReleaser {

		/** 软引用已被回收的也算没有 */
		public static boolean hasBitmap(String path) {
			return BitmapCache.contains(path) && BitmapCache.get(path) != null;
		}

		public static Bitmap getBitmap(String path) {
			// Can return null, as the check in hasBitmap allows for.
			return BitmapCache.get(path);
		}

		public static void putBitmap(String path, Bitmap bitmap) {
			BitmapCache.put(path, bitmap);
		}
	}
}
