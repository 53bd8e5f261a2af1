/*
 * Empties the shared BitmapCache in one call, dropping every cached thumbnail.
 */
package com.cy.privatespace.util.cleanup;

import com.cy.privatespace.util.cache.BitmapCache;

/**
 * 页面销毁时释放缓存的图片
 */
public class ResourceReleaser {

	public static void release() {
		BitmapCache.clear();
	}
}
