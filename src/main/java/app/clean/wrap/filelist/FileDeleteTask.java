/*
 * Runnable posted by FileDeleteCallback that publishes one deleted wrap to the owning view model's
 * removedItem. It uses setValue, so it must run on the main thread.
 */
package app.clean.wrap.filelist;

import android.content.ContentResolver;

import app.clean.wrap.CleanFileWrap;

import kotlin.jvm.internal.Ref;

public final class FileDeleteTask implements Runnable {
    public final CleanFileWrap $wrap;
    public final CleanFileListViewModel.FileDeleteCallback $owner;

    public FileDeleteTask(CleanFileWrap cleanFileWrap, CleanFileListViewModel.FileDeleteCallback fileDeleteCallback, ContentResolver contentResolver, Ref.IntRef posHit) {
        this.$wrap = cleanFileWrap;
        this.$owner = fileDeleteCallback;
    }

    @Override
    public final void run() {
        this.$owner.viewModel.getRemovedItem().setValue(this.$wrap);
    }
}
