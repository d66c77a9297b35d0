/*
 * Error consumer for the app-list process scan: on API 21 and above it opens the system
 * usage-access settings screen, then logs the throwable under the AppListViewModel tag at level 6
 * on every Android version.
 */
package app.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import app.common.Logger;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UsageAccessErrorHandler<T> implements Consumer {

    public final Context appContext;

    public UsageAccessErrorHandler(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void accept(Object p1) {
        Throwable error = (Throwable) p1;
        // The usage access settings action exists only from API 21, so older devices just log.
        if (Build.VERSION.SDK_INT >= 21) {
            Context context = appContext;
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }

            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.addFlags(268435456);

            // A device without that settings screen writes a log line instead of crashing, and the
            // error is still logged below.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("Booster", "Start usage access settings activity fail!");
            }
        }

        Logger.log("AppListViewModel", 6, error, new Object[0]);
    }
}
