/*
 * Picks and shows one full-screen ad for a numbered placement (1 to 4), with a second ad network
 * as fallback and a splash ad as the last resort. loadAd checks the review and dev-mode flags and
 * the channel config, then either only counts, goes straight to the csj splash, or stores a
 * network list in adConfigArr and sends its first code through showAd to loadCsj, loadGroMore or
 * loadGdt. Each loader reads a code id from string resources for the same placement number. When a
 * loader fails, it retries showAd once with adConfigArr[1] and isFill false if a second entry
 * exists; otherwise reportAdNoFillLog starts loadCsjSplash, which moves on to loadGdtSplash on
 * error, timeout or exception. One shared instance holds adConfigArr, the GroMore load flags and a
 * main-thread Handler that reacts to message codes 10, 2, 3 and 4.
 */
package com.cy.privatespace.adManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tormetra.publiccode.util.CommonPublicUtil;
import com.tormetra.publiccode.util.CommonSPUtil;
import com.tormetra.publiccode.util.SPUtil;
import com.tormetra.publiccode.util.TTAdManagerHolder;
import com.dalneRen.R;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class AdAppUtils {

    private String TAG="adutils";
    private static AdAppUtils mAdUtils=null;
    /**
     * Passed as the timeout argument of loadSplashAd in loadCsjSplash; when it runs out, onTimeout
     * there starts the gdt splash.
     */
    private static final int AD_TIME_OUT=5000;
    /**
     * Only handler case 2 shows this ad, and it clears the field after one show;
     * destroyFullVideoAd also clears it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Holds network codes: index 0 is the first network and index 1 the fallback. Each
     * non-standard loadAd call overwrites it, and fallback callbacks read it only when they fire,
     * so a newer loadAd changes the fallback used by a load still in progress.
     */
    private String[] adConfigArr;

    /**
     * Holds the same value as the literal case 10 in the handler switch.
     */
    private static final int STTGDTTIMEOUTMSG = 10;
    /**
     * Read by handler case 10: while false, that message marks STTGDTTIMEOUT and switches to the
     * fallback network.
     */
    private boolean STTGDTLOADED;
    private boolean STTGDTTIMEOUT;

    /**
     * Creates the instance on the first call, with no locking, so every caller shares one object
     * and its fields across loads.
     */
    public static AdAppUtils getInstance(){
        if(mAdUtils==null){
            mAdUtils=new AdAppUtils();
        }
        return mAdUtils;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * singleton, so handleMessage runs on that thread. For codes 10 and 2, msg.obj must be an
     * Activity; for codes 3 and 4 it must be a WebView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10:
                    if(!STTGDTLOADED){
                        STTGDTTIMEOUT=true;
                        try {
                            // msg.arg1 carries the placement number. Passing isFill false means a
                            // failure here goes to the splash chain, not to a third network.
                            showAd((Activity) msg.obj, adConfigArr[1], false,msg.arg1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        Log.e(TAG, "不处理_" + STTGDTLOADED);
                    }
                    break;
                case 2:
                    // Setting the field to null after showing makes a repeated code-2 message do
                    // nothing.
                    if(mttFullVideoAd!=null) {
                        mttFullVideoAd.showFullScreenVideoAd((Activity) msg.obj, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        mttFullVideoAd=null;
                    }
                    break;
                case 3:
                    try {
                        WebView view = (WebView) msg.obj;
                        // Runs the page's resetCookie function with argument 0. A wrong msg.obj
                        // type throws ClassCastException, which the catch prints.
                        view.loadUrl("javascript:resetCookie(0);");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    try {
                        // Same as code 3 but passes 1 to resetCookie.
                        WebView view = (WebView) msg.obj;
                        view.loadUrl("javascript:resetCookie(1);");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //触发合规广告时重新加载闪屏广告
    private void loadStandardAd(Context mContext, int from_ad_webname) {
        loadCsjSplash(mContext,from_ad_webname);
        Log.e("test","ad：合规广告2");
    }

    /**
     * 加载广告
     * @param mContext
     */
    public void loadAd(Context mContext, int from_ad_webname){
        // Nothing is loaded or counted unless the review state is true and dev mode is off.
        if(SPUtil.getReviewState(mContext)&&!CommonPublicUtil.isDevMode(mContext)) {
            String[] splashChannelConfig = CommonSPUtil.getSplashChannelConfig(mContext);
            //渠道配置为5时只计数，不展示广告
            if(splashChannelConfig[4].equals("5")){
                CommonSPUtil.setSplashCount(mContext);
                return;
            }
            // The count is recorded on this standard path and on the "5" path, but not when an
            // interstitial network is used.
            boolean showStandardAd = CommonPublicUtil.isShowStandardAd(mContext, splashChannelConfig);
            if(showStandardAd){
                CommonSPUtil.setSplashCount(mContext);
                loadStandardAd(mContext,from_ad_webname);
            }else {
                // Only placements 1 to 4 load a config. Any other value leaves adConfigArr as the
                // previous call stored it, which is null on first use, and null skips showing.
                switch (from_ad_webname) {
                    case 1:
                        adConfigArr = CommonSPUtil.getSplashAdConfig(mContext);
                        break;
                    case 2:
                        adConfigArr = CommonSPUtil.getSplashAdConfig2(mContext);
                        break;
                    case 3:
                        adConfigArr = CommonSPUtil.getSplashAdConfig3(mContext);
                        break;
                    case 4:
                        adConfigArr = CommonSPUtil.getSplashAdConfig4(mContext);
                        break;
                }
                // isFill is true only when a fallback entry exists. Example: ["2","0"] tries csj
                // first and then gdt; ["4"] tries only GroMore, and its failure goes to the csj
                // splash.
                if (adConfigArr != null && adConfigArr.length > 0) {
                    //显示广告
                    showAd(mContext, adConfigArr[0], adConfigArr.length > 1, from_ad_webname);
                }
            }
        }
    }

    /**
     * gdt广告：0      gro广告：4     csj广告：2
     */
    private void showAd(Context mContext, String s , boolean isFill, int from_ad_webname) {
        // Any code other than these three does nothing: no fallback runs and no splash is shown.
        switch (s){
            case "2":
                loadCsj(mContext, isFill, from_ad_webname);
                break;
            case "4":
                loadGroMore(mContext, isFill, from_ad_webname);
                break;
            case "0":
                loadGdt(mContext, isFill, from_ad_webname);
                break;
        }
    }

    //加载gdt广告页面广告
    UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * The Activity cast and the SDK constructor are inside the try block, so a non-Activity
     * context ends in the catch and falls back the same way as a no-ad result. A placement outside
     * 1 to 4 leaves codeId empty.
     */
    private void loadGdt(final Context mContext, final boolean isFill, final int from_ad_webname) {
        try {
            Log.e(TAG, "loadGdt：" + isFill);
            String codeId = "";
            switch (from_ad_webname) {
                case 1:
                    codeId = mContext.getString(R.string.gdt_fullscreenid);
                    break;
                case 2:
                    codeId = mContext.getString(R.string.gdt_fullscreenid_30);
                    break;
                case 3:
                    codeId = mContext.getString(R.string.gdt_fullscreenid_webpage);
                    break;
                case 4:
                    codeId = mContext.getString(R.string.gdt_fullscreenid_webpage_read);
                    break;
            }
            // The ad is shown as soon as it is received, with no separate show step. The field is
            // assigned before loadFullScreenAD runs, so onADReceive sees it as non-null.
            unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) mContext, codeId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.e(TAG, "onADReceive");
                    if (unifiedInterstitialAD != null) {
                        unifiedInterstitialAD.showFullScreenAD((Activity) mContext);
                    }
                }

                @Override
                public void onVideoCached() {
                    Log.e(TAG, "onVideoCached");
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e(TAG, "onNoAD_" + adError.getErrorMsg() + "_" + adError.getErrorCode());
                    // The retry passes isFill false, so at most one fallback network is tried
                    // before the splash chain.
                    if (isFill) {
                        showAd(mContext, adConfigArr[1], false, from_ad_webname);
                    } else {
                        reportAdNoFillLog(mContext, from_ad_webname);
                    }
                }

                @Override
                public void onADOpened() {
                    Log.e(TAG, "onADOpened");
                }

                @Override
                public void onADExposure() {
                    Log.e(TAG, "onADExposure");
                }

                @Override
                public void onADClicked() {
                    Log.e(TAG, "onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    Log.e(TAG, "onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    Log.e(TAG, "onADClosed");
                }

                @Override
                public void onRenderSuccess() {
                    Log.e(TAG, "onRenderSuccess");
                }

                @Override
                public void onRenderFail() {
                    Log.e(TAG, "onRenderFail");
                }
            });
            // This only starts loading; showing happens in onADReceive and failures arrive in
            // onNoAD.
            unifiedInterstitialAD.loadFullScreenAD();
        } catch (Exception e) {
            e.printStackTrace();
            if(isFill) {
                showAd(mContext, adConfigArr[1], false, from_ad_webname);
            }else {
                reportAdNoFillLog(mContext, from_ad_webname);
            }
        }
    }

    //--------------------------------mGroMoreInterstitialFull begin--------------------------------//
    private boolean mLoadSuccess;

    /**
     * Replaced on each loadGroMore call; showInterFullAd and the load callbacks read whichever
     * manager is current.
     */
    private AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Set to true just before loading so that onInterstitialFullCached shows the ad straight away.
     */
    private boolean mIsLoadedAndShow;
    //加载GroMore插屏全屏广告
    private void loadGroMore(final Context mContext, final boolean isFill,final int from_ad_webname) {
        Log.e(TAG, "loadGroMore：" + isFill);
        // The callbacks use the field, not a local variable; the field is assigned before
        // loadAdWithCallback runs, so it is set when they fire.
        mAdInterstitialFullManager = new AdInterstitialFullManager((Activity) mContext, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(com.bytedance.msdk.api.AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "loadGroMore插全屏加载失败" + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
                // Uses the same single-fallback rule as the other loaders: the second network when
                // one exists, otherwise the csj splash.
                if(isFill) {
                    showAd(mContext, adConfigArr[1], false, from_ad_webname);
                }else {
                    reportAdNoFillLog(mContext, from_ad_webname);
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                // Loading only logs ad info; the ad is shown from onInterstitialFullCached.
                mLoadSuccess = true;
                mAdInterstitialFullManager.printLoadAdInfo();
                //重要！！！
                //获取插全屏加载失败详情，用于adn代码位配置，如果不需要也可以不打印
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                // The success flag must be true here because showInterFullAd returns early without
                // it.
                mLoadSuccess = true;
                if (mIsLoadedAndShow) {
                    showInterFullAd(mContext);
                }
            }
        });
        // Resets the flag before each load so that a success left over from an earlier load cannot
        // let showInterFullAd show an ad from a failed one.
        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        String codeId = "";
        switch (from_ad_webname) {
            case 1:
                // These ids come from a different R class than the csj and gdt loaders use. A
                // placement outside 1 to 4 loads with an empty id.
                codeId=mContext.getString(com.jx.privatespace.R.string.gromore_fullscreenid);
                break;
            case 2:
                codeId=mContext.getString(com.jx.privatespace.R.string.gromore_fullscreenid_30);
                break;
            case 3:
                codeId=mContext.getString(com.jx.privatespace.R.string.gromore_fullscreenid_webpage);
                break;
            case 4:
                codeId=mContext.getString(com.jx.privatespace.R.string.gromore_fullscreenid_webpage_read);
                break;
        }
        mAdInterstitialFullManager.loadAdWithCallback(codeId);
    }

    /**
     * 展示GroMore插屏全屏广告
     */
    private void showInterFullAd(Context mContext) {
        // Each of the three guards returns silently. None of them tries the fallback network or
        // the splash, so an ad that is not ready is simply not shown.
        if (!mLoadSuccess) {
            return;
        }
        if (mAdInterstitialFullManager == null || mAdInterstitialFullManager.getGMInterstitialFullAd() == null) {
            return;
        }
        if (!mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            return;
        }

        // The listener only logs show, click, close and skip; show failures and the other events
        // are ignored.
        mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.e("gromore", "插全屏展示");
            }

            @Override
            public void onInterstitialFullShowFail(com.bytedance.msdk.api.AdError adError) {

            }

            @Override
            public void onInterstitialFullClick() {
                Log.e("gromore", "插全屏点击");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.e("gromore", "插全屏关闭");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onSkippedVideo() {
                Log.e("gromore", "插全屏跳过");
            }
        });
        // The context must be an Activity here, or the cast throws out of the cached callback.
        mAdInterstitialFullManager.getGMInterstitialFullAd().showAd((Activity) mContext);
        mAdInterstitialFullManager.printSHowAdInfo();
        // Clearing the flag after showing stops a second call from showing the same ad again until
        // a new load succeeds.
        mLoadSuccess = false;
    }
    //--------------------------------mGroMoreInterstitialFull end--------------------------------//

    //--------------------------------csj 广告页面广告 begin--------------------------------//
    //加载穿山甲全屏广告
    private void loadCsj(final Context mContext, final boolean isFill, final int from_ad_webname) {
        // The try covers only setup and the load request. Failures reported later come through
        // onError, which applies the same fallback rule.
        try {
            Log.e(TAG, "loadCsj：" + isFill);
            String codeId = "";
            switch (from_ad_webname) {
                case 1:
                    codeId = mContext.getString(R.string.csj_fullscreenid);
                    break;
                case 2:
                    codeId = mContext.getString(R.string.csj_fullscreenid_30);
                    break;
                case 3:
                    codeId = mContext.getString(R.string.csj_fullscreenid_webpage);
                    break;
                case 4:
                    codeId = mContext.getString(R.string.csj_fullscreenid_webpage_read);
                    break;
            }

            // The express size and orientation go into the request exactly as written. codeId
            // stays empty for a placement outside 1 to 4.
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();
            // Nothing is done when the ad loads; the ad is shown only from the cached overload
            // that receives the ad object, and the no-argument overload is empty.
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "csjerr:" + i + "_" + s);
                    if(isFill) {
                        showAd(mContext, adConfigArr[1], false, from_ad_webname);
                    }else {
                        reportAdNoFillLog(mContext, from_ad_webname);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // This ad is shown straight from the callback and never stored in
                    // mttFullVideoAd, so destroyFullVideoAd and handler case 2 do not affect it.
                    if (ttFullScreenVideoAd != null) {
                        //设置全屏视频广告交互回调
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.e(TAG, "csj广告onAdLoaded_onAdShow");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.e(TAG, "onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose() {
                                Log.e(TAG, "onAdClose");
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.e(TAG, "onVideoComplete");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.e(TAG, "onSkippedVideo");
                            }
                        });
                        // Shown with the GAME_GIFT_BONUS scene constant, the same one handler case
                        // 2 uses.
                        ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if(isFill) {
                showAd(mContext, adConfigArr[1], false, from_ad_webname);
            }else {
                reportAdNoFillLog(mContext, from_ad_webname);
            }
        }
    }

    //广告未填充时改为加载闪屏广告
    private void reportAdNoFillLog(Context mContext, int from_ad_webname) {
        // Writes no log; it only starts the csj splash, which falls back to the gdt splash.
        loadCsjSplash(mContext,from_ad_webname);
    }

    //--------------------------------csj 广告页面广告 end--------------------------------//

    /**
     * 加载广点通闪屏
     * @param mContext
     */
    private void loadGdtSplash(final Context mContext,final int from_ad_webname) {
        // The last step of the fallback chain: when it fails, the overlay is removed and nothing
        // further is tried.
        Log.e(TAG, "splash loadGdtSplash");
        // Needs an Activity context; the overlay goes on the content FrameLayout above the
        // existing views.
        final FrameLayout rootView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout container = new RelativeLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        params.bottomMargin = 0;
        // Unlike the csj splash, the container is added before fetching. Every exit path
        // (dismissal, no ad, or exception) removes it, so a failed load leaves no empty overlay.
        rootView.addView(container, params);
        try {
            String codeId = "";
            switch (from_ad_webname) {
                case 1:
                    codeId = mContext.getString(R.string.gdt_splashid);
                    break;
                case 2:
                    codeId = mContext.getString(R.string.gdt_splashid_30);
                    break;
                case 3:
                    codeId = mContext.getString(R.string.gdt_splashid_webpage);
                    break;
                case 4:
                    codeId = mContext.getString(R.string.gdt_splashid_webpage_read);
                    break;
            }
            SplashAD splashAD = new SplashAD(mContext, codeId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    try {
                        // removeView is wrapped in try so an error while removing is only printed
                        // and does not escape the SDK callback.
                        rootView.removeView(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e(TAG, "loadAdGdt：onNoAD_" + adError.getErrorMsg() + "_" + adError.getErrorCode());
                    try {
                        rootView.removeView(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADTick(long l) {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADLoaded(long l) {
                }
            });
            // The SDK fetches the ad and renders it into the container itself; this method does
            // not wait for the result.
            splashAD.fetchAndShowIn(container);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                rootView.removeView(container);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 加载穿山甲闪屏
     * @param mContext
     */
    private void loadCsjSplash(final Context mContext,final int from_ad_webname) {
        // The cast happens before the try block, so a non-Activity context throws to the caller
        // instead of falling back to gdt.
        final FrameLayout rootView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout container = new RelativeLayout(mContext);
        // Returning true consumes every touch on the overlay, so taps do not reach the screen
        // underneath while the splash is shown.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        params.bottomMargin = 0;
        try {
            Log.e(TAG, "splash onloadcsj");
            String codeId = "";
            switch (from_ad_webname) {
                case 1:
                    codeId = mContext.getString(R.string.csj_splashid);
                    break;
                case 2:
                    codeId = mContext.getString(R.string.csj_splashid_30);
                    break;
                case 3:
                    codeId = mContext.getString(R.string.csj_splashid_webpage);
                    break;
                case 4:
                    codeId = mContext.getString(R.string.csj_splashid_webpage_read);
                    break;
            }
            TTAdNative ttan = TTAdManagerHolder.get().createAdNative(mContext);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(CommonPublicUtil.getScreenWidth(mContext), CommonPublicUtil.getScreenHeight(mContext))
                    .build();

            // If the holder returns null, a native instance is created straight from TTAdSdk's
            // manager so loadSplashAd has an object to call.
            if (ttan == null) {
                ttan = TTAdSdk.getAdManager().createAdNative(mContext);//避免空指针
            }
            ttan.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "splash_csj_err：" + i + "_" + s);
                    // A csj failure hands the same placement number to the gdt splash.
                    loadGdtSplash(mContext, from_ad_webname);
                }

                @Override
                public void onTimeout() {
                    Log.e(TAG, "splash_csj_err：onTimeout");
                    loadGdtSplash(mContext, from_ad_webname);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    Log.e(TAG, "csj onSplashAdLoad");
                    // A null ad returns before the container is added, so nothing is left on
                    // screen and no fallback runs.
                    if (ad == null) {
                        return;
                    }
                    // The overlay is added only once an ad exists, so a pending or failed load
                    // never blocks the screen with the touch-consuming container.
                    rootView.addView(container, params);
                    View view = ad.getSplashView();
                    container.addView(view);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            Log.e(TAG, "csj onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
                            // Skipping and time-over are the only two events that remove the
                            // overlay; a click alone leaves it in place.
                            try {
                                rootView.removeView(container);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            try {
                                rootView.removeView(container);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }, AD_TIME_OUT);

        } catch (Exception e) {
            // An exception thrown during setup or the load request, after the Activity cast, still
            // tries the gdt splash.
            e.printStackTrace();
            loadGdtSplash(mContext,from_ad_webname);
        }
    }

    //插屏广告释放置为空
    public void destroyFullVideoAd() {
        try {
            if (mttFullVideoAd != null) {
                mttFullVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
