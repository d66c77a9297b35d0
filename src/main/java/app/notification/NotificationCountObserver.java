/*
 * Observer of a notification count that writes each new value into the HeaderItem at position 0 of
 * the screen's adapter and redraws only that row.
 */
package app.notification;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.items.adapter.MultiTypeAdapter;

public final class NotificationCountObserver<T> implements Observer {

		public final NotificationManagerActivity activity;

		public NotificationCountObserver(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(Object p) {
			Integer count = (Integer) p;
			MultiTypeAdapter adapter = this.activity.adapter;
			// With no adapter or zero items there is no header to update, so the count is dropped.
			if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
				MultiTypeAdapter itemAdapter = this.activity.adapter;
				List<Object> items;
				if (itemAdapter != null) {
					items = itemAdapter.items;
				} else {
					items = null;
				}
				if (items == null) {
					Intrinsics.throwNpe();
					throw null;
				}

				Object first = items.get(0);
				// The count is applied only when position 0 holds a HeaderItem; any other first
				// item leaves it ignored.
				if (first instanceof NotificationManagerViewModel.HeaderItem) {
					NotificationManagerViewModel.HeaderItem header = (NotificationManagerViewModel.HeaderItem) first;
					Intrinsics.checkNotNullExpressionValue(count, "count");
					header.count = count;
					MultiTypeAdapter holder = this.activity.adapter;
					if (holder != null) {
						if (first == null) {
							Intrinsics.checkNotNullParameter(first, "item");
							throw null;
						}
						// The same object is set back at index 0 and only range (0, 1) is
						// notified, so e.g. a count of 5 rebinds just the header row, not the
						// notification rows.
						holder.items.set(0, first);
						holder.notifyItemRangeChanged(0, 1);
					}
				}
			}
		}
	}
