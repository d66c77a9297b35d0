package app.common;

import android.util.Log;

/**
 * Handle failures on a rx subscribed event bus {@link RxBus}
 */
public class RxErrorHandler implements io.reactivex.functions.Function {
  /**
   * The bus argument is accepted but not stored.
   */
  public RxErrorHandler(RxBus bus) {
  }

  /**
   * The error is logged under the "RxBus" tag, and null is returned in its place.
   */
  @Override public Object apply(Object throwable) throws Exception {
    String text = ((Throwable) throwable).toString();
    Log.e("RxBus", text);
    return null;
  }
}
