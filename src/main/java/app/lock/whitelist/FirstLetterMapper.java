/*
 * Sort-key selector that maps a whitelist entry to the first character of its app name, shared
 * through INSTANCE; an app with an empty name makes charAt(0) throw
 * StringIndexOutOfBoundsException while sorting.
 */
package app.lock.whitelist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class FirstLetterMapper extends Lambda implements Function1 {

	public static final FirstLetterMapper INSTANCE = new FirstLetterMapper();

	public FirstLetterMapper() {
		super(1);
	}

    @Override
    public Object invoke(Object p1) {
        WhitelistViewModel.AppLockWrap wrap = (WhitelistViewModel.AppLockWrap) p1;
        if (wrap == null) {
            Intrinsics.checkNotNullParameter(wrap, "it");
            throw null;
        }

        return wrap.app.name.charAt(0);
    }

}
