/*
 * Typed holder for the views of a file-detail fragment layout: a list, a progress indicator with
 * its text, a pull-to-refresh container and a toolbar. The subclass assigns them once at
 * construction.
 */
package com.misaren.cleaner.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentFileDetalBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView idRecyclerview;

  @NonNull
  public final ProgressBar loadingGif;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final Toolbar toolbar;

  protected FragmentFileDetalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView idRecyclerview, ProgressBar loadingGif, TextView loadingText,
      SwipeRefreshLayout pullToRefresh, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idRecyclerview = idRecyclerview;
    this.loadingGif = loadingGif;
    this.loadingText = loadingText;
    this.pullToRefresh = pullToRefresh;
    this.toolbar = toolbar;
  }
}
