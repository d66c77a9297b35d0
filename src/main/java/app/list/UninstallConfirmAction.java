/*
 * Dialog confirm callback that asks the system to uninstall the app bound to a list row. It reads
 * the holder's current app when the dialog fires, not when the callback is built, then closes the
 * dialog and starts the platform delete activity for that package.
 */
package app.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.model.AppModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class UninstallConfirmAction extends Lambda implements Function1 {

	public final AppListFragment.AppItemHolder holder;

	public UninstallConfirmAction(AppListFragment.AppItemHolder callback) {
		super(1);
		this.holder = callback;
	}

	@Override
	public Object invoke(Object p1) {
		AppModel model;
		DialogInterface dialog = (DialogInterface) p1;
		if (dialog == null) {
			Intrinsics.checkNotNullParameter(dialog, "dialog");
			throw null;
		}

		// If the holder has no app bound, the dialog stays open and nothing is started.
		if ((model = this.holder.getApp()) != null) {
			dialog.dismiss();
			Context context = this.holder.itemView.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "view.context");
			String packageName = model.packageName;
			if (packageName == null) {
				Intrinsics.checkNotNullParameter(packageName, "packageName");
				throw null;
			}
			Intent uri = new Intent("android.intent.action.DELETE", Uri.fromParts("package", packageName, null));
			// 0x10000000 is FLAG_ACTIVITY_NEW_TASK, needed because the view's context need not be
			// an Activity.
			uri.addFlags(268435456);
			context.startActivity(uri);
		}
		return Unit.INSTANCE;
	}
}
