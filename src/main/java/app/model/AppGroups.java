/*
 * Plain holder with three public lists of app models.
 */
package app.model;

import java.util.List;

public final class AppGroups {
    public List<AppModel> systemApps;
    public List<AppModel> userApps;
    public List<AppModel> apps;
}
