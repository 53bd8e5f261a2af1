/*
 * Process-wide synchronized map from keys to soft references of bitmaps, letting the collector
 * reclaim images under memory pressure.
 */
package com.cy.privatespace.util.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

	/**
	 * 软引用，非强行回收。
	 */
	private static Map<String, SoftReference<Bitmap>> bitmaps = (Map)Collections.synchronizedMap(new HashMap());
	
	public static void put(String key, Bitmap bp) {
		bitmaps.put(key, new SoftReference<Bitmap>(bp));
	}
	
	public static Bitmap get(String key) {
		return bitmaps.get(key).get();
	}

	public static boolean contains(String key) {
		return bitmaps.containsKey(key);
	}

	/**
	 * Drops every entry, then requests a garbage collection so released bitmaps can be reclaimed.
	 */
	public static void clear() {
		bitmaps.clear();
		System.gc();
	}
}
