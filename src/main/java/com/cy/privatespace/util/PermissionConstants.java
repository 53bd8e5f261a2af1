package com.cy.privatespace.util;

import android.Manifest;

/**
 * 权限常量
 */
public class PermissionConstants {

	/** 存储权限（数据库和加密文件都在外部存储上） */
	public static final String[] STORAGE_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
