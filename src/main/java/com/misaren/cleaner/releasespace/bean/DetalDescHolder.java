/*
 * Declares a RecyclerView holder type whose protected constructor passes a null item view upward.
 */
package com.misaren.cleaner.releasespace.bean;

import androidx.recyclerview.widget.RecyclerView;

public final class DetalDescHolder extends RecyclerView.ViewHolder {
	protected DetalDescHolder() {
		super(null);
	}
}
