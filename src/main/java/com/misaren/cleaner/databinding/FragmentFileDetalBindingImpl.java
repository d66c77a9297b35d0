/*
 * Concrete binding for the file-detail layout. mapBindings places the root LinearLayout in slot 0
 * and five id'd views in slots 1 to 5. The constructor hands those views to
 * FragmentFileDetalBinding and keeps the root privately as mRoot. No variables exist, so binding
 * only clears a dirty flag.
 */
package com.misaren.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaren.cleank.R;

public class FragmentFileDetalBindingImpl extends FragmentFileDetalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Five ids take slots 1 to 5; with the root in slot 0 that gives the 6 slots requested
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pull_to_refresh, 2);
        sViewsWithIds.put(R.id.id_recyclerview, 3);
        sViewsWithIds.put(R.id.loading_gif, 4);
        sViewsWithIds.put(R.id.loading_text, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mRoot;
    private long mDirtyFlags;

    public FragmentFileDetalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentFileDetalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order. For example,
        // id_recyclerview comes from slot 3 but is passed first, and toolbar comes from slot 1 but
        // is passed last.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.ProgressBar) bindings[4], (android.widget.TextView) bindings[5], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2], (androidx.appcompat.widget.Toolbar) bindings[1]);
        this.mDirtyFlags = -1L;
        // The root is kept only here because the base class has no field for it, so the layout's
        // top-level view must be a LinearLayout for this cast to succeed.
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on it.
        this.mRoot.setTag(null);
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
     * Returns true until executeBindings has run.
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
     * No variables are declared, so any id is accepted and nothing is kept.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the pending state; no views change.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
