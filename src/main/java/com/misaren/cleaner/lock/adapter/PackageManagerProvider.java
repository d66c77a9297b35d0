/*
 * A Function0 passed to LazyKt.lazy; invoke returns the application's PackageManager, so the
 * lookup runs only when the adapter first needs it.
 */
package com.misaren.cleaner.lock.adapter;

import android.content.pm.PackageManager;

import com.misaren.cleaner.MyApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PackageManagerProvider extends Lambda<PackageManager> implements Function0<PackageManager> {
    public static final PackageManagerProvider INSTANCE = new PackageManagerProvider();

    PackageManagerProvider() {
        super(0);
    }

    public final PackageManager invoke() {
        return MyApp.Companion.getInstance().getPackageManager();
    }
}
