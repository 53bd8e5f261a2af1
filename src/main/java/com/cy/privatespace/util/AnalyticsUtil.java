package com.cy.privatespace.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Thin wrappers over MobclickAgent, so callers do not depend on the analytics library directly.
 */
public class AnalyticsUtil {
	/**
	 * 报告事件
	 * @param context
	 * @param eventId
	 */
	public static void reportEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	/**
	 * 报告事件
	 * @param context
	 * @param eventId
	 * @param label
	 */
	public static void reportEventWithLabel(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}


	/**
	 * 报告错误 throwable
	 * @param context 上下文
	 * @param throwable
	 */
	public static void reportThrowable(Context context, Throwable throwable) {
		MobclickAgent.reportError(context, throwable);
	}
}
