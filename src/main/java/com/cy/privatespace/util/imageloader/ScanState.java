package com.cy.privatespace.util.imageloader;

import android.content.Context;

import com.cy.privatespace.util.XorFileInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载器的下载器：加密存放的 .bin 图片经 XorFileInputStream 解密后读出，其他文件照常读取
 */
public class ScanState extends BaseImageDownloader {

	public ScanState(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
		String filePath = Scheme.FILE.crop(imageUri);
		// The suffix test is case-sensitive, so ".BIN" takes the plain path.
		if (filePath.endsWith(".bin")) {
			return new BufferedInputStream(new XorFileInputStream(filePath), BUFFER_SIZE);
		}
		return super.getStreamFromFile(imageUri, extra);
	}
}
