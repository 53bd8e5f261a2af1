/*
 * Decides, each time a screen built on this class returns to the foreground, whether to send the
 * user to LoginActivity. onPause and onStop record a relogin need in UserPrefs when the screen is
 * off or when ForegroundAppUtil.isFirstLaunch returns true. onResume then calls checkRelogin,
 * which opens LoginActivity if a user record exists and UserPrefs reports the need. Two static
 * flags shared by all such screens can each skip one check, and onRestart uses one of them to show
 * a reward ad instead after a pause of over five minutes.
 */
package com.cy.privatespace;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cy.privatespace.ads.AdManager;
import com.cy.privatespace.util.ForegroundAppUtil;
import com.cy.privatespace.util.DialogUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.StatisticsAcitvity;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.view.LoadingDialog;
import com.tormetra.publiccode.dialog.RewardDialog;

/**
 * 需要重新登录检测的基类
 */
public class BaseNeedReLoginActivity extends StatisticsAcitvity {
    private static final String TAG = BaseNeedReLoginActivity.class.getSimpleName();
    /**
     * Set true by the back key but recomputed in onPause and onStop, where a false value marks
     * relogin as needed.
     */
    private boolean shouldRelogin = true;

    /**
     * Per-screen switch; while it is true every check is skipped, and each skipped check also
     * clears skipRelogin.
     */
    protected boolean ignoreRelogin = false;
    /**
     * 是否需要进行重新登陆检测
     */
    public static boolean needReloginCheck = true;
    /**
     * 是否需要跳过一次检测
     */
    public static boolean skipRelogin = false;

    /**
     * 尝试获取奖励广告
     */
    private void showRewardAd() {
        // Shows a loading dialog first; if it cannot be shown, the ad is not requested at all.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("正在加载...");
        boolean show = DialogUtils.showDialogSafely(this, dialog);
        if (!show) return;

        // The ad request runs 100 ms later on this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showAdWithCallback(BaseNeedReLoginActivity.this, 2, new AdManager.AdCallback() {
                    @Override
                    public void onResult(boolean success, boolean reward) {
                        // The loading dialog is dismissed on every result. A failure offers a
                        // RewardDialog whose retry starts this method again, once per retry;
                        // success with a reward shows a toast, and success without one does
                        // nothing.
                        DialogUtils.dismissSafely(dialog);
                        if (!success) {
                            RewardDialog rewardDialog = new RewardDialog(BaseNeedReLoginActivity.this, new RewardDialog.RewardDialogListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onRetry() {
                                    showRewardAd();
                                }
                            });
                            DialogUtils.showDialogSafely(BaseNeedReLoginActivity.this, rewardDialog);
                        } else if (reward) {
                            try {
                                Toast.makeText(BaseNeedReLoginActivity.this, "恭喜获得奖励继续", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }, 100);
    }

    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    void checkRelogin() {
        // 一定是判断有用户才有可能需要登陆
        if (!needReloginCheck) {
            needReloginCheck = true;
            return;
        }
        if (ignoreRelogin || skipRelogin) {
            skipRelogin = false;
            return;
        }
        // Needs both a stored user and a mark left by onPause or onStop; NEED_RELOGIN_KEY is
        // passed to LoginActivity as true.
        if (PasswordUtil.hasUserRecord() && UserPrefs.needsRelogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("NEED_RELOGIN_KEY", true);
            startActivity(intent);
            // 透明度逐渐增加
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Logger.logDebug(TAG, "onKeyDown");
            shouldRelogin = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Example: with the screen off, shouldRelogin becomes false and the need is marked; with
        // the screen on and isFirstLaunch false, nothing is marked.
        if (isScreenOn()) {
            shouldRelogin = !ForegroundAppUtil.isFirstLaunch(this);
        } else {
            shouldRelogin = false;
        }

        if(!shouldRelogin) {
            UserPrefs.markNeedRelogin(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        long pauseTime = ConfigPrefs.getNamePauseTime(this);
        if(pauseTime > 0) {
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - pauseTime;
            // 300000 ms is 5 minutes since the stored pause time; a non-positive time skips this.
            // onRestart runs before onResume, so clearing the flag makes that one onResume skip
            // the relogin check and show the reward ad instead; checkRelogin sets it back.
            if(interval > 300000L) {
                // 防止之后重新进入登录逻辑
                needReloginCheck = false;
                showRewardAd();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkRelogin();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Repeats the onPause decision, so a screen turned off between pause and stop still marks
        // the need.
        if (isScreenOn()) {
            shouldRelogin = !ForegroundAppUtil.isFirstLaunch(this);
        } else {
            shouldRelogin = false;
        }

        if(!shouldRelogin) {
            UserPrefs.markNeedRelogin(this);
        }
    }
}
