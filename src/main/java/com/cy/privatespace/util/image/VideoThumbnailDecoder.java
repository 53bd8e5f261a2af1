/*
 * Replaces still-image decoding with a MINI_KIND frame taken through VideoUtils.getVideoThumbnail,
 * passing the requested size through, so it can stand in for ImageDecoder.
 */
package com.cy.privatespace.util.image;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.cy.privatespace.util.VideoUtils;

/**
 * 视频解码：取未加密视频文件的一帧作缩略图
 */
public class VideoThumbnailDecoder extends ImageDecoder {

	@Override
	public Bitmap decode(String path, int width, int height) {
		return VideoUtils.getVideoThumbnail(path, width, height, MediaStore.Video.Thumbnails.MINI_KIND);
	}
}
