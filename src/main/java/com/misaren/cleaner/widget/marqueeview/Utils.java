package com.misaren.cleaner.widget.marqueeview;

import java.util.List;

/**
 * Small helpers of MarqueeView.
 */
class Utils {
    /**
     * Treats null and an empty list alike.
     */
    static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
