/*
 * Write-only preference setters. An empty or null OAID is ignored, so no value is written; an icon
 * change sets SPUtil's replace-icon flag to true.
 */
package com.tormetra.publiccode.common;

import android.content.Context;
import android.text.TextUtils;

import com.tormetra.publiccode.util.CommonSPUtil;
import com.tormetra.publiccode.util.SPUtil;

public class PublicPrefs {

    public static void setOaid(Context context, String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            CommonSPUtil.saveLocSP(context, "THEOAID", oaid);
        }
    }

    public static void onAppIconChanged(Context context) {
        SPUtil.setIsReplaceAppicon(context, true);
    }
}
