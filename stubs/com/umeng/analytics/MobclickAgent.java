// Stand-in for the Umeng analytics SDK: every call does nothing (no analytics are sent).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void reportError(Context context, Throwable e) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /**
     * Unlike Umeng, which times sessions between onResume and onPause, these keep no session
     * state.
     */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
