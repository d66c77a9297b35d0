/*
 * A no-argument callback that finishes the Activity reached through the delegate's outer field and
 * returns Unit, so it fits wherever a Function0 is expected.
 */
package app.language;

import com.misaren.cleank.ui.me.LanguageItemDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda implements Function0 {

	public final LanguageItemDelegate activity;

	public FinishActivityAction(LanguageItemDelegate activity) {
		super(0);
		this.activity = activity;
	}

	@Override
	public Object invoke() {
		activity.outer.finish();
		return Unit.INSTANCE;
	}
}
