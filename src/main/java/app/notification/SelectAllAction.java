/*
 * Callback for the header's select-all checkbox: it sets every NotificationModel in the adapter to
 * the given selected state and notifies each changed position, leaving the header and other item
 * types untouched.
 */
package app.notification;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.notification.model.NotificationModel;
import com.misaren.cleank.ui.notification.NotificationManagerActivity.HeaderCheckListener;

import kotlin.collections.CollectionsKt;

import ui.items.adapter.MultiTypeAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectAllAction extends Lambda implements Function1 {

	public final HeaderCheckListener activity;

	public SelectAllAction(HeaderCheckListener activity) {
		super(1);
		this.activity = activity;
	}

	@Override
	public Object invoke(Object p1) {
		boolean select = (Boolean) p1;
		MultiTypeAdapter adapter = this.activity.outer.adapter;
		if (adapter != null) {
			Iterable items = adapter.items;
			if (items != null) {
				// i tracks the adapter position during the iteration; the negative check fires
				// only if the int counter overflows.
				int i = 0;
				for (Object item : items) {
					int next = i + 1;
					if (i < 0) {
						CollectionsKt.throwIndexOverflow();
						throw null;
					}
					if (item instanceof NotificationModel) {
						((NotificationModel) item).setSelected(select);
						RecyclerView.Adapter changed = this.activity.outer.adapter;
						if (changed != null) {
							// Rows are notified one at a time, e.g. a header at 0 and
							// notifications at 1 and 2 give notifyItemChanged(1) and
							// notifyItemChanged(2).
							changed.notifyItemChanged(i);
						}
					}
					i = next;
				}
			}
		}
		return Unit.INSTANCE;
	}
}
