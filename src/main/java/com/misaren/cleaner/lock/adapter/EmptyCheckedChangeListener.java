/*
 * A shared no-op listener that AppLockrAdapter installs while setting a toggle's state, so those
 * programmatic changes reach no lock logic.
 */
package com.misaren.cleaner.lock.adapter;

import android.widget.CompoundButton;

final class EmptyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static final EmptyCheckedChangeListener INSTANCE = new EmptyCheckedChangeListener();

    EmptyCheckedChangeListener() {
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    }
}
