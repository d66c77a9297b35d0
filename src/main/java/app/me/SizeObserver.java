/*
 * Copies each running scan total from the size LiveData onto the home fragment's clean view.
 */
package app.me;

import app.state.ViewIds;

import com.misaren.cleank.widgets.CleanView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SizeObserver<T> implements Observer {
    public final HomeFragment fragment;

    public SizeObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(Object value) {
        Long size = (Long) value;
        // A null total throws, so the size LiveData must never hold null when observed.
        if (size == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Above 10,000,000 bytes the size is also set on the view, and every value updates the
        // wave colour. Example: 5,000,000 only sets the colour, while 20,000,000 sets both size
        // and colour.
        if (size.longValue() > ((long) 10000000)) {
            ((CleanView) this.fragment._$_findCachedViewById(ViewIds.clean_view)).setSize(size.longValue());
            ((CleanView) this.fragment._$_findCachedViewById(ViewIds.clean_view)).setWaveProgressColor(size.longValue());
        }
        ((CleanView) this.fragment._$_findCachedViewById(ViewIds.clean_view)).setWaveProgressColor(size.longValue());
    }
}
