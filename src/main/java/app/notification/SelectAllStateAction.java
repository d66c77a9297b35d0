/*
 * Keeps the header's select-all checkbox in line with the notification selections. It scans the
 * adapter for any NotificationModel that is not selected, and the header counts as checked only
 * when none is found. If the header row is bound on screen its CheckBox is set directly; if it is
 * not bound, the HeaderItem model is updated and position 0 is notified so the next bind shows the
 * state.
 */
package app.notification;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.state.ViewIds;

import com.misaren.cleank.notification.model.NotificationModel;
import com.misaren.cleank.ui.notification.NotificationManagerActivity;
import com.misaren.cleank.ui.notification.NotificationManagerActivity.ItemCheckListener;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import ui.items.adapter.MultiTypeAdapter;

public final class SelectAllStateAction extends Lambda implements Function0 {

	public final ItemCheckListener activity;

	public SelectAllStateAction(ItemCheckListener listener) {
		super(0);
		this.activity = listener;
	}

	@Override
	public Object invoke() {
		// true when at least one notification is not selected
		boolean any;
		MultiTypeAdapter adapter = this.activity.outer.adapter;
		// The labeled block lets the loop leave with any set to true; finishing the loop, or
		// having no adapter or items, reaches any = false, so an empty list or a header-only list
		// counts as all selected.
		search: {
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
						if (item instanceof NotificationModel && !((NotificationModel) item).getSelected()) {
							any = true;
							break search;
						}
						i = next;
					}
				}
			}
			any = false;
		}

		// The header row is looked up at adapter position 0 in the recycler view found through the
		// activity's cached view lookup.
		RecyclerView.ViewHolder holder =
				((RecyclerView) this.activity.outer.findCachedViewById(ViewIds.recycler_view)).findViewHolderForAdapterPosition(0);

		// E.g. three notifications with one unselected give any true, so the box is unchecked.
		if (holder instanceof NotificationManagerActivity.HeaderHolder) {
			CheckBox box = ((NotificationManagerActivity.HeaderHolder) holder).getCbSelected();
			Intrinsics.checkNotNullExpressionValue(box, "holder.cbSelected");
			box.setChecked(!any);
		} else if (holder == null) {
			MultiTypeAdapter headerAdapter = this.activity.outer.adapter;
			List<Object> items;
			if (headerAdapter != null) {
				items = headerAdapter.items;
			} else {
				items = null;
			}
			if (items == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			Object first = items.get(0);
			if (first instanceof NotificationManagerViewModel.HeaderItem) {
				((NotificationManagerViewModel.HeaderItem) first).setAllSelected(!any);
				RecyclerView.Adapter changed = this.activity.outer.adapter;
				if (changed != null) {
					changed.notifyItemChanged(0);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
