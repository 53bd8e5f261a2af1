/*
 * Forwards prepare to ContextHelper.prepare, which has an empty body.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/**
 * 查询已安装应用前的准备，与 ContextHelper.prepare 相同
 */
public class SystemUtil {

    public static void prepare(Context context) {
        ContextHelper.prepare(context);
    }
}
