/*
 * Concrete binding for the Wi-Fi layout. mapBindings collects the root and eight views into an
 * array indexed by the slots registered in the static block. The constructor casts each slot to
 * its view type and hands them to ActivityWifiBinding. A dirty-flag long tracks whether a rebind
 * is pending. No variables or observables exist, so a rebind does nothing but clear that flag.
 */
package com.misaren.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaren.cleank.R;

public class ActivityWifiBindingImpl extends ActivityWifiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id gets a fixed array slot from 1 to 8; slot 0 is reserved for the root. That
        // is why mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.fl_top, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.sw_ref, 5);
        sViewsWithIds.put(R.id.rv_result, 6);
        sViewsWithIds.put(R.id.cv_tx, 7);
        sViewsWithIds.put(R.id.tv_tx_wifi, 8);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mRoot;
    private long mDirtyFlags;

    public ActivityWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 9 must equal the eight registered ids plus the root, or the indexes
        // used in the next constructor would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout. The slot numbers here must match the
        // put calls above, for example app_bar at slot 1 becoming appBar and tv_tx_wifi at slot 8
        // becoming tvTxWifi.
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1], (androidx.cardview.widget.CardView) bindings[7], (android.widget.RelativeLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[6], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5], (androidx.appcompat.widget.Toolbar) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[8]);
        // Marks everything dirty before the first bind; invalidateAll then narrows this to the
        // single bit 1.
        this.mDirtyFlags = -1L;
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root so
        // it can be looked up from that view later.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so hasPendingBindings and executeBindings on other threads see a
            // consistent value; requestRebind is called outside the lock to schedule the bind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings runs.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing anything, because this layout declares no
        // variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever asks for a rebind.
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound, so executing only resets the pending state that hasPendingBindings
        // reports.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
