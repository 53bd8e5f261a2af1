/*
 * Initializes the GroMore mediation SDK once per process, using a config built by buildV2Config.
 * doInit checks the static sInit flag and sets it only after initialize returns, so if initialize
 * throws, a later init call tries again. buildV2Config puts together fixed user-segment data,
 * Pangle options, a privacy config and local extras. getAndroidId supplies the publisher device
 * ID.
 */
package com.cy.privatespace.adManager;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;

/**
 * GroMore广告管理
 */
public class GMAdManagerHolder {

    /**
     * Not guarded by a lock; the check and the set in doInit are separate steps.
     */
    private static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            sInit = true;
        }
    }


    /**
     * Builds a new config on every call; every segment value is a literal written in this method,
     * not data read about the real user.
     */
    public static GMAdConfig buildV2Config(Context mContext) {
        //用户年龄
        int aage = 999;
        //用户性别
        String agender = "male";
        //用户渠道等级
        String achannel = "msdk-channel";
        //用户二级渠道等级
        String asubchannel = "msdk-sub-channel";
        //用户等级
        String auserValueGroup = "msdk-demo-user-value-group";

        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        userInfo.setUserId("msdk-demo");
        userInfo.setGender(agender);
        userInfo.setChannel(achannel);
        userInfo.setSubChannel(asubchannel);
        userInfo.setAge(aage);
        userInfo.setUserValueGroup(auserValueGroup);
        userInfo.setCustomInfos(new HashMap<String, String>() {
            {
                put("aaaa", "test111");
                put("bbbb", "test222");
            }
        });

        HashMap<String, Object> hashMap = new HashMap<String, Object>() {
            {
                put("1111", "22222");
                put("22222", "33333");
                put("44444", "5555");
            }
        };

        // The privacy config below reports an empty MAC address, allows phone-state use and
        // declares the adult age group.
        return new GMAdConfig.Builder()
                .setAppId("YOUR_GROMORE_APP_ID")
                .setAppName("私密保险箱")
                .setDebug(true)
                .setPublisherDid(getAndroidId(mContext))//配置Android ID
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfo)
                .setPangleOption(
                        new GMPangleOption.Builder()
                                .setIsPaid(false) //穿山甲中开发者的应用是否属于用户已付费应用
                                .setTitleBarTheme(1)
                                .setAllowShowNotify(true) //是否允许 sdk 展示通知栏提示
                                .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                                .setDirectDownloadNetworkType(4, 3) //允许直接下载的网络环境
                                .setIsUseTextureView(true) //使用 TextureView 控件播放视频
                                .setNeedClearTaskReset()
                                .setKeywords("")
                                .build()) //穿山甲配置
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .setLocalExtra(hashMap)
                .build();
    }

    /**
     * Returns null if the lookup throws; the value goes as-is to setPublisherDid.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

}
