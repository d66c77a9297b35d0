/*
 * Holds a map from item class to its list of items; the map starts null.
 */
package app.model2;

import com.misaren.clean.model.BaseItem;

import java.util.List;

public final class ItemCache {
  public androidx.collection.ArrayMap<Class<? extends BaseItem>, List<BaseItem>> itemsByType;

  public ItemCache() {
    // the result is discarded
    System.currentTimeMillis();
  }

  public final void setTimestamp(long timestamp) {
    // no-op
  }
}
