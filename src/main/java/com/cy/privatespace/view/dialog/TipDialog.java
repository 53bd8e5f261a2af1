/*
 * A full-window tip dialog. Two integer indexes set before show pick the header background and
 * title, and the icon background. The layout is inflated and the window sized in the constructor,
 * and the indexed content is applied in show after the dialog appears. Back presses and outside
 * touches are ignored; the close button calls TipDialogListener and then dismisses.
 */
package com.cy.privatespace.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.R;

public class TipDialog extends Dialog {

    private ImageView iconView;

    private TextView titleView;

    /**
     * An int field, so it defaults to 0 and selects the first drawable unless setIconStyle is
     * called.
     */
    private int iconStyle;

    /**
     * Also defaults to 0, which selects the first header background and title.
     */
    private int contentType;
    private View headerView;
    private View closeButton;
    private TipDialogListener confirmListener;
    private Context context;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.transparent_dialog_style);
        this.context = context;
        // The layout is set in the constructor, unlike the other dialogs, so initViews can find
        // the views right away.
        setContentView(R.layout.dialog_tip);

        initViews();
        setupWindow();
    }

    private void initViews() {
        headerView = findViewById(R.id.close_div);
        titleView = findViewById(R.id.tip_title_tv);
        iconView = findViewById(R.id.tip_pic_iv);
        closeButton = findViewById(R.id.tip_close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setConfirmListener must have been called before the close button is tapped,
                // because the listener is called without a null check.
                confirmListener.onClick();
                dismiss();
            }
        });
        // Neither the back key nor an outside touch closes the dialog, so the close button is how
        // the user leaves it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void applyContent() {
        // Indexes outside 0 to 3 leave the header and title as the layout or an earlier call set
        // them.
        switch (contentType) {
            case 0:
                headerView.setBackgroundResource(R.drawable.toast_bg);
                titleView.setText("私密保险箱");
                break;
            case 1:
                headerView.setBackgroundResource(R.drawable.biaoti_guang_day);
                titleView.setText("天气");
                break;
            case 2:
                headerView.setBackgroundResource(R.drawable.biaoti_guang_questionnaire);
                titleView.setText("问题与反馈");
                break;
            case 3:
                headerView.setBackgroundResource(R.drawable.biaoti_guang_124);
                titleView.setText("联系我们");
                break;
        }

        // The icon uses the same four drawables, picked by its own index, so header and icon can
        // differ.
        switch (iconStyle) {
            case 0:
                iconView.setBackgroundResource(R.drawable.toast_bg);
                break;
            case 1:
                iconView.setBackgroundResource(R.drawable.biaoti_guang_day);
                break;
            case 2:
                iconView.setBackgroundResource(R.drawable.biaoti_guang_questionnaire);
                break;
            case 3:
                iconView.setBackgroundResource(R.drawable.biaoti_guang_124);
                break;
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        // The decor padding is removed and the window is set to match the parent in both
        // directions, so the transparent dialog covers the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface  TipDialogListener{
        void onClick();
    }


    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setContentType(int type) {
        this.contentType = type;
    }


    public void setConfirmListener(TipDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void show() {
        try {
            if (isShowing())
                return;
            if (context != null) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    super.show();
                    // Content is applied after the window shows, so indexes changed before a later
                    // show take effect. A call while already showing returns early and applies
                    // nothing.
                    applyContent();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
