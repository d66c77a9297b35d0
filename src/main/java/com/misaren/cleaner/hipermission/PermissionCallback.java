package com.misaren.cleaner.hipermission;

/**
 * What a permission request reports: each permission granted (onGuarantee) or refused (onDeny)
 * with its place in the list, then onFinish when all are granted or onClose when not.
 */
public interface PermissionCallback {
    /**
     * Also heard when a cancelable dialog is dismissed before the system asks.
     */
    void onClose();

    void onFinish();

    /**
     * position is the permission's index in the list given.
     */
    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
