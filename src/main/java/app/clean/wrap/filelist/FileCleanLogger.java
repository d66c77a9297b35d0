/*
 * Success consumer for the file delete pipeline. Once the delete step returns, it logs a fixed
 * clean-finish message under the CleanFileListViewModel tag.
 */
package app.clean.wrap.filelist;

import app.common.Logger;

import kotlin.Unit;

public final class FileCleanLogger<T> implements io.reactivex.functions.Consumer<Unit> {
    public static final FileCleanLogger INSTANCE = new FileCleanLogger();

    @Override
    public void accept(Unit unit) {
        Logger.logError("CleanFileListViewModel", "clean finish");
    }
}
