package com.misaren.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.misaren.cleank.R;

/**
 * Binding for the tools fragment (layout fragment_utils).
 */
public abstract class FragmentUtilsBinding extends ViewDataBinding {
  @NonNull
  public final View dotRedView;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final View settingView;

  /**
   * The red dot and the settings entry are typed as plain View, so any view kind in the layout
   * fits.
   */
  protected FragmentUtilsBinding(Object _bindingComponent, View _root, int _localFieldCount, View dotRedView, RecyclerView menuRecyclerView, View settingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotRedView = dotRedView;
    this.menuRecyclerView = menuRecyclerView;
    this.settingView = settingView;
  }

  @NonNull
  public static FragmentUtilsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach: the caller adds the returned root to its container.
   */
  @Deprecated
  @NonNull
  public static FragmentUtilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUtilsBinding>inflateInternal(inflater, R.layout.fragment_utils, null, false, component);
  }
}
