// Stand-in for Pangle (bytedance openadsdk, not served): the ad loader. This stand-in loads no ads.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}
