/*
 * Success consumer for the APK delete pipeline: once the delete step returns, it logs a fixed
 * clean-finish message under the ApkListViewModel tag.
 */
package app.clean.wrap.apk;

import app.common.Logger;

import kotlin.Unit;

public final class ApkCleanLogger<T> implements io.reactivex.functions.Consumer<Unit> {
    public static final ApkCleanLogger INSTANCE = new ApkCleanLogger();

    @Override
    public void accept(Unit unit) {
        Logger.logError("ApkListViewModel", "clean finish");
    }
}
