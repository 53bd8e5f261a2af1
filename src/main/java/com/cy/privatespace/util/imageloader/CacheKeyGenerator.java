/*
 * Names each disk-cache file by the image URI's String.hashCode in decimal, which can be negative.
 */
package com.cy.privatespace.util.imageloader;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * 图片磁盘缓存的文件名：取图片地址的 hashCode
 */
public class CacheKeyGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
