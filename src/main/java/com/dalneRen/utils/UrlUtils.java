/*
 * Builds the local file path for a downloaded APK under the storage path from Utils.
 */
package com.dalneRen.utils;

import android.content.Context;

import com.dalneRen.common.Utils;

public class UrlUtils {

	// 拼接下载的文件路径：/download_CyPlugin/包名+版本号.apk
	public static String UpdateAddressUrl(Context context, String backupversioncode) {
		String path;
		String phoneFirstPath = Utils.getSingleSdcardPath(context);
		// Package name and version are joined with no separator, so package com.a.b and version 12
		// give .../download_CyPlugin/com.a.b12.apk.
		path =phoneFirstPath + "/download_CyPlugin"+"/"+ context.getPackageName()+ backupversioncode + ".apk";
		return  path;
	}
}
