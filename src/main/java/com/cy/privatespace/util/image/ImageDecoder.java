/*
 * Decodes an image file at reduced size in two passes. The first reads only the bounds; the second
 * decodes pixels with a sample size that shrinks the image toward the requested size. Returns null
 * when the file can't be decoded.
 */
package com.cy.privatespace.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码：按目标大小采样解码一个图片文件，失败返回 null
 */
public class ImageDecoder {

	public Bitmap decode(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The smaller ratio keeps both sides at or above the target: 4000x3000 to 360x360 gives
		// min(11, 8) = 8. Unreadable bounds give a ratio of 0 or less, which is clamped to 1.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
