package com.cy.privatespace.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 把文件交给别的应用打开：地址用清单里 FileProvider（res/xml/file_paths）给出的 content:// 地址
 */
public class FileIntentUtil {

	public static Uri getUriForFile(Context context, File file) {
		// The authority is the package name plus ".fileprovider" and must match the provider
		// declared in the manifest. FileProvider throws IllegalArgumentException for a file
		// outside its configured paths.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/**
	 * 给 intent 设置文件的地址和类型，并授予对方读（writeAble 时还有写）权限
	 */
	public static Intent buildViewIntent(Context context, Intent intent, String type, File file, boolean writeAble) {
		// Changes the intent passed in and returns that same object.
		intent.setDataAndType(getUriForFile(context, file), type);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (writeAble) {
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		return intent;
	}
}
