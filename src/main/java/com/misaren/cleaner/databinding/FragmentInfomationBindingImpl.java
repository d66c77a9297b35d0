package com.misaren.cleaner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaren.cleank.R;

/**
 * Binding for the fragment_infomation layout. It has no variables, so a rebind only clears the dirty flag.
 */
public class FragmentInfomationBindingImpl extends FragmentInfomationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this order; the constructor casts bindings[1] to bindings[5] to
        // match, so a change here must change the casts too.
        sViewsWithIds.put(R.id.message_recycler_view, 1);
        sViewsWithIds.put(R.id.pb, 2);
        sViewsWithIds.put(R.id.sfl, 3);
        sViewsWithIds.put(R.id.to_top_image, 4);
        sViewsWithIds.put(R.id.tv_loading, 5);
    }

    @NonNull
    private final android.widget.FrameLayout mRoot;
    private long mDirtyFlags;

    public FragmentInfomationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root frame at 0 plus the five views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentInfomationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.ProgressBar) bindings[2], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5]);
        // All bits are set until invalidateAll narrows the flags to 1, the only bit this binding
        // uses.
        this.mDirtyFlags = -1L;
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Guarded because the flags may be read on one thread while a rebind runs on the UI
        // thread.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true for any id and stores nothing, since the layout declares no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
