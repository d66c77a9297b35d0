/*
 * Concrete binding for the home fragment layout. mapBindings fills 10 slots: the root
 * ConstraintLayout in slot 0 and nine id'd views, including a TickerView for the score and a
 * WaveView background. The constructor casts each slot and passes it to FragmentHomeBinding. No
 * variables exist, so binding only clears a dirty flag.
 */
package com.misaren.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaren.cleank.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Nine ids take slots 1 to 9, and the root takes slot 0; these indexes are the ones cast
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wv_bg, 1);
        sViewsWithIds.put(R.id.iv_red_pkg, 2);
        sViewsWithIds.put(R.id.iv_close_red, 3);
        sViewsWithIds.put(R.id.iv_ad, 4);
        sViewsWithIds.put(R.id.tv_score, 5);
        sViewsWithIds.put(R.id.iv_permission, 6);
        sViewsWithIds.put(R.id.tv_state, 7);
        sViewsWithIds.put(R.id.btn_scan, 8);
        sViewsWithIds.put(R.id.rv_menu, 9);
    }

    private long mDirtyFlags;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 must equal the nine registered ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. btn_scan from slot 8
        // is passed first, the root ConstraintLayout from slot 0 second, and the WaveView from
        // slot 1 last. Each cast must match the layout.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[9], (com.misaren.cleaner.widget.dtv.TickerView) bindings[5], (android.widget.TextView) bindings[7], (com.misaren.cleank.widgets.WaveView) bindings[1]);
        this.mDirtyFlags = -1L;
        // Clears the layout tag on rootLayout, then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock, then requestRebind schedules executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any variable id is accepted without storing anything, since the layout declares none.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observables are tracked, so no change triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Binding consists only of resetting the pending state.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
