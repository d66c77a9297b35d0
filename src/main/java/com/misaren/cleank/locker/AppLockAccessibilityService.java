/*
 * Watches foreground window changes and starts LockerActivity when the user opens an app listed in
 * AppLockManager's locked apps. onAccessibilityEvent drops events from this app, system UI,
 * non-application windows and the active keyboard, then checkPackage decides whether to show the
 * lock. An unlock broadcast marks currentPackage as unlocked in unlockedPackages, and a screen-off
 * broadcast clears that map, so locked apps must be unlocked again after the screen goes off.
 * lockVisible records that a lock was started, so switching to an unlisted app sends a close
 * broadcast.
 */
package com.misaren.cleank.locker;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import app.common.Logger;
import app.lock.AppLockManager;

import com.misaren.cleank.locker.model.AppLockList;
import com.misaren.cleank.ui.locker.LockerActivity;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppLockAccessibilityService extends AccessibilityService {

    /**
     * Set when LockerActivity is started; cleared when an unlisted package comes to the front,
     * which also sends the close_lock broadcast.
     */
    public boolean lockVisible;
    /**
     * The unlock receiver credits this package, so it is set just before LockerActivity starts.
     */
    public String currentPackage = "";

    public final BroadcastReceiver unlockReceiver;
    public final BroadcastReceiver screenOffReceiver;
    /**
     * Maps a package name to true once it is unlocked; entries last until the next SCREEN_OFF.
     */
    public ArrayMap<String, Boolean> unlockedPackages;

    public final void checkPackage(String packageName) {
        if (packageName == null) {
            return;
        }
        // Linear scan of the locked list by package name, stopping at the first match.
        boolean isContains = false;
        for (AppLockList app : AppLockManager.Companion.getInstance().lockedApps) {
            if (Intrinsics.areEqual((Object)app.getPackageName(), (Object) packageName)) {
                isContains = true;
                break;
            }
        }
        // Not a locked app: if a lock screen was started, tell it to close through a local
        // broadcast, then stop.
        if (!isContains) {
            if (this.lockVisible && this.lockVisible) {
                this.lockVisible = false;
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.misaren.cleank.locker.AppLockService.close_lock"));
            }
            return;
        }
        // Skip packages already unlocked since the last screen-off
        if (this.unlockedPackages.containsKey(packageName)) {
            Boolean bool = this.unlockedPackages.getOrDefault(packageName, null);

            // Any stored value other than false (true or null) skips the lock; only an explicit
            // false shows it again.
            if (!Intrinsics.areEqual(bool, Boolean.valueOf(false))) {
                return;
            }
        }
        // The package is recorded before the lock starts so that a later unlock broadcast is
        // credited to it.
        this.lockVisible = true;
        this.currentPackage = packageName;
        LockerActivity.Companion.start(this, false);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // String.valueOf turns a null event or null package name into the text "null", so the
        // length is zero only for an empty package name.
        String packageName = String.valueOf(accessibilityEvent != null ? accessibilityEvent.getPackageName() : null);
        int length = packageName.length();
        boolean ignore = false;
        // 32: window state changed
        if (length != 0 && !Intrinsics.areEqual((Object) packageName, (Object) "com.misaren.cleank") && accessibilityEvent != null
                && accessibilityEvent.getEventType() == 32) {
            boolean isAppWindow = true;
            // On API 21+, the first window whose id matches the event's window id is checked, and
            // a non-application window (for example an input method) is ignored. With no matching
            // window, the event still counts as an app window.
            if (Build.VERSION.SDK_INT >= 21) {
                Iterable windows = getWindows();
                Intrinsics.checkNotNullExpressionValue(windows, "windows");
                ArrayList list = new ArrayList();
                for (Object obj : windows) {
                    AccessibilityWindowInfo accessibilityWindowInfo = (AccessibilityWindowInfo) obj;
                    Intrinsics.checkNotNullExpressionValue(accessibilityWindowInfo, "it");
                    if (accessibilityWindowInfo.getId() == accessibilityEvent.getWindowId()) {
                        list.add(obj);
                    }
                }
                Iterator it = list.iterator();
                if (it.hasNext()) {
                    AccessibilityWindowInfo accessibilityWindowInfo2 = (AccessibilityWindowInfo) it.next();
                    // 1: application window
                    if (accessibilityWindowInfo2 != null && accessibilityWindowInfo2.getType() != 1) {
                        isAppWindow = false;
                    }
                }
            }
            if (isAppWindow && !Intrinsics.areEqual((Object) packageName, (Object) "android")
                    && !new Regex("com\\.(google\\.)?android\\.systemui").toPattern().matcher(packageName).matches()) {
                // The default input method setting begins with its package name, so
                // startsWith(packageName) ignores events from the active keyboard.
                String string = Settings.Secure.getString(getContentResolver(), "default_input_method");
                Intrinsics.checkNotNullExpressionValue(string, "Settings.Secure.getStrin…ure.DEFAULT_INPUT_METHOD)");
                if (string.startsWith(packageName)) {
                    ignore = true;
                }
            } else {
                ignore = true;
            }
        } else {
            ignore = true;
        }
        if (ignore) {
            return;
        }
        checkPackage(packageName);
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        try {
            // The app already on screen when the service connects is checked once here, because
            // window-change events only report later switches.
            AccessibilityNodeInfo rootInActiveWindow = getRootInActiveWindow();
            if (rootInActiveWindow != null) {
                CharSequence rootPackage = rootInActiveWindow.getPackageName();
                if (rootPackage != null) {
                    String packageName = rootPackage.toString();
                    if (packageName != null) {
                        checkPackage(packageName);
                    }
                }
            }
        } catch (Throwable error) {
            // Any failure in the startup check is logged and not rethrown, so connecting still
            // completes.
            Logger.logError("AppLockAService", new Object[]{"Error in handling startup poll", error});
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The unlock action arrives in-process through LocalBroadcastManager, while SCREEN_OFF is
        // a system broadcast and needs a context-registered receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.unlockReceiver, new IntentFilter("com.misaren.cleank.locker.AppLockService.unlock"));
        registerReceiver(this.screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
    }

    @Override
    public void onDestroy() {
        // Unregisters each receiver from the same manager it was registered with in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.unlockReceiver);
        unregisterReceiver(this.screenOffReceiver);
        super.onDestroy();
    }

    public AppLockAccessibilityService() {
        this.unlockedPackages = new ArrayMap<>();
        
        this.unlockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = null;
                Logger.logInfo("AppLockAService", "unlockReceiver");
                if (intent != null) {
                    action = intent.getAction();
                }
                if (action == null) {
                    return;
                }
                // The hashCode test is only a quick pre-check; equals decides the match.
                if (action.hashCode() == 767056501
                        && action.equals("com.misaren.cleank.locker.AppLockService.unlock"))
                {
                    // Credits the unlock to currentPackage, the package checkPackage last showed
                    // the lock for.
                    AppLockAccessibilityService.this.unlockedPackages.put(AppLockAccessibilityService.this.currentPackage, true);
                }
            }
        };
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action == null) {
                    return;
                }
                if (action.hashCode() == -2128145023 && action.equals("android.intent.action.SCREEN_OFF"))
                {
                    Logger.logInfo("AppLockAService", "clear");
                    // Clearing the map here makes every locked app need unlocking again once the
                    // screen has been off.
                    AppLockAccessibilityService.this.unlockedPackages.clear();
                }
            }
        };
        this.screenOffReceiver = receiver;
    }
}
