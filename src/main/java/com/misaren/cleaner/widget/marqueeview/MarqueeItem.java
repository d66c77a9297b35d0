package com.misaren.cleaner.widget.marqueeview;

/**
 * A marquee entry that is not plain text: MarqueeView shows its getText().
 */
public interface MarqueeItem {
    /**
     * Whatever CharSequence is returned is what the marquee shows, styling included.
     */
    CharSequence getText();
}
