/*
 * Base Activity that registers itself in ActivityStack, tints the status bar and records when it
 * was paused. On returning after more than five minutes away, it shows a loading dialog and then
 * requests an ad. If no ad shows, a reward dialog offers a retry that repeats the whole load; if
 * an ad shows with its dialog, a toast confirms the reward. Subclasses of BaseNeedReLoginActivity
 * skip this check in onRestart.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.cy.privatespace.ActivityStack;
import com.cy.privatespace.R;
import com.cy.privatespace.ads.AdManager;
import com.cy.privatespace.view.LoadingDialog;
import com.tormetra.publiccode.dialog.RewardDialog;
import com.tormetra.publiccode.util.StatusBarUtil;

public class StatisticsAcitvity extends Activity {

    private static final String TAG = StatisticsAcitvity.class.getSimpleName();

    /**
     * 显示加载框后请求广告，未展示时弹出重试对话框
     */
    private void loadAndCheckStatus() {
        // If showDialogSafely reports failure, no ad is requested at all.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载...");
        if (!DialogUtils.showDialogSafely(this, loadingDialog)) {
            return;
        }

        // The request runs 100 ms later on the looper of the thread that called this method, with
        // the loading dialog already up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showAdWithCallback(StatisticsAcitvity.this, 2, new AdManager.AdCallback() {
                    @Override
                    public void onResult(boolean isAdShow, boolean isDialogShow) {
                        // The loading dialog is dismissed first in every outcome; the argument 2
                        // above goes to AdManager unchanged.
                        DialogUtils.dismissSafely(loadingDialog);
                        if (!isAdShow) {
                            RewardDialog rewardDialog = new RewardDialog(StatisticsAcitvity.this,
                                    new RewardDialog.RewardDialogListener() {
                                        @Override
                                        public void onClose() {

                                        }

                                        @Override
                                        public void onRetry() {
                                            // Retry re-enters this method, so each retry shows a
                                            // new loading dialog and makes a new request, with no
                                            // limit on attempts.
                                            loadAndCheckStatus();
                                        }
                                    });
                            DialogUtils.showDialogSafely(StatisticsAcitvity.this, rewardDialog);
                            return;
                        }
                        // The toast appears only when an ad was shown and isDialogShow is true;
                        // the try keeps a Toast failure from escaping the callback.
                        if (isDialogShow) {
                            try {
                                Toast.makeText(StatisticsAcitvity.this, "恭喜获得奖励继续", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so ActivityStack's membership tracks this
        // activity's lifetime.
        ActivityStack.getInstance().addActivity(this);

        int color = getResources().getColor(R.color.my_actionbar_color);
        StatusBarUtil.setStatusBarColor(StatisticsAcitvity.this, color, true);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause overwrites the stored time that onRestart compares against.
        ConfigPrefs.setNamePauseTime(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    // BaseNeedReLoginActivity and its subclasses run their own ad check.
    if (this instanceof com.cy.privatespace.BaseNeedReLoginActivity) {
            return;
        }
        // 暂停超过5分钟后返回时请求广告
        long num = ConfigPrefs.getNamePauseTime(StatisticsAcitvity.this);
        // A value not above 0 skips the check, so no ad is requested.
        if (num > 0) {
            // 5*60*1000 = 300000 ms: returning after 4 minutes (240000 ms) does nothing, while 6
            // minutes (360000 ms) starts the ad flow.
            if ((System.currentTimeMillis() - num) > 5*60*1000) {
                loadAndCheckStatus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
