/*
 * Logs a stream error under the NotificationManagerViewModel tag; the element is cast to
 * Throwable, so any other value throws ClassCastException.
 */
package app.notification;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public final class DeleteErrorLogger<T> implements Consumer<T> {
    public final static DeleteErrorLogger<Object> INSTANCE = new DeleteErrorLogger<>();

    @Override
    public void accept(T e) {
        Logger.log("NotificationManagerViewModel", android.util.Log.ERROR,
            (Throwable) e);
    }
}
