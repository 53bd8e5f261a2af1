/*
 * Fixed storage locations and screen globals for the private space. Every directory string is
 * built from the external storage root when the class loads and ends in a separator, so file names
 * can be appended directly. All of them except MEDIA_DIR sit under a single PrivateSpace folder.
 */
package com.cy.privatespace.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class Constants {
    public static final String SCREEN_STATE = "screen_state";
    public static final boolean debug = true;
    public static int SYS_VERSION = Build.VERSION.SDK_INT;
    /**
     * SCREEN_W and SCREEN_H start at 0 until other code assigns them.
     */
    public static int SCREEN_W = 0;
    public static int SCREEN_H = 0;
    public static final String BASE_DIR = Environment.getExternalStorageDirectory() + File.separator + "PrivateSpace" + File.separator;
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + File.separator + "PrivateSpace" + File.separator +
            "sdfns12lllsd/";
    /**
     * Builds the same path as DB_FOLDER.
     */
    public static final String DATABASE_DIR = Environment.getExternalStorageDirectory() + File.separator + "PrivateSpace" + File.separator +
            "Data" + File.separator + ".Db" + File.separator;
    //数据库路径
    public static final String DB_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "PrivateSpace" + File.separator +
            "Data" + File.separator + ".Db" + File.separator;

    //加密图片文件夹路径
    public static final String ENCRYPT_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "PrivateSpace" + File.separator +
            "Data" + File.separator + "FileEnc==" + File.separator + ".image" + File.separator;
    //加密视频文件夹路径
    public static final String ENCRYPT_VIDEO_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "PrivateSpace" + File.separator +
            "Data" + File.separator + "FileEnc==" + File.separator + ".video" + File.separator;

    /**
     * The device camera folder, outside the PrivateSpace tree.
     */
    public static final String MEDIA_DIR = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator +
            "Camera" + File.separator;
}
