package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays screens out under the status bar: the bar gets a (shaded) transparent colour, and the top
 * views that callers name are moved down by the bar's height.
 */
public final class StatusBarHelper {
    /** Shade of the status bar over a screen's own top colour: 0 is clear, 1 is black. */
    public static final float DEFAULT_ALPHA = 0.2f;

    private StatusBarHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the height is then 0 and
        // nothing is moved.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Draws the screen under the status bar, which shows black at the given alpha over it. */
    public static void setStatusBarAlpha(Activity activity, float alpha) {
        setStatusBarColor(activity, Color.BLACK, alpha);
        setTranslucentStatusBar(activity);
    }

    /** Colours the status bar with the given colour at the given alpha. */
    public static void setStatusBarColor(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS must be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The 0..1 alpha is scaled to 0..255: the default 0.2 gives round(51.0) = 51, black at
        // 20%.
        window.setStatusBarColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** Lets the screen's content run under the status bar. */
    public static void setTranslucentStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The flags are OR-ed into the current ones, so flags already set on the decor view are
        // kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    /** Moves the view's content down by the status bar height; a fixed height grows by as much. */
    public static void applyStatusBarPadding(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            // Only a fixed height (> 0) grows; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative and make room for the padding by themselves.
            params.height += height;
            view.setLayoutParams(params);
        }
        // This adds to the existing top padding, so every call moves the content further down.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
