package app.notification;

/**
 * Second sort key: the first char of the app name, compared case-sensitively, so "Z" sorts before
 * "a"; an empty name throws.
 */
public final class FirstLetterMapper extends n.n.c.h implements n.n.b.b{
    @Override
    public Object a(Object o) {
        WhitelistViewModel.WhitelistWrap appWl = (WhitelistViewModel.WhitelistWrap) o;
        return appWl.app.name.charAt(0);
    }

    public static final FirstLetterMapper INSTANCE = new FirstLetterMapper();

    public FirstLetterMapper() {
        super(1);
    }
}
