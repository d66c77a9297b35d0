package com.misaren.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.misaren.cleank.R;

/**
 * Binding for the news list fragment (layout fragment_infomation).
 */
public abstract class FragmentInfomationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final SwipeRefreshLayout sfl;

  @NonNull
  public final ImageView toTopImage;

  @NonNull
  public final TextView tvLoading;

  /**
   * The implementation passes these views from binding slots 1 to 5, in the order of the static id
   * table.
   */
  protected FragmentInfomationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView messageRecyclerView, ProgressBar pb, SwipeRefreshLayout sfl, ImageView toTopImage, TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageRecyclerView = messageRecyclerView;
    this.pb = pb;
    this.sfl = sfl;
    this.toTopImage = toTopImage;
    this.tvLoading = tvLoading;
  }

  @NonNull
  public static FragmentInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach: the caller adds the returned root to its container.
   */
  @Deprecated
  @NonNull
  public static FragmentInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInfomationBinding>inflateInternal(inflater, R.layout.fragment_infomation, null, false, component);
  }
}
