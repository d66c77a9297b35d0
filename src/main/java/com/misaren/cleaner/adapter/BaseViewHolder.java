/*
 * Declares a RecyclerView holder whose constructor passes no item view.
 */
package com.misaren.cleaner.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    protected BaseViewHolder() {
        super(null);
    }
}
