/*
 * Mirrors WebView loading into the owning WebViewActivity: page progress drives a progress bar,
 * and the page title is copied into the toolbar title text.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.state.ViewIds;

import com.misaren.cleank.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressChromeClient extends WebChromeClient {
    /**
     * Views are found through the activity's findViewCached, so the activity's layout must be set
     * before any callback arrives.
     */
    public final WebViewActivity activity;

    public ProgressChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (webView == null) {
            Intrinsics.checkNotNullParameter(webView, "view");
            throw null;
        }
        super.onProgressChanged(webView, progress);
        // Below 100 the bar shows the value. At 100 its visibility is set to 8, and nothing here
        // sets it back, so later loads in the same WebView update a bar whose visibility stays
        // changed.
        if (progress < 100) {
            ProgressBar progressBar = (ProgressBar) this.activity.findViewCached(ViewIds.progress_bar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
            progressBar.setProgress(progress);
            return;
        }
        ProgressBar progressBar2 = (ProgressBar) this.activity.findViewCached(ViewIds.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar2, "progress_bar");
        progressBar2.setVisibility(8);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (webView == null) {
            Intrinsics.checkNotNullParameter(webView, "view");
            throw null;
        } else if (title == null) {
            Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        }
        super.onReceivedTitle(webView, title);
        TextView textView = (TextView) this.activity.findViewCached(ViewIds.tv_toolbar_title);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_toolbar_title");
        textView.setText(title);
    }
}
