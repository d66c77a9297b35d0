package app.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import n.n.c.g;

/**
 * Any SSL error aborts the load instead of continuing.
 */
public final class IgnoreSslWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webView == null) {
            g.a("view");
            throw null;
        } else if (sslErrorHandler == null) {
            g.a("handler");
            throw null;
        } else if (sslError == null) {
            g.a("error");
            throw null;
        } else {
            // Cancelling the handler stops the request that hit the certificate error.
            sslErrorHandler.cancel();
        }
    }
}
