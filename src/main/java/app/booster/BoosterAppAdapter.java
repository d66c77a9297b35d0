/*
 * Fills booster app rows from FreezeViewModel.AppInfo items. The class passed to the superclass
 * ties this provider to AppInfo items. For each row it creates a BoosterAppViewHolder and sets the
 * item's icon, label and checked state on it.
 */
package app.booster;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

import ui.items.adapter.LayoutItemProvider;

/**
 * Provides booster app rows for FreezeViewModel.AppInfo objects using the item_booster_app layout.
 */
public final class BoosterAppAdapter extends LayoutItemProvider {

    public BoosterAppAdapter() {
        super(FreezeViewModel.AppInfo.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_booster_app;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        BoosterAppViewHolder holder = (BoosterAppViewHolder) viewHolder;
        FreezeViewModel.AppInfo data = (FreezeViewModel.AppInfo) item;
        // Keeping the item on the holder lets the checkbox listener write a user's toggle back to
        // this same object.
        holder.boundItem = data;
        holder.logoView.setImageDrawable(data.getIcon());
        holder.nameView.setText(data.getLabel());
        // If the state changes, setChecked fires the holder's listener, which ignores it because
        // the button is not pressed.
        holder.checkBox.setChecked(data.checked);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        return new BoosterAppViewHolder(itemView);
    }
}
