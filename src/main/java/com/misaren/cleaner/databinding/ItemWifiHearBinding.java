package com.misaren.cleaner.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the list header of the current network (layout item_wifi_hear).
 */
public abstract class ItemWifiHearBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids, so the binding holds only its root.
   */
  protected ItemWifiHearBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
