/*
 * An RxJava mapping step that ignores its input and returns an AppListHolder filled by
 * ProcessScanner: from running processes below API 24, and from usage statistics on API 24 and
 * above.
 */
package app.booster2;

import android.os.Build;

import app.model.AppListHolder;

import io.reactivex.functions.Function;

public final class UsageStatsMapper<T, R> implements Function<T, R> {

    public final ScanOptions options;

    @Override
    public R apply(T it) {
        AppListHolder holder = new AppListHolder();
        if (Build.VERSION.SDK_INT < 24) {
            holder.setApps(ProcessScanner.INSTANCE.scanProcesses(options));
        } else {
            holder.setApps(ProcessScanner.INSTANCE.scanUsageStats(options));
        }

        return (R) holder;
    }

    public UsageStatsMapper(ScanOptions options) {
        this.options = options;
    }
}
