// Stand-in for the GroMore (msdk) ad SDK's reward record (passed to listeners, never read).
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
