// Stand-in for XPopup (com.lxj:xpopup, not served): a popup whose content sits at the bottom, no
// taller than getMaxHeight() (0: no limit).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    protected int getMaxHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        View content = getChildAt(0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getChildAt(0);
        if (getMaxHeight() > 0 && content != null && content.getMeasuredHeight() > getMaxHeight()) {
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMaxHeight(), MeasureSpec.EXACTLY));
        }
    }
}
