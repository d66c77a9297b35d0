/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.misaren.cleaner.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{

    private int spacing;

    public SpaceItemDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Insets add up between neighbours: spacing 8 leaves 16 between items but 8 at the list
        // edges.
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

    }
}
