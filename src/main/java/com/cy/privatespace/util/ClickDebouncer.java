/*
 * Suppresses repeated taps on the same id. State is static and shared by every caller, and a
 * rejected tap does not restart the window, so with 500 ms, taps at 0, 300 and 600 ms give false,
 * true, false.
 */
package com.cy.privatespace.util;

public class ClickDebouncer {
	private static long lastClickTime;
	private static long minIntervalMs = 500;
	private static int lastClickId = -1;
	
	public static boolean isDuplicateTap(int id) {
		return isDuplicateTapWithin(id, minIntervalMs);
	}
	
	public static boolean isDuplicateTapWithin(int id, long toleranceMs) {
		long now = System.currentTimeMillis();
		long last = lastClickTime;
		if (lastClickId == id && last > 0 && now - last < toleranceMs)
			return true;
		lastClickTime = now;
		lastClickId = id;
		return false;
	}
}
