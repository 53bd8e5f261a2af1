/*
 * Static flags and counters shared by every list screen; a write from any screen is seen by all
 * the others.
 */
package com.cy.privatespace.util.scan;

/**
 * 各列表页共用的扫描/加载状态标志
 */
public class ScanState {
	public static boolean scanning;
	public static int scanCount;
	public static boolean needScan;
	public static boolean active;
	public static int count;
	public static boolean inProgress;
}
