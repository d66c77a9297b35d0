/*
 * Logs a page-load error under the NotificationManagerViewModel tag, casting the element to
 * Throwable; the Object-typed instance fits any stream's error consumer.
 */
package app.notification;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public final class LoadErrorLogger<T> implements Consumer<T> {
    public static final LoadErrorLogger<Object> INSTANCE = new LoadErrorLogger<>();

    @Override
    public void accept(T e) {
        Logger.log("NotificationManagerViewModel", android.util.Log.ERROR,
            (Throwable) e);
    }
}
