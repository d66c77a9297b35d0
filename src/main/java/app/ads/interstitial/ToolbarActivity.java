package app.ads.interstitial;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.common.StatusBarHelper;

/**
 * A screen with a toolbar that closes it, laid out under a status bar shaded by getDimAlpha(). In
 * immersive mode (the default) the toolbar itself is moved below the status bar; a screen that
 * moves its own top layout turns it off.
 */
public class ToolbarActivity extends BaseActivity {

    public boolean isImmersiveMode() {
        return true;
    }

    public float getDimAlpha() {
        return StatusBarHelper.DEFAULT_ALPHA;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, when the window exists, so every subclass gets the
        // shaded bar before the content it sets next.
        StatusBarHelper.setStatusBarAlpha(this, getDimAlpha());
    }

    public void setupToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (isImmersiveMode()) {
            // The padding is added on each call, so calling setupToolbar twice moves the toolbar
            // down twice.
            StatusBarHelper.applyStatusBarPadding(this, toolbar);
        }
    }
}
