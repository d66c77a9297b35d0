/*
 * Turns the installed-package list into an AppGroups. Each kept package becomes an AppModel that
 * goes into the all-apps list and into either the user list or the system list. It is an RxJava
 * Function whose input is ignored, so it works as a mapping step that starts the scan. The
 * ScanOptions given at construction decide whether system apps are kept and which package names
 * are skipped.
 */
package app.booster2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.model.AppGroups;
import app.model.AppModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public final class PackageScanner<T, R> implements Function<T, R> {

    public final ScanOptions options;

    @Override
    public R apply(T it) {
        AppGroups groups = new AppGroups();
        groups.apps = new ArrayList<>();
        groups.userApps = new ArrayList<>();
        // The system list exists only when system apps are wanted; otherwise it stays null, and
        // system packages are filtered out before they reach the bucket step.
        if (options.includeSystemApps) {
            groups.systemApps = new ArrayList<>();
        }

        PackageManager pm = options.context.getPackageManager();
        for (PackageInfo pkg : pm.getInstalledPackages(1)) {
            int flags = pkg.applicationInfo.flags;
            // 0x1 is FLAG_SYSTEM, 0x80 is FLAG_UPDATED_SYSTEM_APP
            boolean isUpdatedSystem = false;
            boolean isSystemFlag = (flags & 1) == 1;
            if ((flags & 0x80) == 1) {
                isUpdatedSystem = true;
            }
            boolean isSystem = isSystemFlag | isUpdatedSystem;
            // Keeps a package unless system apps are excluded and it is a system one: with
            // includeSystemApps false, a system package gives !(true & true), so it is skipped.
            if (!(!options.includeSystemApps & isSystem)) {
                List<String> excluded = options.excludedPackages;
                // A null exclusion list excludes nothing.
                if (excluded == null || !excluded.contains(pkg.packageName)) {
                    String packageName = pkg.packageName;
                    String sourceDir = pkg.applicationInfo.publicSourceDir;
                    CharSequence label = pkg.applicationInfo.loadLabel(pm);
                    String versionName = pkg.versionName;
                    long firstInstallTime = pkg.firstInstallTime;
                    long lastUpdateTime = pkg.lastUpdateTime;
                    AppModel app = new AppModel(packageName, sourceDir, label, isSystem, 0L, versionName,
                            firstInstallTime, lastUpdateTime);
                    List<AppModel> apps = groups.apps;
                    if (apps != null) {
                        apps.add(app);
                    }

                    List<AppModel> target;
                    if (isSystem) {
                        target = groups.systemApps;
                        if (target == null) {
                            continue;
                        }
                    } else {
                        target = groups.userApps;
                        if (target == null) {
                            continue;
                        }
                    }
                    target.add(app);
                }
            }
        }

        // The cast is unchecked, so R is not verified here; a caller expecting anything other than
        // AppGroups fails where it uses the result.
        return (R) groups;
    }

    public PackageScanner(ScanOptions options) {
        this.options = options;
    }
}
