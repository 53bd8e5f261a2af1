/*
 * Confirmation dialog built on BaseDialog's getLayoutId and initViews hooks. The disagree button
 * only dismisses. The agree button dismisses and then calls the registered Agreement, if there is
 * one.
 */
package com.cy.privatespace.view;

import android.content.Context;

import com.cy.privatespace.R;

/**
 * 开通会员前的会员服务协议确认框：同意后回调 onAgree，不同意只关闭
 */
public class AgreementDialog extends BaseDialog {

    private Agreement agreement;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_agreement_dialog;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.vip_agreement_disagree).setOnClickListener(v -> dismiss());
        findViewById(R.id.vip_agreement_agree).setOnClickListener(v -> {
            // Dismissal comes first, so onAgree runs right after dismiss() starts, possibly before
            // any exit animation ends.
            dismiss();
            if (agreement != null) {
                agreement.onAgree();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes agree behave like disagree.
     */
    public void setOnAgreeListener(Agreement agreement) {
        this.agreement = agreement;
    }

    public interface Agreement {
        void onAgree();
    }
}
