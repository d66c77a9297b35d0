package com.misaren.cleaner.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the list row shown when WiFi is off or has failed (layout item_wifi_err).
 */
public abstract class ItemWifiErrBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids, so the binding holds only its root.
   */
  protected ItemWifiErrBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
