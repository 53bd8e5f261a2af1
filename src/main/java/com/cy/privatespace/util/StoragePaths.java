/*
 * Builds fixed directory paths once, when the class is first loaded. Most paths sit under a
 * PrivateSpace folder at the root of shared external storage; APP_DB_DIR sits under the app's own
 * external files directory, and MUSIC_DIR sits under a folder named after the package. Because
 * APP_DB_DIR and MUSIC_DIR read PrivateSpaceApplication.appContext during class initialisation,
 * that field must be set before any member of this class is first touched.
 */
package com.cy.privatespace.util;

import android.os.Build;
import android.os.Environment;

import com.cy.privatespace.PrivateSpaceApplication;

import java.io.File;

/**
 * 存储路径
 *
 */
@SuppressWarnings("deprecation")
public class StoragePaths {

	/**
	 * The SDK level is captured once at class load; the field is public and not final, so other
	 * code can overwrite it.
	 */
	public static int SDK_VERSION = Build.VERSION.SDK_INT;

	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory() + File.separator + "PrivateSpace"
			+ File.separator;

	public static final String SECURE_DIR = Environment
			.getExternalStorageDirectory() + File.separator + "PrivateSpace"
			+ File.separator + "sdfns12lllsd/";

	/**
	 * DB_DIR and EXTERNAL_DB_DIR build the same string, and both end with a separator so file
	 * names can be appended directly.
	 */
	public static final String DB_DIR = Environment
			.getExternalStorageDirectory() + File.separator + "PrivateSpace"
			+ File.separator + "Data" + File.separator + ".Db" + File.separator;
	public static final String APP_DB_DIR = PrivateSpaceApplication.appContext.getExternalFilesDir("")
			+ File.separator + "PrivateSpace" + File.separator + "Data"
			+ File.separator + ".Db" + File.separator;

	public static final String EXTERNAL_DB_DIR = Environment
			.getExternalStorageDirectory() + File.separator + "PrivateSpace"
			+ File.separator + "Data" + File.separator + ".Db" + File.separator;

	/** 图片加密存放路径 */
	public static final String IMAGE_DIR = Environment
			.getExternalStorageDirectory() + File.separator
			+ "PrivateSpace" + File.separator + "Data"
			+ File.separator + "FileEnc==" + File.separator
			+ ".image"
			+ File.separator;

	/** 视频加密存放路径 */
	public static final String VIDEO_DIR = Environment
			.getExternalStorageDirectory() + File.separator
			+ "PrivateSpace" + File.separator + "Data"
			+ File.separator + "FileEnc==" + File.separator
			+ ".video"
			+ File.separator;

	/** 音乐加密存放路径 */
	public static final String MUSIC_DIR = Environment
			.getExternalStorageDirectory() + File.separator
			+ PrivateSpaceApplication.appContext.getPackageName() + File.separator + "Data"
			+ File.separator + "FileEnc==" + File.separator
			+ ".music"
			+ File.separator;

	/** 系统相机目录 */
	public static final String CAMERA_DIR = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "DCIM"
			+ File.separator + "Camera" + File.separator;

	public static int pendingCount = 0;

	public static int runCount = 0;
}
