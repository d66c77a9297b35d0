/*
 * Click listener that does nothing, shared as one instance to disable row clicks.
 */
package com.misaren.cleaner.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View it) {
    }
}
