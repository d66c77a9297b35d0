/*
 * Shows the scan's final size on the clean view when the finished signal changes. The total is
 * read from the view model's size LiveData, not from the value delivered here.
 */
package app.me;

import app.state.ViewIds;

import com.misaren.cleank.widgets.CleanView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ScanFinishedObserver<T> implements Observer {
    public final HomeFragment fragment;

    public ScanFinishedObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(Object value) {
        CleanView cleanView = (CleanView) this.fragment._$_findCachedViewById(ViewIds.clean_view);
        HomeViewModel homeViewModel = this.fragment.viewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A scan that found nothing has posted no size, so 0 is shown.
        Long size = (Long) homeViewModel.getSizeLiveData().getValue();
        cleanView.updateResult((size == null ? Long.valueOf(0L) : size).longValue());
    }
}
