/*
 * A shared no-op click listener that AppLockrAdapter gives mode 1 rows so that tapping them does
 * nothing.
 */
package com.misaren.cleaner.lock.adapter;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    EmptyClickListener() {
    }

    public final void onClick(View view) {
    }
}
