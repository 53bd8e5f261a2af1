/*
 * Forwards to PrivacyProtocolDialog.skipMemberActivity with the caller's context and adds no logic
 * of its own.
 */
package com.tormetra.publiccode.web;

import android.content.Context;

import com.tormetra.publiccode.view.PrivacyProtocolDialog;

public class WebPageUtil {

    /**
     * 会员增值服务协议页
     */
    public static void openAgreement(Context context) {
        PrivacyProtocolDialog.skipMemberActivity(context);
    }
}
