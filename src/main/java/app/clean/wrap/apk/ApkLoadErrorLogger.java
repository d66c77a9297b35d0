/*
 * Error consumer for the APK scan in ApkLoadViewModel. It logs the throwable under the
 * InvalidViewModel tag and posts no list.
 */
package app.clean.wrap.apk;

import app.common.Logger;

public final class ApkLoadErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ApkLoadErrorLogger INSTANCE = new ApkLoadErrorLogger();

    @Override
    public void accept(Throwable th) {
        Logger.log("InvalidViewModel", 6, th, new Object[0]);
    }
}
