/*
 * Observer of a select-all flag that, when true, cuts the adapter down to its first item, marks
 * that header as all selected, redraws the list and asks the view model to load notifications and
 * refresh the count. A false value does nothing.
 */
package app.notification;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import ui.items.adapter.MultiTypeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SelectAllObserver<T> implements Observer {

		public final NotificationManagerActivity activity;

		public SelectAllObserver(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(Object p1) {
			Boolean value = (Boolean) p1;
			// A null value throws here, before it is unboxed.
			Intrinsics.checkNotNullExpressionValue(value, "it");
			if (value) {
				// The kept item is copied out first because the same items list is cleared next;
				// e.g. a header plus 20 notifications becomes a one-item list holding the header.
				List list = new ArrayList<>();
				MultiTypeAdapter adapter = this.activity.adapter;
				if (adapter != null) {
					Iterable items = adapter.items;
					if (items != null) {
						int i = 0;
						for (Object item : items) {
							int next = i + 1;
							if (i < 0) {
								CollectionsKt.throwIndexOverflow();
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

				// Clear and then addAll reuse the adapter's own list object rather than replacing
				// it, and notifyDataSetChanged is needed because the whole content changed.
				MultiTypeAdapter clearAdapter = this.activity.adapter;
				if (clearAdapter != null) {
					List<Object> items = clearAdapter.items;
					if (items != null) {
						items.clear();
					}
				}
				MultiTypeAdapter fillAdapter = this.activity.adapter;
				if (fillAdapter != null) {
					List items = fillAdapter.items;
					if (items != null) {
						items.addAll(list);
					}
				}
				RecyclerView.Adapter mAdapter = this.activity.adapter;
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				// Called only after the list is reduced to the header, so whatever the view model
				// delivers next starts from that one-item list.
				NotificationManagerActivity.accessViewModel(this.activity).loadNotifications();
				NotificationManagerActivity.accessViewModel(this.activity).refreshCount();
			}
		}
	}
