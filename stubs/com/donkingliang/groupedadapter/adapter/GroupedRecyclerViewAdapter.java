// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang, not served): a RecyclerView adapter
// over groups; each group is shown as its header (if it has one), its children, then its footer
// (if it has one). The subclass gives the counts, the layouts per view type and the binding.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_CHILD = 2;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    /** {item type, group, child} of an adapter position (child is -1 for a header or footer). */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (hasHeader(group) && position-- == 0) return new int[]{TYPE_HEADER, group, -1};
            int children = getChildrenCount(group);
            if (position < children) return new int[]{TYPE_CHILD, group, position};
            position -= children;
            if (hasFooter(group) && position-- == 0) return new int[]{TYPE_FOOTER, group, -1};
        }
        throw new IndexOutOfBoundsException("no item at this position");
    }

    public int judgeType(int position) {
        return locate(position)[0];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
        }
        return count;
    }

    /** The view type of a position is the layout it is shown with. */
    @Override
    public int getItemViewType(int position) {
        int[] item = locate(position);
        if (item[0] == TYPE_HEADER) return getHeaderLayout(getHeaderViewType(item[1]));
        if (item[0] == TYPE_FOOTER) return getFooterLayout(getFooterViewType(item[1]));
        return getChildLayout(getChildViewType(item[1], item[2]));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] item = locate(position);
        if (item[0] == TYPE_HEADER) onBindHeaderViewHolder(holder, item[1]);
        else if (item[0] == TYPE_FOOTER) onBindFooterViewHolder(holder, item[1]);
        else onBindChildViewHolder(holder, item[1], item[2]);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list, where the library notifies only the range of the group's inserted
     * children.
     */
    public void notifyChildrenInserted(int groupPosition) {
        notifyDataSetChanged();
    }

    /**
     * Likewise redraws everything, rather than notifying only the removed range.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        notifyDataSetChanged();
    }
}
