/*
 * Returns true only when the path separator is a backslash, as on Windows-style file systems.
 */
package com.cy.privatespace.util.file;

import java.io.File;

/**
 * 文件系统差异：Windows 上没有软链，不做软链检查
 */
public class FileSystemCompat {

	public static boolean shouldSkipSymlinkCheck() {
		return File.separatorChar == '\\';
	}
}
