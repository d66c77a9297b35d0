package app.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * Any SSL error aborts the load instead of continuing.
 */
public final class IgnoreSslWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webView == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else if (sslErrorHandler == null) {
            Intrinsics.checkNotNullParameter(handler, "handler");
            throw null;
        } else if (sslError == null) {
            Intrinsics.checkNotNullParameter(error, "error");
            throw null;
        } else {
            // Cancelling the handler stops the request that hit the certificate error.
            sslErrorHandler.cancel();
        }
    }
}
