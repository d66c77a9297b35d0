package app.ads.interstitial;

import com.misaren.cleank.ui.MoreOptimizeActivity;

/**
 * A task screen (clean, boost, cool, save) that ends on MoreOptimizeActivity, which shows the
 * screen's source tag as its tips. No interstitial ad is served, so the end goes there at once.
 */
public abstract class InterstitialAdActivity extends ToolbarActivity {

    /** What the finished task did, shown as the tips of the task-done page; none by default. */
    public String getSourceTag() {
        return "";
    }

    public void showAd() {
        MoreOptimizeActivity.Companion.start2(this, null, getSourceTag());
        // The screen finishes after starting the task-done page, so Back from that page does not
        // return to the finished task.
        finish();
    }

    public void finishScan() {
        showAd();
    }
}
