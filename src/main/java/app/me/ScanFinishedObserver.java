package app.me;

import app.state.ViewIds;

import com.misaren.cleank.widgets.CleanView;

import k.o.p_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * On scan end, hands the final accumulated size to the clean view.
 */
public final class ScanFinishedObserver<T> implements p_2 {
    public final HomeFragment fragment;

    public ScanFinishedObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void a(Object value) {
        CleanView cleanView = (CleanView) this.fragment._$_findCachedViewById(ViewIds.clean_view);
        HomeViewModel homeViewModel = this.fragment.viewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Long size = (Long) homeViewModel.getSizeLiveData().a();
        // A missing size, such as when nothing was found, shows as 0.
        cleanView.updateResult((size == null ? Long.valueOf(0L) : size).longValue());
    }
}
