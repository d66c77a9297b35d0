/*
 * Gives the first character of a wrapped app's name as a sort key; characters compare by char
 * code, so uppercase letters sort before lowercase ones.
 */
package app.notification;

public final class FirstLetterMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1{
    @Override
    public Object invoke(Object o) {
        WhitelistViewModel.WhitelistWrap appWl = (WhitelistViewModel.WhitelistWrap) o;
        return appWl.app.name.charAt(0);
    }

    public static final FirstLetterMapper INSTANCE = new FirstLetterMapper();

    public FirstLetterMapper() {
        super(1);
    }
}
