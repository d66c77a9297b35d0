/*
 * Click handler for the clear action on the notification manager screen. It passes the adapter's
 * entire item list to the view model's deleteSelectedItems and then cancels notification id 1002
 * through the battery notification manager's helper.
 */
package app.notification;

import android.view.View;

import app.notification2.BatteryNotificationManager;

import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.items.adapter.MultiTypeAdapter;

public final class NotificationClearClickListener implements View.OnClickListener {

		public final NotificationManagerActivity activity;

		public NotificationClearClickListener(NotificationManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			NotificationManagerActivity notificationManagerActivity = this.activity;
			MultiTypeAdapter adapter = notificationManagerActivity.adapter;
			// Nothing happens when the adapter or its items are absent, while a viewModel not yet
			// set throws the uninitialized-property exception.
			if (adapter != null) {
				List<Object> items = adapter.items;
				if (items != null) {
					NotificationManagerViewModel viewModel = notificationManagerActivity.viewModel;
					if (viewModel == null) {
						Intrinsics.throwUninitializedPropertyAccessException("viewModel");
						throw null;
					}
					viewModel.deleteSelectedItems(items);
					BatteryNotificationManager.Companion.getInstance().getNotificationHelper().getManager().cancel(1002);
				}
			}
		}
	}
