/*
 * Shows a web page whose address and JavaScript flag arrive as intent extras. Launcher writes the
 * extras "extra_url" and "extra_enable_js", and onCreate reads them back under the same keys.
 * onCreate builds a WebView in code, places it in the layout_web frame, configures it and loads
 * the URL. onDestroy detaches and destroys that same WebView, and findViewCached memoizes view
 * lookups for both methods.
 */
package com.misaren.cleank.ui;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.misaren.cleank.R;

import app.state.ViewIds;
import app.ui.IgnoreSslWebViewClient;
import app.ui.ProgressChromeClient;
import app.core.main.ui.WebDownloadListener;
import app.ads.interstitial.ToolbarActivity;

import java.util.HashMap;

import kotlin.Pair;

/**
 * 加载指定 URL 的 WebView 页面。
 */
public final class WebViewActivity extends ToolbarActivity {

    /**
     * One shared launcher, so callers need no instance to open this screen.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Maps a view id to the view found for it; findViewCached creates it on first use.
     */
    public HashMap viewCache;

    /**
     * 当前 Activity 的启动器。
     */
    public static final class Launcher {

        public Launcher() {
        }

        /**
         * 打开 {@link com.misaren.cleank.ui.WebViewActivity}。
         *
         * @param url        目标 URL 路径。
         * @param enableJs   是否启动 Javascirpt。
         */
        public final void start(Context context, String url, boolean enableJs) {
            Class localClass = WebViewActivity.class;
            Pair[] arrayOfPair = new Pair[2];
            // These keys must match the getStringExtra and getBooleanExtra calls in onCreate, or
            // the page opens blank or with the default JavaScript setting.
            arrayOfPair[0] = new Pair<>("extra_url", url);
            arrayOfPair[1] = new Pair<>("extra_enable_js", enableJs);
            // Anko copies each pair into the new intent as an extra and starts the activity from
            // the given context.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, localClass, arrayOfPair);
        }

        /**
         * mask 的第 3 位表示未指定 enableJs，此时默认启用。
         */
        public static void startWithDefaults(Launcher launcher, Context context, String url, boolean enableJs, int mask) {
            // Value 4 in mask means the caller left enableJs unset, so it becomes true. For
            // example, mask 4 with enableJs false starts with JavaScript on, while mask 0 keeps
            // false.
            if ((mask & 4) != 0) {
                enableJs = true;
            }
            launcher.start(context, url, enableJs);
        }
    }

    public String url;
    public WebView webView;

    public WebViewActivity() {
        // Keeps url non-null until onCreate replaces it with the extra.
        this.url = "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = (Toolbar) findViewCached(ViewIds.toolbar);
        setupToolbar(toolbar, "");
        String stringExtra = getIntent().getStringExtra("extra_url");
        this.url = stringExtra;
        // The WebView is built with the application context, not the activity, and then added to
        // the frame filling both dimensions (-1 is MATCH_PARENT).
        this.webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        ((FrameLayout) findViewCached(ViewIds.layout_web)).addView(this.webView, layoutParams);

        WebSettings webSettings2 = this.webView != null? this.webView.getSettings() : null;

        if (webSettings2 != null) {
            // The default true matches the launcher's default when the extra is absent.
            webSettings2.setJavaScriptEnabled(getIntent().getBooleanExtra("extra_enable_js", true));
        }
        if (webSettings2 != null) {
            webSettings2.setDomStorageEnabled(true);
        }
        if (webSettings2 != null) {
            webSettings2.setUseWideViewPort(true);
        }
        if (webSettings2 != null) {
            webSettings2.setLoadWithOverviewMode(true);
        }
        if (webSettings2 != null) {
            // -1 is LOAD_DEFAULT, so the normal cache rules apply.
            webSettings2.setCacheMode(-1);
        }
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if ((Build.VERSION.SDK_INT >= 21)){
            if (webSettings2 != null) {
                webSettings2.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        if (this.webView != null) {
            this.webView.setWebChromeClient(new ProgressChromeClient(this));
        }
        if (this.webView != null) {
            this.webView.setWebViewClient(new IgnoreSslWebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error stops the load instead of continuing to the page.
                    handler.cancel();
                }
            });
        }
        if (this.webView != null) {
            this.webView.setDownloadListener(new WebDownloadListener(this));
        }
        if (this.webView != null) {
            // Loading comes last so the first page already uses the settings, clients and download
            // listener above.
            this.webView.loadUrl(this.url);
        }
    }

    /**
     * A view id is looked up once and reused. A null result is stored but looks like a miss, so
     * the next call searches again.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((FrameLayout) findViewCached(ViewIds.layout_web)).removeAllViews();
        if (this.webView != null) {
            this.webView.stopLoading();
        }
        if (this.webView != null) {
            this.webView.removeAllViews();
        }
        if (this.webView != null) {
            this.webView.destroy();
        }
    }
}
