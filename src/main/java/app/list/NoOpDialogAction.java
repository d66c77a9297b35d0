/*
 * A shared one-argument dialog callback that does nothing except reject a null DialogInterface and
 * return Unit; the single INSTANCE can serve every dialog.
 */
package app.list;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpDialogAction extends Lambda implements Function1 {

	public static final NoOpDialogAction INSTANCE = new NoOpDialogAction();

	public NoOpDialogAction() {
		super(1);
	}

	@Override
	public Object invoke(Object p1) {
		if (((DialogInterface) p1) == null) {
			Intrinsics.checkNotNullParameter(p1, "it");
			throw null;
		}
		return Unit.INSTANCE;
	}
}
