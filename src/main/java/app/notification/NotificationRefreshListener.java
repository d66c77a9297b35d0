package app.notification;

import com.misaren.cleank.notification.model.NotificationModel;
import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.Collection;

/**
 * Pull-up (load more) handler. It loads the next page only when a notification list is already
 * present and non-empty.
 */
public final class NotificationRefreshListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

		public final NotificationManagerActivity activity;

		public NotificationRefreshListener(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
			Collection<NotificationModel> collection =
					(Collection) NotificationManagerActivity.accessViewModel(this.activity).getNotifications().getValue();
			// With a null or empty list nothing is reloaded, so the refresh indicator is left to
			// the list observer.
			if (collection != null && !collection.isEmpty()) {
				NotificationManagerActivity.accessViewModel(this.activity).loadNotifications();
			}
		}
	}
