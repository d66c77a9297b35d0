package com.misaren.cleaner.widget.marqueeview;

import android.content.Context;

import java.util.List;

/**
 * Small helpers of MarqueeView.
 */
class Utils {
    /** A length in dp as whole pixels of this screen. */
    static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
