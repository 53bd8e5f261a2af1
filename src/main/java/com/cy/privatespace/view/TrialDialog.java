/*
 * Shows a trial tip dialog with close, trial and confirm buttons and forwards each tap to a
 * TrialListener. When showTrial is on, the trial button's label becomes 免费体验 if isTrialAvailable
 * allows a free trial. That label is read back on tap to tell the listener whether the tap was a
 * free one.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.util.ConfigPrefs;
import com.tormetra.publiccode.util.DeviceUtil;

public class TrialDialog extends BaseDialog {
    private TrialListener listener;
    /**
     * Read only when initViews runs, so setShowTrial must come before that to take effect.
     */
    private Boolean showTrial=true;
    public TrialDialog(Context context) {
        super(context);
    }

    /**
     * Returns false outside the huawei channel or once reviewed. When no timestamp is stored, the
     * first call records the current time and returns true, so building the views is enough to
     * start the window. Later calls compare the clock against that time plus 24*60*60*1000 =
     * 86,400,000 ms.
     */
    private boolean isTrialAvailable() {
        if (!DeviceUtil.getChannel(mContext).equals("huawei")||ConfigPrefs.isReviewed(mContext)){
            return false;
        }
        long firstUseTime = ConfigPrefs.getTryFunctionTimestamp(mContext);
        if (firstUseTime == 0) {
            ConfigPrefs.setTryFunctionTimestamp(mContext);
            return true;
        }
        // 首次体验后一天内可用
        return firstUseTime + 24 * 60 * 60 * 1000 > System.currentTimeMillis();
    }

    @Override
    protected void initViews() {
        // Close and confirm dismiss only when a listener is set; with none, the taps do nothing.
        findViewById(R.id.rl_dialog_vip_close).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onClose();
            }
        });
        TextView trialView =findViewById(R.id.trial_dialog_agree);
        if (showTrial){
            if (isTrialAvailable()){
                trialView.setText("免费体验");
            }
            trialView.setVisibility(View.VISIBLE);
        }else {
            trialView.setVisibility(View.GONE);
        }
        trialView.setOnClickListener(v -> {
            if (listener != null) {
                // The label doubles as state: isTrial is true only when isTrialAvailable set the
                // 免费体验 text. This tap does not dismiss the dialog.
                boolean isTrial ="免费体验".equals(trialView.getText().toString());
                listener.onTrialClick(isTrial);
            }
        });
        findViewById(R.id.trial_dialog_confirm).setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onConfirm();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trial_tip;
    }

    public void setShowTrial(Boolean showTrial) {
        this.showTrial = showTrial;
    }

    @Override
    protected AnimatorSet getEnterAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getExitAnimator() {
        return null;
    }

    public void setListener(TrialListener listener) {
        this.listener = listener;
    }
    public interface TrialListener {
        void onClose();
        void onTrialClick(boolean free);
        void onConfirm();
    }
}
