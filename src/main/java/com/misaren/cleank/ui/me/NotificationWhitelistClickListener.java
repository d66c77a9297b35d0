/*
 * Opens the notification whitelist screen from a settings row. It takes the Context from the
 * tapped view, so it needs no activity reference and one shared instance can serve every click.
 */
package com.misaren.cleank.ui.me;

import android.content.Context;
import android.view.View;

import com.misaren.cleank.ui.notification.NotificationWhitelistActivity;

public final class NotificationWhitelistClickListener implements View.OnClickListener {
    public static final NotificationWhitelistClickListener INSTANCE = new NotificationWhitelistClickListener();

    @Override
    public final void onClick(View v) {
        NotificationWhitelistActivity.Launcher launcher = NotificationWhitelistActivity.launcher;
        Context context = v.getContext();
        launcher.start(context);
    }
}
