package app.notification;

/**
 * First sort key: true for apps that are not whitelisted; since false orders before true,
 * whitelisted apps come first.
 */
public final class NotWhitelistedFilter extends n.n.c.h implements n.n.b.b {
    @Override
    public Object a(Object o) {
        WhitelistViewModel.WhitelistWrap wl = (WhitelistViewModel.WhitelistWrap) o;
        return !wl.isWhite();
    }

    public static final NotWhitelistedFilter INSTANCE = new NotWhitelistedFilter();

    public NotWhitelistedFilter() {
        super(1);
    }
}
