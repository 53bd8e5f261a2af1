package com.cy.privatespace.adManager;

import android.app.Activity;

/**
 * 广告服务接口
 */
public interface IAdVideoService {

    //广告视频状态检查
    public String checkAdStatus();

    /**
     * 设置广告展示状态
     */
    public void setupAdShowState(boolean state);

    /**
     * 获取广告类型
     */
    public  String getVideoType();

    /**
     * 展示广告视频
     */
    void showVideo(Activity mActivity, AdVideoHelper.AdShowListenerTO adShowListner);
}
