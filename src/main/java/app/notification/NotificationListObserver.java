package app.notification;

import androidx.lifecycle.Observer;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.List;

/**
 * Applies each posted notification list to the adapter.
 */
public final class NotificationListObserver<T> implements Observer {

		public final NotificationManagerActivity activity;

		public NotificationListObserver(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(Object p) {
			List list = (List) p;
			// A null or empty list stops the refresh indicator. Existing rows are left as they are
			// rather than cleared.
			if (list == null || list.isEmpty()) {
				f.g.a.a.b refreshLayout = this.activity.refreshLayout;
				if (refreshLayout != null) {
					refreshLayout.a(false);
				}
				f.g.a.b.g adapter = this.activity.adapter;
				if (adapter != null) {
					adapter.c(adapter.a() - 0);
				}
			} else {
				f.g.a.b.a adapter = this.activity.adapter;
				if (adapter != null) {
					adapter.a(list);
				}
			}
		}
	}
