/*
 * Declares a static map from string keys to soft bitmap references, next to a static bitmap
 * lookup.
 */
package com.cy.privatespace.service;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class IconCache {
	/**
	 * SoftReference lets the garbage collector reclaim a stored bitmap under memory pressure, so
	 * an entry's get() can later return null.
	 */
	private static Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	// 始终返回null
	public static Bitmap loadCachedBitmap(Context context, String ref) {
		return null;
	}

}
