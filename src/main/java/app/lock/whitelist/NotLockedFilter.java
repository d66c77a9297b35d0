/*
 * Sort-key selector returning true for entries not marked for locking; because false orders before
 * true, using it as the primary key in compareBy puts locked entries first.
 */
package app.lock.whitelist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class NotLockedFilter extends Lambda implements Function1 {

	public static final NotLockedFilter INSTANCE = new NotLockedFilter();

	public NotLockedFilter() {
		super(1);
	}

    @Override
    public Object invoke(Object p1) {
        WhitelistViewModel.AppLockWrap wrap = (WhitelistViewModel.AppLockWrap) p1;
        if (wrap == null) {
            Intrinsics.checkNotNullParameter(wrap, "it");
            throw null;
        }

        return !wrap.getNeedLock();
    }

}
