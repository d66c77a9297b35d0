// Stand-in for Pangle (bytedance openadsdk, not served): its constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** The scene a full-screen video is shown in. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
