package app.notification;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.ArrayList;
import java.util.List;

import k.u.y;

import kotlin.jvm.internal.Intrinsics;

/**
 * When select-all turns true, every row except the header is dropped, the header is marked fully
 * selected, and both list and count are reloaded.
 */
public final class SelectAllObserver<T> implements Observer {

		public final NotificationManagerActivity activity;

		public SelectAllObserver(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(Object p1) {
			Boolean value = (Boolean) p1;
			Intrinsics.checkNotNullExpressionValue(value, "it");
			if (value) {
				List list = new ArrayList<>();
				f.g.a.b.a adapter = this.activity.adapter;
				if (adapter != null) {
					Iterable items = adapter.c;
					if (items != null) {
						int i = 0;
						for (Object item : items) {
							int next = i + 1;
							if (i < 0) {
								y.d();
								throw null;
							}
							// only the item at position 0 (the header) is kept
							if (i <= 0) {
								if (item instanceof NotificationManagerViewModel.HeaderItem) {
									((NotificationManagerViewModel.HeaderItem) item).setAllSelected(true);
								}
								list.add(item);
							}
							i = next;
						}
					}
				}

				// Clearing and refilling the adapter's own list keeps the same list instance that
				// the adapter holds.
				f.g.a.b.a clearAdapter = this.activity.adapter;
				if (clearAdapter != null) {
					List<Object> items = clearAdapter.c;
					if (items != null) {
						items.clear();
					}
				}
				f.g.a.b.a fillAdapter = this.activity.adapter;
				if (fillAdapter != null) {
					List items = fillAdapter.c;
					if (items != null) {
						items.addAll(list);
					}
				}
				RecyclerView.Adapter mAdapter = this.activity.adapter;
				if (mAdapter != null) {
					// A full data-set change is sent because many rows were removed at once.
					mAdapter.a_4.b();
				}
				NotificationManagerActivity.accessViewModel(this.activity).loadNotifications();
				NotificationManagerActivity.accessViewModel(this.activity).loadNotificationCount();
			}
		}
	}
