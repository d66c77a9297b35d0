/*
 * Holds the name, icon and checkbox views of one booster app row, and the AppInfo item currently
 * bound to it. The checkbox listener copies user toggles into that item's checked flag. As a
 * result the selection stays with the data, not with the recycled view.
 */
package app.booster;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

public final class BoosterAppViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by BoosterAppAdapter.bindItem and null before the first bind, which the listener checks
     * for.
     */
    public FreezeViewModel.AppInfo boundItem;
    public final TextView nameView;
    public final ImageView logoView;
    public final CheckBox checkBox;

    public BoosterAppViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        // The layout must contain cb_selected, or the listener setup below throws a
        // NullPointerException.
        checkBox = (CheckBox) view.findViewById(R.id.cb_selected);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only user taps change the item, not programmatic binding
                if (buttonView.isPressed()) {
                    FreezeViewModel.AppInfo boundItem = BoosterAppViewHolder.this.boundItem;
                    if (boundItem != null) {
                        boundItem.checked = isChecked;
                    }
                }
            }
        });
    }
}
