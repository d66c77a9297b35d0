/*
 * Shared error consumer for the whitelist scan that only logs the throwable under the
 * NWhitelistViewModel tag at level 6.
 */
package app.lock.whitelist;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public final class WhitelistErrorHandler<T> implements Consumer {

    public static final WhitelistErrorHandler INSTANCE = new WhitelistErrorHandler<>();

    @Override
    public void accept(Object p1) {
        Logger.log("NWhitelistViewModel", 6, (Throwable) p1, new Object[0]);
    }
}
