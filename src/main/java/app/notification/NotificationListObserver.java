/*
 * Observer of each page of notifications: a non-empty page is appended to the adapter, while a
 * null or empty page ends the load-more gesture.
 */
package app.notification;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.List;

import ui.items.adapter.MultiTypeAdapter;

public final class NotificationListObserver<T> implements Observer {

		public final NotificationManagerActivity activity;

		public NotificationListObserver(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(Object p) {
			List list = (List) p;
			// finishLoadMore(false) ends the pull-up as an unsuccessful load, since the page
			// brought no new items.
			if (list == null || list.isEmpty()) {
				com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout = this.activity.refreshLayout;
				if (refreshLayout != null) {
					refreshLayout.finishLoadMore(false);
				}
				MultiTypeAdapter adapter = this.activity.adapter;
				if (adapter != null) {
					adapter.notifyItemChanged(adapter.getItemCount() - 0);
				}
			} else {
				MultiTypeAdapter adapter = this.activity.adapter;
				if (adapter != null) {
					adapter.addItems(list);
				}
			}
		}
	}
