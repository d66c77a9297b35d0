package app.notification;

import app.common.Logger;

import io.reactivex.functions.Consumer;

/**
 * Error handler for loadWhitelist; it casts its argument to Throwable, so it fits only error
 * callbacks.
 */
public final class WhitelistErrorLogger<T> implements Consumer<T> {
    public final static WhitelistErrorLogger<Object> INSTANCE = new WhitelistErrorLogger<>();

    @Override
    public void accept(T e) {
        Logger.log("NWlViewModel", android.util.Log.ERROR, (Throwable) e);
    }
}
