/*
 * Converts dp to pixels and caches the screen size in static fields.
 */
package app.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
  public static int screenWidth;
  public static int screenHeight;

  public static float dpToPx(Context context, float dp) {
    // The added 0.5 rounds when the caller casts to int: 10.5 dp at density 1.5 gives 16.25, which
    // becomes 16.
    return dp * context.getResources().getDisplayMetrics().density + 0.5f;
  }

  public static void initScreenSize(Context context) {
    // Measures only while either size is still zero or less, so later calls keep the cached
    // values.
    if (screenWidth <= 0 || screenHeight <= 0) {
      // From API 17, getRealMetrics reports the full display size, including any area taken by
      // system bars.
      if (Build.VERSION.SDK_INT >= 17) { //JELLY BEAN MR1
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
            .getRealMetrics(metrics);
        setScreenSize(metrics);
      } else {
        setScreenSize(context.getResources().getDisplayMetrics());
      }
    }
  }

  private static void setScreenSize(DisplayMetrics displayMetrics) {
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
  }
}
