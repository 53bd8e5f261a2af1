/*
 * Decides whether an ad-enabled user without a current membership must pass a membership prompt
 * and then an ad prompt before the caller's action goes on, and drives reward-video playback
 * through IAdVideoService. openMemberDialog is the entry point: members, and users whose ad flag
 * is off, go straight to OnMemberListener.onWatchVideo. Everyone else sees DialogJoinMember, whose
 * cancel button leads to adviceDialog. The video button in adviceDialog shows a LoadingDialog and
 * calls showVideo with an AdShowListenerTO whose callbacks close the dialogs. onAdPrestrain asks
 * ADRewardManager to load a reward ad for the same group of users. The shared singleton keeps the
 * dialog on screen in public fields, which are cleared when its buttons are used.
 */
package com.cy.privatespace.adManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cy.privatespace.pay.UserInfo;
import com.cy.privatespace.util.CommonUtil;
import com.cy.privatespace.util.HttpUtil;
import com.cy.privatespace.util.SPUtil;
import com.cy.privatespace.view.DialogAdvice;
import com.cy.privatespace.view.DialogJoinMember;
import com.cy.privatespace.view.LoadingDialog;

import java.text.SimpleDateFormat;

/**
 * 广告辅助类
 */
public class AdVideoHelper {
    /**
     * Created lazily in the synchronized getInstance, so every caller shares one instance and its
     * dialog fields.
     */
    private static AdVideoHelper adVideoHelper;

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    /**
     * Holds the membership dialog while it is shown; both of its button callbacks reset this to
     * null.
     */
    public DialogJoinMember joinMemberDialog;
    public DialogAdvice adviceDialog;

    public static synchronized AdVideoHelper getInstance() {
        if (adVideoHelper == null) {
            adVideoHelper = new AdVideoHelper();
        }
        return adVideoHelper;
    }

    /**
     * 广告预加载
     */
    public void onAdPrestrain(Activity mActivity) {
        // An expiry time before now means no current membership; an expiry equal to now counts as
        // a member, matching the >= test in openMemberDialog.
        if (SPUtil.getEnableAdUser(mActivity)
                && new UserInfo(mActivity).getMemberExpireTime() < System.currentTimeMillis()) {
            //激励视频
            Log.e("test","新用户_非会员_加载广告");
            loadAdReward(mActivity);
        } else {
            Log.e("test","老用户_会员_不加载广告");
        }
    }

    //获取广告服务
    public IAdVideoService getAdVideoService() {
        return ADRewardManager.getInstance();
    }

    /**
     * Parses the eCPM string from checkAdStatus, for example "12.5" gives 12.5; a null or empty
     * string, or one Double cannot parse, gives 0.
     */
    private double getGetEcpmAndCheckService(IAdVideoService adVideoService) {
        double ecpm = 0;
        try {
            String adEcpm = adVideoService.checkAdStatus();
            if (!TextUtils.isEmpty(adEcpm)) {
                ecpm = Double.valueOf(adEcpm);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ecpm;
    }

    //加载广告视频
    public static void loadAdReward(Activity mActivity) {
        ADRewardManager.getInstance().loadRewardAd(mActivity);
    }

    /**
     * 开通会员提醒
     */
    public void openMemberDialog(Activity mActivity, int fromType, OnMemberListener onMemberListener) {
        UserInfo userInfo = new UserInfo(mActivity);
        long currentTimeMillis = System.currentTimeMillis();
        long memberExpireTime = userInfo.getMemberExpireTime();
        boolean isMember = memberExpireTime >= currentTimeMillis;
        if (SPUtil.getEnableAdUser(mActivity)) {
            if (!isMember) {
                joinMemberDialog = new DialogJoinMember(mActivity);
                joinMemberDialog.setCancelable(false);
                joinMemberDialog.setFromType(fromType);
                joinMemberDialog.show();
                // The listener is attached after show(), so it only matters once the user presses
                // a button.
                joinMemberDialog.setOnClickListener(new DialogJoinMember.onClickListener() {
                    @Override
                    public void onClickCancel() {
                        joinMemberDialog = null;
                        //广告
                        adviceDialog(mActivity, fromType, onMemberListener);
                    }

                    @Override
                    public void onClickGo() {
                        joinMemberDialog = null;
                        // Re-enters openMemberDialog, which reads the expiry time again: if the
                        // user is now a member the action proceeds, otherwise a fresh membership
                        // dialog appears.
                        openMemberDialog(mActivity, fromType, onMemberListener);
                    }

                });
            } else {
                onMemberListener.onWatchVideo();
            }
        } else {
            onMemberListener.onWatchVideo();
        }
    }

    /**
     * 广告提醒
     */
    public void adviceDialog(Activity mActivity, int fromType, OnMemberListener onMemberListener) {
        adviceDialog = new DialogAdvice(mActivity);
        adviceDialog.setCancelable(false);
        adviceDialog.show();
        adviceDialog.setOnClickListener(new DialogAdvice.onClickListener() {
            @Override
            public void onClickCancel() {
                adviceDialog = null;
                onMemberListener.onCancel();
            }

            @Override
            public void onClickOpenMember() {
                adviceDialog = null;
                openMemberDialog(mActivity, fromType, onMemberListener);
            }

            @Override
            public void onClickVideo() {
                //OPPO渠道审核期间，未注册时上报数据
                if (CommonUtil.getUmChannel(mActivity).equals("oppo") && SPUtil.getReviewState(mActivity)) {
                    boolean oppoRegisterState = SPUtil.getOPPORegisterState(mActivity);
                    if (!oppoRegisterState) {
                        HttpUtil.oppoDataReport(mActivity, 2002);
                    }
                }
                //广告
                getLoadingDialog(mActivity).show();
                IAdVideoService adVideoService = getInstance().getAdVideoService();
                // Constructing AdShowListenerTO starts its 10-second timeout, so the timer runs
                // from the moment showVideo is called.
                adVideoService.showVideo(mActivity, new AdShowListenerTO() {
                    @Override
                    public void reward(boolean rewarded) {
                        // super.reward cancels the pending timeout before the dialogs are closed.
                        super.reward(rewarded);
                        if (adviceDialog != null) {
                            adviceDialog.dismiss();
                            adviceDialog = null;
                        }
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // The action proceeds whatever the rewarded flag says.
                        onMemberListener.onWatchVideo();
                    }

                    @Override
                    public void error(String errorCode) {
                        super.error(errorCode);
                        try {
                            if (adviceDialog != null) {
                                adviceDialog.dismiss();
                                adviceDialog = null;
                            }
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            // An ad error also lets the action proceed, so a failed ad does not
                            // block the user.
                            onMemberListener.onWatchVideo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void startPlay() {
                        super.startPlay();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void timeout() {
                        super.timeout();
                        try {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            // On timeout the ad-show state is reset and the advice dialog stays
                            // open with no listener call, so the user can tap the video button
                            // again or cancel.
                            adVideoService.setupAdShowState(false);
                            Toast.makeText(mActivity, "广告加载超时！", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void adShow() {
                        // super.adShow is empty, so the 10-second timer keeps running after this
                        // callback; only startPlay, reward or error cancel it.
                        super.adShow();
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    //加载对話框
    public LoadingDialog mLoadingDialog;

    /**
     * Each call makes a new dialog and replaces the field; the dismiss listener resets the field
     * to null, which is why the ad callbacks null-check it.
     */
    public LoadingDialog getLoadingDialog(Activity mActivity) {
        mLoadingDialog = new LoadingDialog(mActivity);
        mLoadingDialog.setOnDismissListener(dialog -> {
            mLoadingDialog = null;
        });
        return mLoadingDialog;
    }

    /**
     * onWatchVideo lets the guarded action go ahead; onCancel is called only from the advice
     * dialog's cancel button.
     */
    public interface OnMemberListener {
        void onWatchVideo();

        void onCancel();
    }

    public interface OnAdShowListner {
        void reward(boolean rewarded);

        void error(String errorCode);

        void timeout();

        void startPlay();

        void adShow();
    }

    /**
     * Base listener that enforces the 10-second timeout; subclasses must call super in reward,
     * error and startPlay so the pending timeout is removed.
     */
    public static class AdShowListenerTO implements OnAdShowListner {
        private Handler mHandler;
        public AdShowListenerTO() {
            mHandler = new Handler(Looper.getMainLooper());
            // Posted on the main looper, so timeout() runs on the UI thread 10000 ms after
            // construction unless it is cancelled first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeout();
                }
            }, 10000);
        }
        @Override
        public void reward(boolean rewarded) {
            mHandler.removeCallbacksAndMessages(null);
        }
        @Override
        public void error(String errorCode) {
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void timeout() {
        }

        @Override
        public void startPlay() {
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void adShow() {
        }
    }


}
