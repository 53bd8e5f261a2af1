/*
 * Shows a dialog with three buttons and forwards each tap to a listener set by the caller. The
 * cancel and permission buttons dismiss the dialog before calling their callbacks, while the video
 * button leaves it open. Until setOnClickListener supplies a listener, taps do nothing, not even
 * dismiss.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import com.jx.privatespace.R;

public class DialogAdvice extends BaseDialog {

    private TextView mBtnPermission;

    private onClickListener mOnClickListener;

    public DialogAdvice(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_advice;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.5f;
    }

    @Override
    protected void init() {
        findViewById(R.id.quit_page).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                dismiss();
                mOnClickListener.onClickCancel();
            }
        });

        // The dialog is not dismissed here, so it stays visible while the video callback runs.
        findViewById(R.id.btn_video).setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClickVideo();
            }
        });

        findViewById(R.id.btn_permission).setOnClickListener(view -> {
            if (mOnClickListener != null) {
                dismiss();
                mOnClickListener.onClickOpenMember();
            }
        });
    }


    public interface onClickListener {
        void onClickCancel();

        void onClickVideo();

        void onClickOpenMember();
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


}
