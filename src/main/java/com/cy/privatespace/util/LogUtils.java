/*
 * Static debug, error and info helpers that pass each tag and message straight to Logger's
 * matching method.
 */
package com.cy.privatespace.util;

/**
 * 日志工具类，转给 Logger（不输出日志）
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		Logger.logDebug(tag, msg);
	}

	public static void e(String tag, String msg) {
		Logger.logError(tag, msg);
	}

	public static void i(String tag, String msg) {
		Logger.logInfo(tag, msg);
	}
}
