/*
 * Shows one of several permission prompts chosen by permissionType. It fills texts with the app
 * name and sends button taps to PermissionDialogListener. onCreate inflates one layout and shows
 * one of its sections: the request section for 0 and 3, the guide section for 1 and 4, the
 * settings section for 2 and 5, and a hint section for 6. Every tap dismisses the dialog first and
 * then maps the button id to onCancel, onConfirm or onOpenSettings.
 */
package com.cy.privatespace.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.R;
import com.cy.privatespace.util.CommonUtil;

public class PermissionDialog extends Dialog implements View.OnClickListener {


    private Button cancelButton;

    private Button confirmButton;

    private Button guideButton;
    /**
     * Read only in onCreate. A value outside 0 to 6 leaves the three main sections as the layout
     * defines them and wires no button.
     */
    private int permissionType;
    private PermissionDialogListener listener;
    private Context context;

    private TextView titleView;



    public PermissionDialog(@NonNull Context context, PermissionDialogListener listener, int permissionType) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.permissionType = permissionType;
    }

    @Override
    public void dismiss() {
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every tap closes the dialog, even on an id that has no listener
        // call below.
        dismiss();
        switch (v.getId()) {
            case R.id.cancel_btn:
                listener.onCancel();
                break;
            case R.id.confirm_btn:
            // Several buttons in different sections all mean confirm, including
            // open_set_cancel_btn in the type 6 hint section.
            case R.id.guide_confirm_btn:
            case R.id.open_set_next_btn:
            case R.id.open_set_cancel_btn:
            case R.id.open_set_confirm_btn:
                listener.onConfirm();
                break;
            case R.id.open_per_entry_btn:
                listener.onOpenSettings();
                break;
        }
    }

    public interface  PermissionDialogListener{
        void onCancel();
        void onConfirm();
        void onOpenSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        LinearLayout permissionContainer = (LinearLayout) findViewById(R.id.first_srce);
        RelativeLayout guideContainer = (RelativeLayout) findViewById(R.id.sec_srce);
        RelativeLayout settingsContainer = (RelativeLayout) findViewById(R.id.per_stru_rll);
        String appName = CommonUtil.getAppName(context);
        View settingsHintSection = findViewById(R.id.open_set_hint_div);
        // The hint section is hidden for every type except 6, which shows it again below.
        settingsHintSection.setVisibility(View.GONE);

        switch (permissionType) {
            case 0:
            case 3: {
                permissionContainer.setVisibility(View.VISIBLE);
                guideContainer.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.GONE);
                titleView = (TextView) findViewById(R.id.title_txt);
                LinearLayout buttonsContainer = (LinearLayout) findViewById(R.id.btn_srce);
                cancelButton = (Button) findViewById(R.id.cancel_btn);
                confirmButton = (Button) findViewById(R.id.confirm_btn);
                guideButton = (Button) findViewById(R.id.guide_confirm_btn);
                View buttonDivider = findViewById(R.id.line_2);

                cancelButton.setOnClickListener(this);
                confirmButton.setOnClickListener(this);
                guideButton.setOnClickListener(this);

                // Type 0 shows the single guide button with its divider. Type 3 shows the cancel
                // and confirm row instead.
                if (permissionType == 0) {
                    buttonsContainer.setVisibility(View.GONE);
                    guideButton.setVisibility(View.VISIBLE);
                    buttonDivider.setVisibility(View.VISIBLE);
                } else {
                    buttonsContainer.setVisibility(View.VISIBLE);
                    guideButton.setVisibility(View.GONE);
                    buttonDivider.setVisibility(View.GONE);
                }
                break;
            }
            case 1:
            case 4: {
                permissionContainer.setVisibility(View.GONE);
                guideContainer.setVisibility(View.VISIBLE);
                settingsContainer.setVisibility(View.GONE);

                TextView messageTextView = (TextView) findViewById(R.id.guide_text_tv);
                ImageView messageImageView = (ImageView) findViewById(R.id.guide_text_iv);
                String message = context.getString(R.string.per_dialog_message, appName);
                messageImageView.setVisibility(View.VISIBLE);
                // Type 4 swaps in a different message string and hides the guide image that type 1
                // keeps.
                if (permissionType == 4) {
                    message = context.getString(R.string.per_dialog_message_change, appName);
                    messageImageView.setVisibility(View.GONE);
                }
                messageTextView.setText(message);
                ((Button) findViewById(R.id.open_set_next_btn)).setOnClickListener(this);
                break;
            }
            case 2:
            case 5: {
                permissionContainer.setVisibility(View.GONE);
                guideContainer.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.VISIBLE);

                TextView title = (TextView) findViewById(R.id.open_per_title_tv);
                title.setText(appName);

                TextView subtitle = (TextView) findViewById(R.id.open_per_subtitle_tv);
                String subtitleText = context.getString(R.string.per_dialog_setting_subtitle, appName);
                subtitle.setText(subtitleText);

                TextView clipboardLabel = (TextView) findViewById(R.id.clip_board_tv);
                clipboardLabel.setText(context.getString(R.string.per_dialog_clipboard, appName));

                TextView permissionLabel = (TextView) findViewById(R.id.per_grand_tv);
                // Html.fromHtml turns the font tag into a colored span, so only the phrase inside
                // the tag gets the darker color.
                String permissionText = "请在 <font color='#2A2A2A'>权限管理</font> 中设置开启";
                permissionLabel.setText(Html.fromHtml(permissionText));

                // The entry button asks the listener to open settings. The confirm button in the
                // same section leads to onConfirm.
                findViewById(R.id.open_per_entry_btn).setOnClickListener(this);
                findViewById(R.id.open_set_confirm_btn).setOnClickListener(this);
                final ImageView iconImage = (ImageView) findViewById(R.id.open_per_entry_btn_iv);
                // Type 5 shows the clipboard guide drawable. Type 2 shows the other guide
                // drawable.
                if(permissionType == 5) {
                    iconImage.setImageResource(R.drawable.permission_guide_pelase_open_clip_board);
                }else{
                    iconImage.setImageResource(R.drawable.permission_guide_pelase_open_clip_accessi);
                }
                break;
            }
            case 6: {
                settingsHintSection.setVisibility(View.VISIBLE);
                permissionContainer.setVisibility(View.GONE);
                guideContainer.setVisibility(View.GONE);
                settingsContainer.setVisibility(View.GONE);
                TextView hintText = (TextView) findViewById(R.id.open_set_hint_tv);
                // Despite the local name, this is open_set_cancel_btn, which onClick maps to
                // onConfirm.
                View confirmButton = findViewById(R.id.open_set_cancel_btn);
                String hintContent = context.getString(R.string.low_version_tips, appName);
                hintText.setText(hintContent);
                confirmButton.setOnClickListener(this);
                break;
            }
        }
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
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
