/*
 * Binds CleanFileWrap rows into InvalidMediaActivity.ItemHolder views for the invalid-media list.
 * createHolder builds the holder, and bindItem fills the name, path, type label and checkbox from
 * the wrapped item.
 */
package com.misaren.cleank.ui.space.invalid;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.clean.model.ImageItem;
import com.misaren.cleank.R;

import app.clean.wrap.CleanFileWrap;
import app.viewmodel.invalid.NoopItemFunction;
import ui.items.adapter.LayoutItemProvider;

public final class ItemAdapter extends LayoutItemProvider {
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object data) {
        InvalidMediaActivity.ItemHolder holder = (InvalidMediaActivity.ItemHolder) viewHolder;
        CleanFileWrap item = (CleanFileWrap) data;
        // Set before setChecked, so the holder's checkbox listener works on this row's item.
        holder.item = item;
        TextView tvName = holder.tvName;
        tvName.setText(item.item.getName());
        TextView tvPath = holder.tvPath;
        tvPath.setText(item.item.getPath());
        // Any wrapped item that is not an ImageItem is labelled as video.
        holder.tvType.setText(item.item instanceof ImageItem ? R.string.image : R.string.video);
        CheckBox cbSelected = holder.cbSelected;
        cbSelected.setChecked(item.selected);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        // NoopItemFunction.INSTANCE is the callback run after a user toggles a row's checkbox.
        return new InvalidMediaActivity.ItemHolder(itemView, NoopItemFunction.INSTANCE);
    }

    public ItemAdapter(Class itemClass) {
        super(itemClass);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invalid_media;
    }
}
