/*
 * Typed holder for the views of a Wi-Fi screen layout, each exposed as a public final field. The
 * concrete subclass looks these views up and passes them in once, at construction. The class
 * declares no binding variables, so it only gives view access.
 */
package com.misaren.cleaner.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityWifiBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView cvTx;

  @NonNull
  public final RelativeLayout flTop;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final SwipeRefreshLayout swRef;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTxWifi;

  protected ActivityWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CardView cvTx, RelativeLayout flTop, RecyclerView rvResult,
      SwipeRefreshLayout swRef, Toolbar toolbar, TextView tvTips, TextView tvTxWifi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cvTx = cvTx;
    this.flTop = flTop;
    this.rvResult = rvResult;
    this.swRef = swRef;
    this.toolbar = toolbar;
    this.tvTips = tvTips;
    this.tvTxWifi = tvTxWifi;
  }
}
