/*
 * Empty hook: prepare has no body and changes no state.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/**
 * 读取应用列表、包信息前调用的入口；这里无需额外准备
 */
public class ContextHelper {

    public static void prepare(Context context) {
    }
}
