/*
 * Typed holder for the views of the app-list fragment layout: a loading view, a list, a
 * swipe-refresh container and a tips text. Callers get an instance from the static inflate
 * methods, which inflate R.layout.fragment_app_list and return the matching binding.
 */
package com.misaren.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lxj.xpopup.widget.LoadingView;
import com.misaren.cleank.R;

public abstract class FragmentAppListBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView lv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout rootLayout;

  @NonNull
  public final TextView tvTips;

  protected FragmentAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView lv, RecyclerView recyclerView, SwipeRefreshLayout rootLayout, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lv = lv;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tvTips = tvTips;
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default binding component, so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the returned root is not attached
    // anywhere; the caller must add it to a container.
    return ViewDataBinding.<FragmentAppListBinding>inflateInternal(inflater, R.layout.fragment_app_list, null, false, component);
  }
}
