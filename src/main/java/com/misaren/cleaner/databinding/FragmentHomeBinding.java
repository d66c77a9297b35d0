package com.misaren.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleaner.widget.dtv.TickerView;
import com.misaren.cleank.R;
import com.misaren.cleank.widgets.WaveView;

/**
 * Binding for the home fragment (layout fragment_home). Its root view is the ConstraintLayout.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScan;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivCloseRed;

  @NonNull
  public final ImageView ivPermission;

  @NonNull
  public final ImageView ivRedPkg;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TickerView tvScore;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final WaveView wvBg;

  /**
   * The generated implementation calls this with the views it found in the inflated layout, in
   * this order. Each field is final, so a binding keeps the same views for its whole life.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnScan, ConstraintLayout rootLayout, ImageView ivAd, ImageView ivCloseRed, ImageView ivPermission,
      ImageView ivRedPkg, RecyclerView rvMenu, TickerView tvScore, TextView tvState, WaveView wvBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.rootLayout = rootLayout;
    this.ivAd = ivAd;
    this.ivCloseRed = ivCloseRed;
    this.ivPermission = ivPermission;
    this.ivRedPkg = ivRedPkg;
    this.rvMenu = rvMenu;
    this.tvScore = tvScore;
    this.tvState = tvState;
    this.wvBg = wvBg;
  }

  /**
   * Uses the app's default binding component, which binding adapters receive when it is non-null.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the root gets its layout params only when a
   * container adds it.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
