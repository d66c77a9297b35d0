/*
 * Opens one of two legal pages in WebViewActivity when a row on the about screen is tapped,
 * choosing the page by the index fixed at construction.
 */
package com.misaren.cleank.ui.me;

import android.view.View;

import com.misaren.cleank.ui.WebViewActivity;

public final class AboutLinkClickListener implements View.OnClickListener {
    private final int index;
    private final AboutActivity activity;

    public AboutLinkClickListener(int index, AboutActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Index 0 opens the privacy policy page and index 1 opens the terms of service page, both
        // passing true as the launcher's third argument; any other index throws.
        switch (index) {
            case 0: {
                String url = "http://legal.example/law/privacy/privacy_policy.html";
                WebViewActivity.launcher.start(activity, url, true);
                break;
            }
            case 1: {
                String url = "http://legal.example/law/privacy/service.html";
                WebViewActivity.launcher.start(activity, url, true);
                break;
            }
            default:
                throw new NullPointerException();
        }
    }
}
