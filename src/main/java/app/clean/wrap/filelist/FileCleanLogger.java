package app.clean.wrap.filelist;

import app.common.Logger;

import n.j_2;

/**
 * Completion sink for file deletion; logs the finish at error level.
 */
public final class FileCleanLogger<T> implements l.b.m.b<j_2> {
    public static final FileCleanLogger INSTANCE = new FileCleanLogger();

    @Override
    public void accept(j_2 unit) {
        Logger.logError("CleanFileListViewModel", "clean finish");
    }
}
