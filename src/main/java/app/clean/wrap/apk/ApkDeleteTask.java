/*
 * Runnable posted by ApkDeleteCallback that publishes one deleted wrap to the owning view model's
 * removedItem. Because it uses setValue, it must run on the main thread.
 */
package app.clean.wrap.apk;

import android.content.ContentResolver;

import app.clean.wrap.CleanFileWrap;

import kotlin.jvm.internal.Ref;

public final class ApkDeleteTask implements Runnable {
    public final CleanFileWrap $wrap;
    public final ApkCleanViewModel.ApkDeleteCallback $owner;

    public ApkDeleteTask(CleanFileWrap cleanFileWrap, ApkCleanViewModel.ApkDeleteCallback apkDeleteCallback, ContentResolver contentResolver, Ref.IntRef posHit) {
        this.$wrap = cleanFileWrap;
        this.$owner = apkDeleteCallback;
    }

    @Override
    public final void run() {
        this.$owner.viewModel.getRemovedItem().setValue(this.$wrap);
    }
}
