// Stand-in for the GroMore (msdk) ad SDK's user segment settings (kept, never used: no ads are served).
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    public void setUserId(String userId) {
    }

    public void setGender(String gender) {
    }

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }

    public void setAge(int age) {
    }

    public void setUserValueGroup(String userValueGroup) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
