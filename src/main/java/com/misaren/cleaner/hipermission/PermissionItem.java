package com.misaren.cleaner.hipermission;

/** A permission to ask for, with the name and icon the user is shown for it. */
public class PermissionItem {
    public final String permission;
    public final String permissionName;
    public final int permissionIconRes;

    /**
     * permission is the system name passed to checkSelfPermission. permissionName is the text
     * shown in the dialog.
     */
    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
