/*
 * Handles WebView SSL errors by cancelling the request; each of the three arguments is first
 * null-checked, and a null throws.
 */
package app.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public class IgnoreSslWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webView == null) {
            Intrinsics.checkNotNullParameter(webView, "view");
            throw null;
        } else if (sslErrorHandler == null) {
            Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
            throw null;
        } else if (sslError == null) {
            Intrinsics.checkNotNullParameter(sslError, "error");
            throw null;
        } else {
            // proceed() is never called, so a page with a certificate error does not load.
            sslErrorHandler.cancel();
        }
    }
}
