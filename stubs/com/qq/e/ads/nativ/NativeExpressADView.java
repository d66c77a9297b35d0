// Stand-in for Tencent GDT ads SDK (not served): a loaded express ad view. This stand-in loads no
// ads, so no instance is ever made.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }
}
