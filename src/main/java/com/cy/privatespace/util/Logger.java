/*
 * Static log entry points whose bodies are empty, so every call does nothing.
 */
package com.cy.privatespace.util;

/**
 * 日志工具类（不输出日志）
 */
public class Logger {

	public static void logInfo(String className, String message) {

	}

	public static void logDebug(String className, String message) {
	}

	public static void logError(String className, String message) {
	}

}
