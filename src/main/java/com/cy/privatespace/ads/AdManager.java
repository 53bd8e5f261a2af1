/*
 * Decides whether and how to show an ad, then reports the outcome through AdCallback.
 * showAdWithCallback checks membership expiry, the channel ad-free flag and a first-start window.
 * It then sends the request either down the full-screen video path or down the reward video path,
 * based on the refreshed ad parameter array. A failed reward load falls back to the full-screen
 * path. A failed full-screen load of type 1 falls back to a splash ad placed over the Activity's
 * content view. The singleton keeps the parameter array and the full-screen flags between calls,
 * so a cached full-screen ad is shown only while the flags set by loadFullScreenAd still allow it.
 */
package com.cy.privatespace.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.cy.privatespace.R;
import com.cy.privatespace.pay.MemberInfo;
import com.tormetra.publiccode.util.ChannelUtil;
import com.tormetra.publiccode.util.DeviceUtil;

public class AdManager {
    /**
     * Created lazily by getInstance and shared by every caller, so adConfig and the full-screen
     * flags carry over from one request to the next.
     */
    private static AdManager instance;

    String logTag = "adutilstest";
    /**
     * Reset to false before each splash request and set to true when that splash load fails.
     */
    boolean splashFailed;

    private boolean fullScreenRequested;
    /**
     * Gate checked by showFullScreenAd. It is cleared when a load starts, when a load fails and
     * right after an ad is shown, so one loaded ad is shown at most once.
     */
    private boolean fullScreenReady;
    private FullScreenAdLoader fullScreenAd;
    /**
     * Ad parameter array from ChannelUtil. Index 4 selects the gating mode, 6 the full-screen code
     * id, 7 the splash code id and 8 the code mode; each index is used only when the array is long
     * enough.
     */
    private String[] adConfig;

    private AdManager() {
    }

    /**
     * Used for reward videos: vertical orientation, with the mediation slot set to play sound
     * rather than mute.
     */
    private AdSlot buildAdSlot(String codeId){
        AdSlot build = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).build())
                .build();
        return build;
    }

    /**
     * 获取单例
     * @return 单例
     */
    public static AdManager getInstance() {
        // The second null check inside the lock stops a thread that was waiting on the lock from
        // creating a second instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context must be an Activity, because it is cast for the loader, the splash fallback and
     * the show call.
     */
    final void loadFullScreenAd(Context context, int type, AdCallback callback) {
        // For type 1 the caller gets a non-final result at once, and loading continues. This is
        // why the splash fallback below never calls the callback.
        if(type == 1){
            notifyResult(callback, true, false);
        }
//        广告默认配置
        fullScreenReady = false;
        fullScreenRequested = true;
//        加载广告
        fullScreenAd = new FullScreenAdLoader((Activity) context, new TTAdNative.FullScreenVideoAdListener(){

            @Override
            public void onError(int i, String s) {
                fullScreenReady = false;
                Log.i(logTag, "loadGroMore插全屏加载失败"+i+", "+s);

                // Type 1 falls back to a splash ad without notifying again. Other types end the
                // request with a final result.
                if(type == 1){
                    loadSplashAd(context, type);
                }else{
                    notifyResult(callback, true, true);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
//                当广告加载完毕，标识cache事件
                fullScreenReady = true;
                fullScreenAd.logCacheEcpm(ttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Shows the ad as soon as it is cached, with the same type and callback that
                // started the load.
                fullScreenReady = true;
                if(fullScreenRequested){
                    showFullScreenAd(context, ad, type, callback);
                }else{
                    notifyResult(callback, true, true);
                }
            }
        });

        // Loaded only when showAdWithCallback has not filled the array already, for example when
        // the reward path falls back to this method.
        if(adConfig == null){
            adConfig = ChannelUtil.getAdParams(context);
        }
        String mCodeId;
        // Example: a 6-entry array has no index 6, so the code id bundled in resources is used.
        if(adConfig.length < 7){
            mCodeId = context.getString(R.string.gro_splash_screen_full_id);
        }else{
            mCodeId = adConfig[6];
        }
        Log.i(logTag, "loadGroMore:codeId_"+mCodeId);

//        开始加载开发者自己的广告位
        fullScreenAd.requestAd(mCodeId);
    }

    /**
     * 加载开屏
     */
    private void loadSplashAd(Context context, int type) {
        // On API 23 and above the splash is pushed down by the status bar height, so the bar stays
        // uncovered.
        int verticalOffset = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            verticalOffset = DeviceUtil.getStatusBarHeight(context);
        }

        // The splash is attached to the Activity's own content frame rather than to a new window,
        // so closing it only means removing splashRoot again.
        FrameLayout splashHost = (FrameLayout) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        RelativeLayout splashRoot = new RelativeLayout(context);

        // Consumes every touch so that views under the splash get no input while it is on screen.
        splashRoot.setOnTouchListener((v, event) -> {
            return true;
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = verticalOffset;
        layoutParams.bottomMargin = 0;

        try{
            String mCodeId;
            // A missing or short array (fewer than 8 entries) falls back to the resource code id.
            if(adConfig == null || adConfig.length < 8){
                mCodeId = context.getString(R.string.gro_splash_screen_id);
            }else{
                mCodeId = adConfig[7];
            }
            Log.i(logTag, "ad："+"GroMore瀑布流开屏_"+mCodeId);
            CSJSplashAd.SplashAdListener csjSplashAdListener = new CSJSplashAd.SplashAdListener(){
                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    Log.i(logTag,"点击");
                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                    try{
                        // Removing the root clears the touch-blocking layer along with the ad. A
                        // failure here is only printed.
                        splashHost.removeView(splashRoot);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    Log.i(logTag,"SplashAd展示");
                }
            };
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(DeviceUtil.getScreenWidth(context),DeviceUtil.getScreenHeight(context)).build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            // Passed to loadSplashAd together with the slot and listener.
            int fetchDelay = 3500;
            splashFailed = false;
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener(){
                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    Log.i(logTag, "loadGroMoreSplash：adError_" + csjAdError.getMsg()+"  code:"+csjAdError.getCode());
                    splashFailed = true;
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {

                }

                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    // The close listener is set only after rendering succeeds, which is also when
                    // splashRoot is first attached.
                    csjSplashAd.setSplashAdListener(csjSplashAdListener);

                    View splashView = csjSplashAd.getSplashView();
                    // The splash view is detached from any current parent before it is added,
                    // since an Android view can have only one parent.
                    DeviceUtil.removeFromParent(splashView);
                    splashHost.addView(splashRoot, layoutParams);
                    // Clearing the root first keeps a single splash view inside it.
                    splashRoot.removeAllViews();
                    splashRoot.addView(splashView);
                }
            }, fetchDelay);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The reward code id always comes from resources, not from adConfig. Load failures and the
     * showing are handled by RewardAdLoadListener.
     */
    private void loadRewardAd(Activity activity, int type, AdCallback callback) {
        String mCodeId = activity.getString(R.string.gro_splash_screen_mProvider_id);
        Log.i(logTag, "激励视频加载："+mCodeId);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
//                激励视频
        mTTAdNative.loadRewardVideoAd(buildAdSlot(mCodeId), new RewardAdLoadListener(this, activity, type, callback));
    }

    /**
     * 展示全屏广告
     * @param context 上下文
     * @param ad 全屏广告
     * @param type 类型
     * @param callback 广告回调
     */
    private void showFullScreenAd(Context context, TTFullScreenVideoAd ad, int type, AdCallback callback) {
        // A stale flag, a null ad or an ad that mediation does not report ready ends the request
        // with a final result instead of showing.
        if(!fullScreenReady || ad == null || (!ad.getMediationManager().isReady())){
            notifyResult(callback, true, true);
            return;
        }
        //在获取到广告后展示
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
            @Override
            public void onAdShow() {
                Log.i(logTag, "插全屏展示："+ad.getMediationManager().getShowEcpm().getEcpm());
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(logTag, "插全屏视频barClick");
            }

            @Override
            public void onAdClose() {
                Log.i(logTag, "插全屏下载cls");
//                广告播放后事件
                notifyResult(callback, true, true);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
                Log.i(logTag, "插全屏视频跳过");
            }
        });
        // The context must be an Activity. The interaction listener is set before this call so
        // that onAdShow and onAdClose are caught.
        ad.showFullScreenVideoAd((Activity) context);
        fullScreenAd.logShowEcpm(ad);
        // Clearing the flag makes a second call with the same ad take the early-return branch
        // above.
        fullScreenReady = false;
    }

    /**
     * 广告结果回调
     * @param callback 回调
     * @param shown 被呈现
     * @param final_status 最终通知
     */
    public void notifyResult(AdCallback callback, boolean shown, boolean final_status) {
        // A null callback makes the notification a no-op. This is how showAd runs without a
        // listener.
        if(callback != null){
            callback.onResult(shown, final_status);
        }
    }

    /**
     * Same flow as showAdWithCallback, with results dropped.
     */
    public void showAd(Context context, int type) {
        showAdWithCallback(context, type, null);
    }

    /**
     * 展示广告
     * @param context 上下文
     * @param type 广告类型
     * @param callback 广告回调
     */
    public void showAdWithCallback(Context context, int type, AdCallback callback) {
        // An expiry time later than now counts as an active membership, so no ad is loaded and the
        // result is non-final.
        MemberInfo info = new MemberInfo(context);
//        vip超时时间
        if(info.getExpireTime() > System.currentTimeMillis()){
            notifyResult(callback, true, false);
            return;
        }
        // Ad-free channels get the same non-final result without any ad request.
        if(ChannelUtil.isAdFree(context)){
            notifyResult(callback, true, false);
            return;
        }
//        刷新广告参数，更新广告位
        ChannelUtil.refreshAdParams(context);
        // The fresh array replaces the cached one, so the code id lookups below see the current
        // parameters.
        adConfig = ChannelUtil.getAdParams(context);

        // Type above 1 always continues. Otherwise ads are skipped when index 4 is "5" and less
        // than 2 hours have passed since first start: 60*60*1000*2 = 7,200,000 ms, which fits in
        // an int. A config shorter than 5 entries has no index 4 and continues.
        if(type > 1 || adConfig.length < 5 || !adConfig[4].equals("5")
                || ChannelUtil.getFirstStartTime(context) + 60*60*1000*2 <= System.currentTimeMillis()){
            // Mode 0 is used when index 8 is absent. Otherwise index 8 is parsed as an integer.
            int codeMode = 0;
            if(adConfig.length >= 9){
                codeMode = Integer.parseInt(adConfig[8]);
            }
            if(codeMode == 0){
                loadFullScreenAd(context, type, callback);
            }else{
                // Mode 2 always tries a reward video first.
                if(codeMode == 2){
                    loadRewardAd(((Activity)context), type, callback);
                }else{
                    // Any other non-zero mode picks reward for type above 1 or when index 4 is
                    // "3", and full-screen otherwise. Index 4 exists here because a non-zero mode
                    // needs at least 9 entries.
                    if(type > 1 || adConfig[4].equals("3")){
                        loadRewardAd(((Activity)context), type, callback);
                    }else{
                        loadFullScreenAd(context, type, callback);
                    }
                }
            }
        }else{
            // Reached for type 0 or 1 with index 4 equal to "5" within two hours of first start.
            // No ad is requested.
            notifyResult(callback, true, false);
        }
    }

    /**
     * 广告结果回调接口
     */
    public interface AdCallback {
        /**
         * In this class shown is false only when a reward video closes before its reward arrives.
         * final_status is false when no ad is loaded or for the early type 1 notice, and true once
         * an ad closes or loading ends.
         */
        void onResult(boolean shown, boolean final_status);
    }
}
