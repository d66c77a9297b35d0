// Stand-in for ReadableBottomBar (com.github.iammert:ReadableBottomBar, not served): a row of tabs,
// one per child view given in the layout; tapping a tab selects it and tells the listener its index.
package com.iammert.library.readablebottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReadableBottomBar extends LinearLayout {

    /** Told the index of the tab the user taps. */
    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    private ItemSelectListener listener;

    public ReadableBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                selectItem(index);
                if (listener != null) listener.onItemSelected(index);
            });
        }
        selectItem(0);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the tab at index as the selected one. */
    public void selectItem(int index) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
    }

    public void setTabInitialSelectedIndex(int index) {
        selectItem(index);
    }
}
