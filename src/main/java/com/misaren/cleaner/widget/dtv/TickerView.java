package com.misaren.cleaner.widget.dtv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The home page's score text.
 */
public class TickerView extends TextView {
    /**
     * The two-argument constructor lets layouts inflate it.
     */
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
