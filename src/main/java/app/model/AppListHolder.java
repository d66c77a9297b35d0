/*
 * Mutable holder for one app list, replaced whole by setApps.
 */
package app.model;

import java.util.List;

public final class AppListHolder {
    public List<AppModel> apps;

    public final void setApps(List<AppModel> apps) {
        this.apps = apps;
    }
}
