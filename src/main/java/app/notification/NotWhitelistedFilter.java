/*
 * Maps a wrapped app to true when it is not whitelisted; as a sort key false orders before true,
 * so whitelisted apps come first.
 */
package app.notification;

public final class NotWhitelistedFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object o) {
        WhitelistViewModel.WhitelistWrap wl = (WhitelistViewModel.WhitelistWrap) o;
        return !wl.isWhite();
    }

    public static final NotWhitelistedFilter INSTANCE = new NotWhitelistedFilter();

    public NotWhitelistedFilter() {
        super(1);
    }
}
