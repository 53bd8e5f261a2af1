/*
 * DialogLoginUser with a narrower callback: setVerifyListener installs an onClickListener that
 * maps cancel to onCancel and login success to onVerified.
 */
package com.cy.privatespace.view;

import android.content.Context;

/**
 * 手机号验证（同 DialogLoginUser）：验证码正确并取回会员信息后回调 onVerified
 */
public class PromptDialog extends DialogLoginUser {

    public PromptDialog(Context context) {
        super(context);
    }

    public void setVerifyListener(final VerifyListener listener) {
        // Replaces whatever listener was set through setOnClickListener. The listener passed in
        // must be non-null, or the callbacks throw NullPointerException.
        setOnClickListener(new onClickListener() {
            @Override
            public void onClickCancel() {
                listener.onCancel();
            }

            @Override
            public void onClickLoginSuccess() {
                listener.onVerified();
            }
        });
    }

    public interface VerifyListener {
        void onCancel();

        void onVerified();
    }
}
