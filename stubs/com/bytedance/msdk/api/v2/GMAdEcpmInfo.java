// Stand-in for the GroMore (msdk) ad SDK's eCPM record of a loaded or shown ad.
package com.bytedance.msdk.api.v2;

public interface GMAdEcpmInfo {
    String getAdNetworkPlatformName();

    String getAdNetworkRitId();

    String getRequestId();

    String getPreEcpm();
}
