// Stand-in for Tencent GDT ads SDK (not served): a loaded native ad. This stand-in loads no ads,
// so no instance is ever made.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    String getTitle();

    int getVideoDuration();

    String getDesc();

    String getImgUrl();

    java.util.List<String> getImgList();

    int getAdPatternType();

    void bindAdToView(android.content.Context context, com.qq.e.ads.nativ.widget.NativeAdContainer container,
                      android.widget.FrameLayout.LayoutParams params, java.util.List<android.view.View> clickableViews);

    void bindMediaView(MediaView view, com.qq.e.ads.cfg.VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resume();

    void destroy();
}
