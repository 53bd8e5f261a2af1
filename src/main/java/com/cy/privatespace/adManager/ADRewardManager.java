/*
 * Keeps one shared rewarded-video controller that preloads an ad through AdRewardCenter, shows it
 * on request and reports the outcome to the caller's AdShowListenerTO. loadRewardAd and
 * showRewardAd both create the ad listener and the loader lazily, once, and share two flags:
 * mLoadSuccess (an ad is loaded and not yet shown) and mIsLoadedAndShow (a show is waiting for a
 * load to finish). A show requested before an ad is ready sets the waiting flag, and the
 * cached-load callback then shows the ad; after each show or failed show the next ad is preloaded
 * at once. A reward is passed on at close only if reward verification arrived first.
 */
package com.cy.privatespace.adManager;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.cy.privatespace.entity.AdEcpmInfo;
import com.cy.privatespace.util.CommonUtil;
import com.cy.privatespace.util.HttpUtil;
import com.cy.privatespace.util.SPUtil;
import com.cy.privatespace.view.TextWatchAdDialog;
import com.jx.privatespace.R;

import java.util.HashMap;
import java.util.Map;

public class ADRewardManager implements IAdVideoService {
    
    /**
     * getInstance creates this lazily without locking, so it relies on being called from one
     * thread.
     */
    private static ADRewardManager adManager;
    private TextWatchAdDialog mDialog;
    private AdVideoHelper.AdShowListenerTO listener;
    /**
     * 记录广告开始拉取的时间
     */
    private volatile long loadStart = 0;
    private Activity mActivity;
    /**
     * Holds the expected-eCPM string of the last loaded or shown ad, with "0.0D" when there is
     * none; checkAdStatus returns it.
     */
    private String adRewardEcpm = "0.0D";
    private AdRewardCenter mAdRewardCenter;
    private boolean mLoadSuccess = false;    // 视频广告加载成功
    private boolean mIsLoadedAndShow = false;  // 加载完成后立即展示
    private GMRewardedAdListener mGMRewardedAdListener;
    //广告是否已经奖励
    private boolean isRewarded = false;

    
    
    
    public ADRewardManager() {
    
    
    }
    
    public static ADRewardManager getInstance() {
        if (adManager == null) {
            adManager = new ADRewardManager();
        }
        return adManager;
    }
    
    public void loadRewardAd(Activity activity) {


        this.mActivity = activity;
        initListener();
        initAdLoader();
        // Loads only when no ad is held, and clears mIsLoadedAndShow, so this is a preload that
        // shows nothing on completion. The id is gromore_reawrdid when the channel is not "huawei"
        // and the review state is true; otherwise gromore_reawrdid_skipnow is used.
        if (mAdRewardCenter != null && mLoadSuccess == false) {
            mIsLoadedAndShow = false;
            int mlodCode = 1;
            String currADid = activity.getString(!CommonUtil.getUmChannel(activity).equals("huawei") && SPUtil.getReviewState(activity)?
                    R.string.gromore_reawrdid : R.string.gromore_reawrdid_skipnow);
            mAdRewardCenter.laodAdWithCallback(currADid, mlodCode);
            Log.e("gromoreAD", "激励视频111开始加载_" + currADid);
        } else {
            Log.e("gromoreAD", "激励视频111开始加载_不需要加载");
        }
    }

    
    /**
     * 初始化监听
     */
    public void initListener() {
        // 广告主要的监听回调
        if (mGMRewardedAdListener != null) {
            // Returning early keeps one listener instance, the one later attached to every shown
            // ad.
            return;
        }
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                // 激励视频广告打开,
                mAdRewardCenter.saveShowGMAdEcpmInfo();
                Log.e("gromoreAD", "激励视频111展示");
                // Reading the shown ad's info right after saving it gives the eCPM of the ad
                // actually displayed, not of the best one loaded.
                adRewardEcpm = mAdRewardCenter.getShowGMAdEcpmInfo() != null ? mAdRewardCenter.getShowGMAdEcpmInfo().getPreEcpm() : "0.0D";
                if(listener!=null) listener.startPlay();
                // Clearing mLoadSuccess first lets loadRewardAd pass its guard, so the next ad
                // loads while this one plays.
                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadRewardAd(mActivity);
                }


                Map<String,Object> map = new HashMap<>();
                if(mAdRewardCenter.getShowGMAdEcpmInfo() != null) {
                    map.put("posId", mAdRewardCenter.getShowGMAdEcpmInfo().getAdNetworkRitId());
                }else {
                    map.put("posId", "");
                }
                map.put("ecpm", adRewardEcpm);

                // Reports the display with behaviour code 86, sending the position id (or "") and
                // the eCPM string.
                HttpUtil.keyBehaviorReport(mActivity,map, 86,null);

            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // 激励视频广告打开失败，播放失败,
                mAdRewardCenter.saveShowGMAdEcpmInfo();
                adRewardEcpm = "0.0D";
                Log.e("gromoreAD", "激励视频111展示失败" + error.message);
                if (error == null) {
                    return;
                }
                // The failure code goes to the caller as a string, then a fresh ad is preloaded.
                if (listener!=null) {
                    listener.error(String.valueOf(error.code));
                }
                if (mActivity != null) {
                    mLoadSuccess = false;
                    loadRewardAd(mActivity);
                }

            }

            

            /**
             * 广告的关闭
             */
            @Override
            public void onRewardedAdClosed() {

                // isRewarded is set by onRewardVerify during playback and cleared here, so each
                // close grants at most one reward and the next ad starts unrewarded; closing
                // without it only shows a toast.
                if (isRewarded){
                    isRewarded = false;
                    if(listener!=null) listener.reward(true);
                }else {
                    Toast.makeText(mActivity, "看完视频才能获得奖励哦", Toast.LENGTH_LONG).show();
                }
            }
            
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                isRewarded = true;
                Log.e("gromoreAD", "onRewardVerify: 获得奖励");
            }

			@Override
			public void onSkippedVideo() {
				
			}

			@Override
			public void onVideoComplete() {
			}

            @Override
            public void onVideoError() {

            }


            @Override
			public void onRewardClick() {

			}
        };
    }
    
    /**
     * 初始化广告加载器
     */
    public void initAdLoader() {
        try {
            if (mAdRewardCenter != null) {
                return;
            }
            mAdRewardCenter = new AdRewardCenter(mActivity, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(AdError loadAdError) {
                    Log.e("gromoreAD", "激励视频111加载失败：" + loadAdError.toString());
                    mLoadSuccess = false;
                    mAdRewardCenter.printLoadFailAdnInfo();
                    // With a show pending, the caller gets the error code and a retry starts. That
                    // retry goes through loadRewardAd, which clears mIsLoadedAndShow, so a second
                    // failure is not reported and the retried ad is not shown automatically.
                    if (mIsLoadedAndShow) {
                        if (listener!=null) {
                            listener.error(String.valueOf(loadAdError.code));
                        }
                        if (mActivity != null) {
                            mLoadSuccess = false;
                            loadRewardAd(mActivity);
                        }
                    }
                }
                
                @Override
                public void onRewardVideoAdLoad() {
                    
                    // A finished load records the best eCPM among the loaded ads but shows
                    // nothing; showing waits for onRewardVideoCached.
                    mLoadSuccess = true;
                    mAdRewardCenter.printLoadAdInfo();
                    mAdRewardCenter.printLoadFailAdnInfo();
                    
                    AdEcpmInfo bestEcpm = mAdRewardCenter.getBestGMAdEcpmInfo();
                    adRewardEcpm = bestEcpm != null ? bestEcpm.getPreEcpm() : "0.0D";
                    Log.e("gromoreAD", "激励视频111加载成功_" + adRewardEcpm);
                }
                
                @Override
                public void onRewardVideoCached() {
                    mLoadSuccess = true;
                    // This is where a pending show, set by showRewardAd or setupAdShowState, is
                    // carried out.
                    if (mIsLoadedAndShow) {
                        showRewardAd();
                    }
                }

                
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three paths: a loaded, ready ad is shown at once and marked consumed; a loaded ad that is
     * not ready, or no loaded ad, triggers a new load and marks the show as waiting, so
     * onRewardVideoCached shows it. A missing loader is created first. These loads always use
     * gromore_reawrdid, unlike the channel-based choice in loadRewardAd.
     */
    private void showRewardAd() {
        int needLoad = 1;
        if (mLoadSuccess && mAdRewardCenter != null) {
            if(mAdRewardCenter.getGMRewardAd() != null && mAdRewardCenter.getGMRewardAd().isReady()) {
                // The same listener serves the first play and the play-again play, so a verified
                // reward in either sets isRewarded.
                mAdRewardCenter.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardCenter.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedAdListener);
                mAdRewardCenter.getGMRewardAd().showRewardAd(mActivity);
                
                mAdRewardCenter.printSHowAdInfo();
                mLoadSuccess = false;
                return;
            }else {
                mLoadSuccess = false;
                mIsLoadedAndShow = true;
                mAdRewardCenter.laodAdWithCallback(mActivity.getString(R.string.gromore_reawrdid), needLoad);
                return;
            }
        }else if(mAdRewardCenter == null){
            initListener();
            initAdLoader();
        }
        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        mAdRewardCenter.laodAdWithCallback(mActivity.getString(R.string.gromore_reawrdid), needLoad);
    }
    
    
    /**
     * 广告开始请求的时候
     */
     private synchronized void onAdLoadStart() {
         // Only the first request time is kept; later calls leave loadStart unchanged while it is
         // non-zero.
         if (loadStart == 0)
             loadStart = System.currentTimeMillis();
         
         

     }
    
    
    public void showRewardedVideo(Activity activity, AdVideoHelper.AdShowListenerTO adShowListenerTO) {
        // The listener and activity are stored before showing because every later callback reads
        // these fields; a new call replaces the earlier listener.
        this.listener = adShowListenerTO;
        this.mActivity = activity;
        showRewardAd();
    }

    @Override
    public void setupAdShowState(boolean isLoaded) {
        // true makes the next onRewardVideoCached show the ad at once; false turns a pending show
        // into a plain preload.
        this.mIsLoadedAndShow = isLoaded;
    }
    
    @Override
    public void showVideo(Activity adActivity, AdVideoHelper.AdShowListenerTO listener) {
        showRewardedVideo(adActivity, listener);
    }
    
    @Override
    public String checkAdStatus() {
        return adRewardEcpm;
    }

    private TextWatchAdDialog getFalseDialog() {
        if (mActivity == null)return null;
        // The dialog is built once for the activity current at the first call and reused
        // afterwards. Its skip and complete buttons both grant the reward, and its load-failure
        // button reports error "10000".
        if (mDialog == null) {
            mDialog = new TextWatchAdDialog(mActivity);
            mDialog.setLayoutChange(2);
            mDialog.setOnListener(new TextWatchAdDialog.OnListener() {
                @Override
                public void OnClickJumpVideo() {
                    if(listener!=null) listener.reward(true);
                }
    
                @Override
                public void OnClickComplete() {
                    if(listener!=null) listener.reward(true);
                }
    
                @Override
                public void OnClickAdLoadFaile() {
                    if(listener!=null) listener.error("10000");
                }
            });
        }
        return mDialog;
    }

    @Override
    public String getVideoType() {
        // A fixed type tag for this controller, independent of the loaded ad.
        return "Reward1";
    }

}
