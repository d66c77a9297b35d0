/*
 * Keeps one process-wide Android Context in a static field that the holder reads and writes, so
 * getContext returns null until setContext has been called.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContext {
  public static final class ContextHolder {
    public final Context getContext() {
      return ContextStore.context;
    }

    /**
     * Replaces any context stored earlier; every caller of getContext sees the new one.
     */
    public final void setContext(Context context) {
      ContextStore.context = context;
    }
  }

  @SuppressLint("StaticFieldLeak") public static final class ContextStore {
    public static final ContextStore instance = new ContextStore();
    public static Context context;
  }

  public static final ContextHolder holder = new ContextHolder();

  public static final Context getContext() {
    return holder.getContext();
  }
}
