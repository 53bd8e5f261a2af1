/*
 * Serializable record of one ad result: four strings for the platform, the code slot, the request
 * ID and the expected eCPM, set through either constructor or the setters and printed by toString.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class AdEcpmInfo implements Serializable {
    /**
     * 广告平台
     */
    private String adNetworkPlatformName;
    /**
     * 广告代码位
     */
    private String adNetworkRitId;
    /**
     * 请求id
     */
    private String requestId;
    /**
     * 预期Ecpm
     */
    private String preEcpm = "0.0D";

    /**
     * Leaves the three IDs null and preEcpm at its default string "0.0D", which stays until
     * setPreEcpm or the four-argument constructor replaces it.
     */
    public AdEcpmInfo() {
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAdNetworkPlatformName(String adNetworkPlatformName) {
        this.adNetworkPlatformName = adNetworkPlatformName;
    }

    public void setAdNetworkRitId(String adNetworkRitId) {
        this.adNetworkRitId = adNetworkRitId;
    }

    public void setPreEcpm(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "adNetworkPlatformName='" + adNetworkPlatformName + '\'' +
                ", adNetworkRitId='" + adNetworkRitId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", preEcpm='" + preEcpm + '\'' +
                '}';
    }



    /**
     * Arguments follow field order; this form overwrites the preEcpm default even when given null.
     */
    public AdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId, String requestId, String preEcpm) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.requestId = requestId;
        this.preEcpm = preEcpm;
    }
}
