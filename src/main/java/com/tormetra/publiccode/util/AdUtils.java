/*
 * Picks and shows full-screen and splash ads from two SDKs: the com.bytedance openadsdk one,
 * called csj in the code, and the com.qq.e one, called gdt. It falls back from one to the other
 * when a request fails. loadAd is the entry point: it checks stored review and channel settings,
 * then either goes straight to a csj splash or reads a channel list for the adType into the shared
 * adConfigArr and passes its first entry to showAd. Each loader carries an isFill flag that says
 * whether adConfigArr[1] may still be tried. A failure either retries that channel with isFill
 * false or drops into the splash chain, csj splash then gdt splash. Splash overlays sit on the
 * activity's content view and are removed on dismissal or failure, while the Content variants draw
 * into a caller's FrameLayout and report through CallBackSplash.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tormetra.publiccode.R;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class AdUtils {
    private String TAG = "adutils";
    /**
     * Channel codes for the current request, "0" for gdt and "2" for csj. It is shared by every
     * call and by asynchronous SDK callbacks, so a fallback reads index 1 of whatever list the
     * latest loadAd stored, not necessarily the list of the request that failed.
     */
    private String[] adConfigArr;
    /**
     * Full-screen video shown by handler message 2 and then cleared. The loaders in this file show
     * their csj video directly from the cache callback instead of storing it here.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    /**
     * 开屏超时时间
     */
    private static final int AD_TIME_OUT = 4000;
    /**
     * Checked by the STTGDTTIMEOUT handler case: the backup channel is shown only while this is
     * false.
     */
    private boolean STTGDTLOADED;
    /**
     * Message code 10. On it, the handler shows the backup channel adConfigArr[1], with the
     * Activity in obj and the adType in arg1.
     */
    private static final int STTGDTTIMEOUT = 10;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first creates the singleton, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the held video in the Activity passed as obj, then nulls the field so a
                // repeated message cannot show the same ad twice.
                case 2:
                    if (mttFullVideoAd != null) {
                        //step5:在获取到广告后展示;
                        mttFullVideoAd.showFullScreenVideoAd((Activity) msg.obj, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        mttFullVideoAd = null;
                    }
                    break;
                case STTGDTTIMEOUT:
                    if (!STTGDTLOADED) {
                        try {
                            // Tries the second channel with isFill false so no further retry
                            // follows. If adConfigArr is null or has one entry, the resulting
                            // exception is caught and only printed.
                            showAd((Activity) msg.obj, adConfigArr[1], false, msg.arg1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "不处理_" + STTGDTLOADED);
                    }
                    break;
                case 3:
                    try {
                        // Messages 3 and 4 expect a WebView in obj and call the page's resetCookie
                        // function with 0 or 1. A wrong obj type throws ClassCastException, which
                        // is caught here.
                        WebView webView = (WebView) msg.obj;
                        webView.loadUrl("javascript:resetCookie(0);");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        WebView webView = (WebView) msg.obj;
                        webView.loadUrl("javascript:resetCookie(1);");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //===========================单例模式===============================================
    public static AdUtils getInstance() {
        // Lazy singleton: created on the first call and returned unchanged afterwards, so
        // adConfigArr and the handler are shared by all callers.
        if (mAdUtils == null) {
            mAdUtils = new AdUtils();
        }
        return mAdUtils;
    }

    private static AdUtils mAdUtils;
    //===========================单例模式===============================================

    /**
     * 获取广告数据
     */
    public void loadAd(final Context mContext, int adType) {
        // Ads are requested only when the stored review state is true and dev mode is off;
        // otherwise the method does nothing.
        if (SPUtil.getReviewState(mContext) && !CommonPublicUtil.isDevMode(mContext)) {
            String[] splashChannelConfig = CommonSPUtil.getSplashChannelConfig(mContext);
            // Index 4 of the splash channel config equal to "5" only bumps the stored splash count
            // and shows no ad. The config array must have at least five entries, or this line
            // throws.
            if (splashChannelConfig[4].equals("5")) {
                CommonSPUtil.setSplashCount(mContext);
                return;
            }

            boolean isShowStandardAd = CommonPublicUtil.isShowStandardAd(mContext, splashChannelConfig);
            // The standard-ad path counts the splash and skips the channel list entirely, loading
            // a csj splash with no backup.
            if (isShowStandardAd) {
                CommonSPUtil.setSplashCount(mContext);
                loadCsjSplash(mContext, false, adType);
            } else {
                // An adType outside 1 to 4 leaves adConfigArr unchanged, so the list from an
                // earlier call is reused. If no call has set it yet, it stays null and nothing is
                // shown.
                switch (adType) {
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
                //第一项为首选渠道，第二项存在时作为无填充时的备选渠道
                if (adConfigArr != null) {
                    if (adConfigArr.length > 0) {
                        // Example: a list of "2","0" starts loadCsj with isFill true. If it fails,
                        // gdt is tried with isFill false. If that also fails, reportAdNoFillLog
                        // starts a csj splash, and after that a gdt splash. A one-entry list skips
                        // straight from the first failure to the splash chain.
                        showAd(mContext, adConfigArr[0], adConfigArr.length > 1 ? true : false, adType);
                    }
                }
            }
        }
    }

    //"0"-广点通 "2"-穿山甲
    private void showAd(Context mContext, String s, boolean isFill, int adType) {
        // Any code other than "2" or "0" is ignored silently, and the request ends without an ad
        // or a fallback.
        switch (s) {
            case "2":
                loadCsj(mContext, isFill, adType);
                break;
            case "0":
                loadGdt(mContext, isFill, adType);
                break;
        }
    }

    /**
     * Holds the most recent gdt interstitial. onADReceive reads this field, so it shows whichever
     * ad was stored last.
     */
    UnifiedInterstitialAD unifiedInterstitialAD;

    /**
     * 含广点通
     * 在 onADReceive 之后展示全屏广告
     */
    private void loadGdt(final Context mContext, final boolean isFill, int adType) {
        // An adType outside 1 to 4 leaves adCode empty and still sends the request, which then
        // depends on the SDK's own failure path. A Context that is not an Activity throws at the
        // cast and goes to the catch block's fallback.
        try {
            Log.e(TAG, "loadGdt：" + isFill);
            String adCode = "";
            switch (adType) {
                case 1:
                    adCode = mContext.getString(R.string.gdt_fullscreenid);
                    break;
                case 2:
                    adCode = mContext.getString(R.string.gdt_fullscreenid_30);
                    break;
                case 3:
                    adCode = mContext.getString(R.string.gdt_fullscreenid_webpage);
                    break;
                case 4:
                    adCode = mContext.getString(R.string.gdt_fullscreenid_webpage_read);
                    break;
            }
            unifiedInterstitialAD = new UnifiedInterstitialAD((Activity) mContext, adCode,
                    new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            Log.e(TAG, "onADReceive");
                            if (unifiedInterstitialAD != null) {
                                // The interstitial is shown as soon as it is received rather than
                                // on onVideoCached.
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
                            // Same fallback rule as every loader: with isFill, try adConfigArr[1]
                            // once more without backup; otherwise start the splash chain.
                            if (isFill) {
                                showAd(mContext, adConfigArr[1], false, adType);
                            } else {
                                reportAdNoFillLog(mContext, adType);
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
                    }
            );
            // Loading is asynchronous; the outcome arrives only through the listener above. The
            // catch block handles failures thrown while the request is being set up.
            unifiedInterstitialAD.loadFullScreenAD();
        } catch (Exception e) {
            e.printStackTrace();
            if (isFill) {
                showAd(mContext, adConfigArr[1], false, adType);
            } else {
                reportAdNoFillLog(mContext, adType);
            }
        }
    }

    /**
     * 含穿山甲
     * 全屏视频广告，缓存完成后展示
     */
    private void loadCsj(final Context mContext, final boolean isFill, int adType) {
        // Request flow: build a native loader, describe the slot, and request a full-screen video.
        // The video is shown only after it is cached, and errors fall through to the same
        // retry-or-splash rule as loadGdt.
        try {
            Log.e(TAG, "loadCsj：" + isFill);
            String adCode = "";
            switch (adType) {
                case 1:
                    adCode = mContext.getString(R.string.csj_fullscreenid);
                    break;
                case 2:
                    adCode = mContext.getString(R.string.csj_fullscreenid_30);
                    break;
                case 3:
                    adCode = mContext.getString(R.string.csj_fullscreenid_webpage);
                    break;
                case 4:
                    adCode = mContext.getString(R.string.csj_fullscreenid_webpage_read);
                    break;
            }

            //step1:创建TTAdNative对象
            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            //step3:创建全屏广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCode)
                    .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size
                    .setSupportDeepLink(true)
                    .setOrientation(1)//期望视频的播放方向
                    .build();
            //step4:请求广告
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "csjerr:" + code + "_" + message);
                    if (isFill) {
                        showAd(mContext, adConfigArr[1], false, adType);
                    } else {
                        reportAdNoFillLog(mContext, adType);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // Sets the interaction listener before showing, so onAdShow and the close
                    // events reach it. The listener only logs and does not change any state here.
                    if (ttFullScreenVideoAd != null) {
                        //step6:设置广告互动监听回调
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
                        //展示广告，并传入广告展示的场景
                        ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (isFill) {
                showAd(mContext, adConfigArr[1], false, adType);
            } else {
                reportAdNoFillLog(mContext, adType);
            }
        }

    }

    /**
     * 无填充时改为加载穿山甲开屏广告
     */
    private void reportAdNoFillLog(Context mContext, int adType) {
        // Despite its name, nothing is reported: a missing fill restarts the flow as a csj splash
        // with isFill false. That splash in turn falls back to a gdt splash on failure.
        loadCsjSplash(mContext, false, adType);
    }

    /**
     * 含广点通
     * 获取开屏广告
     */

    private void loadGdtSplash(final Context mContext, final int adType) {
        mContext.getPackageName();
        Log.e(TAG, "splash loadGdtSplash");

        Activity activity = (Activity) mContext;
        // Lays a full-size RelativeLayout over the activity's content view, so the splash covers
        // the launch page. Every failure or dismissal path below removes it again.
        final FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout container = new RelativeLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        rootView.addView(container, layoutParams);

        /**叠加在启动页上**/
        try {
            String adCode = "";
            switch (adType) {
                case 1:
                    adCode = mContext.getString(R.string.gdt_splashid);
                    break;
                case 2:
                    adCode = mContext.getString(R.string.gdt_splashid_30);
                    break;
                case 3:
                    adCode = mContext.getString(R.string.gdt_splashid_webpage);
                    break;
                case 4:
                    adCode = mContext.getString(R.string.gdt_splashid_webpage_read);
                    break;
            }
            // The container is removed both on dismissal and on no fill, and this is the last step
            // of the fallback chain. A gdt splash failure only removes the overlay and tries
            // nothing further.
            SplashAD splashAD = new SplashAD(mContext, adCode, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    try {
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
            // Fetches and shows in one call. If construction or fetch throws, the catch block
            // removes the overlay so the page is not left covered.
            splashAD.fetchAndShowIn(container);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                rootView.removeView(container);
            } catch (Exception exception) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 含广点通
     * 获取开屏广告
     */

    private void loadGdtSplashContent(final Context mContext, final int adType, final FrameLayout contain, CallBackSplash callBackSplash) {
        // Variant for a container owned by the caller: nothing is added to or removed from the
        // view tree here, and the result is reported only through the callback. An adType outside
        // 1 to 4 sends an empty adCode.
        try {
            String adCode = "";
            switch (adType) {
                case 1:
                    adCode = mContext.getString(R.string.gdt_splashid);
                    break;
                case 2:
                    adCode = mContext.getString(R.string.gdt_splashid_30);
                    break;
                case 3:
                    adCode = mContext.getString(R.string.gdt_splashid_webpage);
                    break;
                case 4:
                    adCode = mContext.getString(R.string.gdt_splashid_webpage_read);
                    break;
            }
            SplashAD splashAD = new SplashAD(mContext, adCode, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    // Dismissal and click both report onShowFinish, so one ad can call it more
                    // than once, and onError can still follow after a thrown setup.
                    callBackSplash.onShowFinish();
                }

                @Override
                public void onNoAD(AdError adError) {
                    // No fill ends the chain here; there is no further fallback after gdt.
                    callBackSplash.onError();
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADClicked() {
                    callBackSplash.onShowFinish();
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
            // If setup throws, the exception is logged and onError runs.
            splashAD.fetchAndShowIn(contain);
        } catch (Exception e) {
            e.printStackTrace();
            callBackSplash.onError();
        }
    }

    /**
     * Callback for the Content splash loaders: onError means no splash could be shown, and
     * onShowFinish means the shown splash was dismissed, skipped, timed out or clicked.
     */
    public interface CallBackSplash {
        public void onError();

        public void onShowFinish();
    }

    /**
     * 含穿山甲
     * 获取开屏广告
     * TTAdNative的loadSplashAd()接口中
     * 参数1：AdSlot--广告位信息
     * 参数2：TTAdNative.SplashAdListener--开屏广告请求回调
     * 参数3:开屏广告拉取超时时间
     */

    private void loadCsjSplash(final Context mContext, final boolean isFill, int adType) {
        // The Context must be an Activity; a ClassCastException at this cast happens before the
        // try block and goes back to the caller.
        final Activity activity = (Activity) mContext;
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout container = new RelativeLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        // The overlay is attached before the request starts, so the screen is covered while the
        // SDK fetches for up to AD_TIME_OUT milliseconds (4000).
        rootView.addView(container, layoutParams);
        try {
            Log.e(TAG, "splash onloadcsj");
            String adCode = "";
            switch (adType) {
                case 1:
                    adCode = mContext.getString(R.string.csj_splashid);
                    break;
                case 2:
                    adCode = mContext.getString(R.string.csj_splashid_30);
                    break;
                case 3:
                    adCode = mContext.getString(R.string.csj_splashid_webpage);
                    break;
                case 4:
                    adCode = mContext.getString(R.string.csj_splashid_webpage_read);
                    break;
            }

            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

            // Asks for a 1080 by 1920 splash image.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCode)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // Falls back to creating the loader straight from TTAdSdk if the holder returns null.
            if (mTTAdNative == null) {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "splash_csj_err：" + code + "_" + message);
                    try {
                        rootView.removeView(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After removing the overlay, with isFill the backup channel from adConfigArr
                    // is tried; otherwise the gdt splash is tried. Error and timeout share this
                    // path.
                    if (isFill) {
                        showAd(mContext, adConfigArr[1], false, adType);
                    } else {
                        loadGdtSplash(mContext, adType);
                    }
                }

                @Override
                public void onTimeout() {
                    Log.e(TAG, "splash_csj_err：onTimeout");
                    try {
                        rootView.removeView(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isFill) {
                        showAd(mContext, adConfigArr[1], false, adType);
                    } else {
                        loadGdtSplash(mContext, adType);
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    Log.e(TAG, "csj onSplashAdLoad");
                    // A null ad returns without removing the overlay or starting a fallback.
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    //把SplashView 添加到容器中
                    container.removeAllViews();
                    container.addView(view);

                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        // A click does not remove the overlay; only skip or time-over does.
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e(TAG, "csj onAdShow");
                        }

                        @Override
                        public void onAdSkip() {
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
            e.printStackTrace();
            try {
                rootView.removeView(container);
            } catch (Exception exception) {
                e.printStackTrace();
            }
            // Setup failures take the same route as onError: remove the overlay, then try the
            // backup channel or the gdt splash.
            if (isFill) {
                showAd(mContext, adConfigArr[1], false, adType);
            } else {
                loadGdtSplash(mContext, adType);
            }
        }
    }

    /**
     * 含穿山甲
     * 获取开屏广告并放入指定容器，失败时改用广点通
     * TTAdNative的loadSplashAd()接口中
     * 参数1：AdSlot--广告位信息
     * 参数2：TTAdNative.SplashAdListener--开屏广告请求回调
     * 参数3:开屏广告拉取超时时间
     */

    public void loadCsjSplashContent(final Context mContext, final boolean isFill, int adType, final FrameLayout content, CallBackSplash callBackSplash) {
        // Public entry for a splash inside a given FrameLayout, with gdt as the fallback. isFill
        // is accepted but not read; every failure goes to loadGdtSplashContent with the same
        // callback. onError is therefore reported only after the gdt attempt fails too.
        try {
            Log.e(TAG, "splash onloadcsj");
            String adCode = "";
            switch (adType) {
                case 1:
                    adCode = mContext.getString(R.string.csj_splashid);
                    break;
                case 2:
                    adCode = mContext.getString(R.string.csj_splashid_30);
                    break;
                case 3:
                    adCode = mContext.getString(R.string.csj_splashid_webpage);
                    break;
                case 4:
                    adCode = mContext.getString(R.string.csj_splashid_webpage_read);
                    break;
            }

            TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCode)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // Same null fallback for the loader as in loadCsjSplash.
            if (mTTAdNative == null) {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            }
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Error and timeout both pass the caller's container and callback to the gdt
                    // loader, so the caller waits for a single outcome from whichever SDK ends up
                    // answering.
                    loadGdtSplashContent(mContext,adType,content,callBackSplash);
                }

                @Override
                public void onTimeout() {
                    loadGdtSplashContent(mContext,adType,content,callBackSplash);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad returns without any callback, so the caller gets neither onError
                    // nor onShowFinish.
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    //把SplashView 添加到容器中
                    content.addView(view);

                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // Click, skip and time-over all report onShowFinish, so one splash can
                            // report it more than once.
                            callBackSplash.onShowFinish();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onAdSkip() {
                            callBackSplash.onShowFinish();
                        }

                        @Override
                        public void onAdTimeOver() {
                            callBackSplash.onShowFinish();
                        }
                    });
                }

            }, AD_TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or sending the request also moves to gdt instead of
            // reporting an error directly.
            loadGdtSplashContent(mContext,adType,content,callBackSplash);
        }
    }
}
