package app.core.main.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file link tapped in a web page to an app that can open it (the browser downloads it).
 */
public final class WebDownloadListener implements DownloadListener {
    public final Activity activity;

    public WebDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Only the URL is passed on; the user agent, content disposition, MIME type and length
            // are dropped, so the opening app fetches the file itself.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no app for the link, the tap does nothing beyond this log.
            e.printStackTrace();
        }
    }
}
