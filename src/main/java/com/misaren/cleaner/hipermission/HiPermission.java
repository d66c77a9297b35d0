package com.misaren.cleaner.hipermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a list of permissions. When all are granted already the callback hears so at once;
 * else a dialog names the missing ones (a cancelable one may be closed: onClose) and then the
 * system asks the user for them.
 */
public class HiPermission {
    final Context context;
    List<PermissionItem> items = new ArrayList<>();
    boolean cancelable;

    HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The list itself is kept, not a copy. Its order gives the positions that callbacks report.
     */
    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void checkMultiPermission(PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            // Only permissions not yet granted are named in the dialog.
            if (context.checkSelfPermission(item.permission) != PackageManager.PERMISSION_GRANTED) missing.add(item);
        }
        // When all are granted, only onFinish is heard: no dialog and no per-permission calls.
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        StringBuilder names = new StringBuilder();
        // One name per line. trim drops the last line break.
        for (PermissionItem item : missing) names.append(item.permissionName).append('\n');
        // context must be an Activity or wrap one, or the cast in activity() throws.
        Activity activity = activity(context);
        new AlertDialog.Builder(activity)
                .setMessage(names.toString().trim())
                .setCancelable(cancelable)
                .setOnCancelListener(dialog -> callback.onClose())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only after OK does a headless fragment ask the system, in its onCreate.
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state is saved.
                    RequestFragment fragment = new RequestFragment();
                    fragment.request = this;
                    fragment.callback = callback;
                    activity.getFragmentManager().beginTransaction().add(fragment, "hipermission").commitAllowingStateLoss();
                })
                .show();
    }

    private static Activity activity(Context context) {
        // ContextWrappers are unwrapped until an Activity turns up or there is nothing left to
        // unwrap.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** Asks the system for the request's permissions and reports each answer by its place in the list. */
    public static class RequestFragment extends Fragment {
        HiPermission request;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Every permission of the request is asked, granted ones too, so positions match the
            // full list.
            String[] permissions = new String[request.items.size()];
            for (int i = 0; i < permissions.length; i++) permissions[i] = request.items.get(i).permission;
            // Request code 1. The answer arrives in onRequestPermissionsResult below.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = true;
            // With empty arrays, all stays true and onFinish is called.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions[i], i);
                } else {
                    all = false;
                    callback.onDeny(permissions[i], i);
                }
            }
            // onFinish is called only when every permission was granted. Afterwards the fragment
            // removes itself.
            if (all) callback.onFinish(); else callback.onClose();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
