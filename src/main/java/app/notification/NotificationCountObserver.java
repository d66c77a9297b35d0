package app.notification;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the posted count into the header item at position 0 and refreshes that one row.
 */
public final class NotificationCountObserver<T> implements Observer {

		public final NotificationManagerActivity activity;

		public NotificationCountObserver(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(Object p) {
			Integer count = (Integer) p;
			f.g.a.b.a adapter = this.activity.adapter;
			// With an empty adapter there is no header, so the count is dropped.
			if ((adapter != null ? adapter.a() : 0) > 0) {
				f.g.a.b.a itemAdapter = this.activity.adapter;
				List<Object> items;
				if (itemAdapter != null) {
					items = itemAdapter.c;
				} else {
					items = null;
				}
				if (items == null) {
					Intrinsics.throwNpe();
					throw null;
				}

				Object first = items.get(0);
				if (first instanceof NotificationManagerViewModel.HeaderItem) {
					NotificationManagerViewModel.HeaderItem header = (NotificationManagerViewModel.HeaderItem) first;
					Intrinsics.checkNotNullExpressionValue(count, "count");
					header.count = count;
					f.g.a.b.g holder = this.activity.adapter;
					if (holder != null) {
						if (first == null) {
							Intrinsics.checkNotNullParameter(item, "item");
							throw null;
						}
						// The same header object is stored back, then the change for range (0, 1)
						// is sent so only the header redraws.
						holder.c.set(0, first);
						holder.a_4.a(0, 1);
					}
				}
			}
		}
	}
