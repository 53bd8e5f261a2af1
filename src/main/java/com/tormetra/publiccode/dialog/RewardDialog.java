/*
 * Builds a small retry prompt in code: a centered message above a right-aligned row holding a
 * close button and a retry button. The two buttons end the dialog in different ways. Close calls
 * cancel, which runs the cancel listener and then onClose. Retry calls dismiss and then onRetry,
 * so each button leads to exactly one callback. With a null listener, both buttons only hide the
 * dialog.
 */
package com.tormetra.publiccode.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 广告未展示或未得到奖励时的提示：关闭或重试
 */
public class RewardDialog extends Dialog {

    private final RewardDialogListener listener;

    public RewardDialog(Activity activity, RewardDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 20dp to pixels by screen density, so a density of 3 gives 60 px of padding on
        // every side.
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(getContext());
        message.setText("未能获得奖励，是否重试？");
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button close = new Button(getContext());
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Button retry = new Button(getContext());
        retry.setText("重试");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss rather than cancel so the cancel listener stays silent and onClose
                // is not also called.
                dismiss();
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        buttons.addView(close);
        buttons.addView(retry);
        root.addView(buttons);
        setContentView(root);
        // 返回键和“关闭”都算关闭
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public interface RewardDialogListener {
        void onClose();

        void onRetry();
    }
}
