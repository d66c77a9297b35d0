/*
 * Declares a RecyclerView holder type whose protected constructor passes a null item view upward.
 */
package com.misaren.cleaner.releasespace.bean;

import androidx.recyclerview.widget.RecyclerView;

public final class DetalHeaderHolder extends RecyclerView.ViewHolder {
	protected DetalHeaderHolder() {
		super(null);
	}
}
