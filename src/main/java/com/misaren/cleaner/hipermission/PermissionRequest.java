package com.misaren.cleaner.hipermission;

import android.content.Context;

import java.util.List;

/** HiPermission under the names the download rows use: setCallback starts the request. */
public class PermissionRequest extends HiPermission {
    PermissionRequest(Context context) {
        super(context);
    }

    public static PermissionRequest from(Context context) {
        return new PermissionRequest(context);
    }

    /**
     * Same as permissions(), but keeps the chain typed as PermissionRequest.
     */
    public PermissionRequest setPermissions(List<PermissionItem> items) {
        permissions(items);
        return this;
    }

    /**
     * Starts the check at once, so set the permissions before calling this.
     */
    public void setCallback(PermissionCallback callback) {
        checkMultiPermission(callback);
    }
}
