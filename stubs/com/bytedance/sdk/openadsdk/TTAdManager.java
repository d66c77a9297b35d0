// Stand-in for Pangle (bytedance openadsdk, not served): makes the ad loaders. It asks for no
// permission, as it loads no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
