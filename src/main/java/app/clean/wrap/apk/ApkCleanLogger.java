package app.clean.wrap.apk;

import app.common.Logger;

import n.j_2;

/**
 * Success sink: runs once the batch finishes and logs a completion line at error level.
 */
public final class ApkCleanLogger<T> implements l.b.m.b<j_2> {
    public static final ApkCleanLogger INSTANCE = new ApkCleanLogger();

    @Override
    public void accept(j_2 unit) {
        Logger.logError("ApkListViewModel", "clean finish");
    }
}
