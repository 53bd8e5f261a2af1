/*
 * A two-choice confirmation dialog whose texts are set through setters and copied into the views
 * when onCreate runs. A tap on either cancel button or either ok button dismisses the dialog and
 * then calls the matching ConfirmDialogListener method. A tap on the overlay only dismisses. show
 * and dismiss catch exceptions, and show does nothing for a finishing Activity, a null context or
 * a context that is not an Activity.
 */
package com.cy.privatespace.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.util.CommonUtil;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private Button cancelButton;
    private Button cancelAltButton;

    private Button okButton;
    private Button okAltButton;
    private LinearLayout firstRow;
    private LinearLayout secondRow;
    private TextView subtitleView;
    private RelativeLayout overlayLayout;

    /**
     * These values are copied into the views only by initViews during onCreate, so the setters
     * must be called before the dialog is first created.
     */
    private String message;
    private String cancelText = "取消";
    private String okText = "确定";
    /**
     * No setter changes this field, so the tip view gets the empty default.
     */
    private String subtitle = "";

    private ConfirmDialogListener listener;
    private Context context;

    public ConfirmDialog(Context context, ConfirmDialogListener listener, int theme) {
        super(context, theme);
        this.listener = listener;
        this.context = context;
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated dialog_confirm
     * layout.
     */
    private void initViews() {
        firstRow = (LinearLayout) findViewById(R.id.first_row_div);
        secondRow = (LinearLayout) findViewById(R.id.second_row_div);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
        cancelAltButton = (Button) findViewById(R.id.cancel_second_btn);
        okAltButton = (Button) findViewById(R.id.ok_second_btn);
        messageView = (TextView) findViewById(R.id.message_tv);
        overlayLayout = (RelativeLayout) findViewById(R.id.sub_root_rl);
        // The overlay is wired through onClick, where its id leads to a plain dismiss.
        overlayLayout.setOnClickListener(this);

        RelativeLayout background = new RelativeLayout(context);
        background.setBackgroundColor(Color.parseColor("#90141416"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        subtitleView = (TextView) findViewById(R.id.tip_tv);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelAltButton.setOnClickListener(this);
        okAltButton.setOnClickListener(this);

        // Only the first-row buttons get text from fields. The second-row buttons get colors only
        // and keep their layout text.
        messageView.setText(this.message);
        cancelButton.setText(this.cancelText);
        okButton.setText(this.okText);
        subtitleView.setText(this.subtitle);

        cancelButton.setTextColor(Color.parseColor("#333333"));
        okButton.setTextColor(Color.parseColor("#2b8694"));
        cancelAltButton.setTextColor(Color.parseColor("#333333"));
        okAltButton.setTextColor(Color.parseColor("#2b8694"));
    }

    /**
     * overlayLayout is assigned only in initViews, so this works only after the dialog has been
     * created by a first show.
     */
    public void showOverlay() {
        overlayLayout.setVisibility(View.VISIBLE);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    public void dismiss() {
        // Exceptions from the underlying dismiss are printed and dropped, so callers can dismiss
        // without a try block.
        try{
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onOk();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets a top padding of 19 dp on the message view. Like showOverlay, it needs the views that
     * onCreate creates.
     */
    public void applyMessagePadding() {
        messageView.setPadding(0, CommonUtil.dp2px(19), 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses before calling the listener. The listener must be non-null for any
        // button tap.
        switch (v.getId()) {
            case R.id.cancel_btn:
                this.dismiss();
                listener.onCancel();
                break;
            case R.id.cancel_second_btn:
                this.dismiss();
                listener.onCancel();
                break;
            case R.id.ok_btn:
                this.dismiss();
                listener.onOk();
                break;
            case R.id.ok_second_btn:
                this.dismiss();
                listener.onOk();
                break;
            // The overlay closes the dialog without calling either listener method.
            case R.id.sub_root_rl:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        initViews();
    }

    @Override
    public void show() {
        try {
            // A dialog that is already showing is not shown again. The context cast throws for a
            // non-Activity context, and that exception is caught.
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
