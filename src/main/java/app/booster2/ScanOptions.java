/*
 * Settings the scanners read: the context, whether system apps are kept (yes by default) and
 * package names to skip.
 */
package app.booster2;

import android.content.Context;

import java.util.List;

public final class ScanOptions {

    public final Context context;

    public boolean includeSystemApps;

    public List<String> excludedPackages;

    public ScanOptions(Context context) {
        this.context = context;
        includeSystemApps = true;
    }
}
