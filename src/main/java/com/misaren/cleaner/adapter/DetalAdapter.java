/*
 * Drives a grouped RecyclerView of scan results: each group gets a header showing its scan state,
 * sizes and a group checkbox, and an expanded group lists its child items, each with its own
 * checkbox. Ticking a box writes select flags straight into the shared GroupEntity and ChildEntity
 * objects. The first tick while confirmEnabled is set opens a warning dialog, and closing that
 * dialog by either button turns the prompt off for this adapter. Each applied change ends in
 * refreshSelection, which totals the selected child sizes, reports them with a flat child list to
 * the SelectionListener, and posts a full redraw on the main thread.
 */
package com.misaren.cleaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.widget.LoadingView;
import com.misaren.cleaner.bean.ChildEntity;
import com.misaren.cleaner.bean.GroupEntity;
import app.common.FileSizeFormatter;
import com.misaren.cleaner.utils.ImageLoader;
import com.misaren.cleank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * GroupedRecyclerViewAdapter calls the count, view-type and layout methods below to turn each
 * group into one header row plus its child rows. No footers are shown.
 */
public final class DetalAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Controls how a group checkbox spreads to children. In mode 0 it selects every matching
     * child. In mode 1 it does the same, then deselects the group's first child and leaves that
     * child out of the warning size. Any other value changes only the group flag.
     */
    private int mode;
    /**
     * The caller's list, held by reference: addGroup appends to it, and every select and expand
     * flag is written back into its entries. The counting and binding methods treat null as no
     * groups, but expandGroup and collapseGroup index it directly.
     */
    private final List<GroupEntity> groups;

    /**
     * Optional. Without it refreshSelection still recomputes the total and redraws, but reports to
     * no one.
     */
    private SelectionListener listener;
    /**
     * Reused buffer that refreshSelection clears and refills. The listener receives this same list
     * object, so its contents change again on the next refresh.
     */
    private final List<ChildEntity> flatChildren;
    /**
     * Main-thread handler used to post notifyDataSetChanged, so the redraw runs after the current
     * callback returns, including a checkbox change fired during binding.
     */
    private final Handler handler;
    // 首次勾选时弹出误删警告，弹窗关闭后不再提示
    private boolean confirmEnabled;

    static {
        new Companion(null);
    }

    /**
     * Called with the summed size of all selected children and the list of every child across all
     * groups.
     */
    public interface SelectionListener {
        void onSelectionChanged(long selectedSize, List<ChildEntity> allChildren);
    }

    public DetalAdapter(Context context, List<GroupEntity> groups, int mode) {
        super(context);
        this.groups = groups;
        this.mode = mode;

        handler = new Handler(Looper.getMainLooper());
        confirmEnabled = true;
        flatChildren = new ArrayList<>();

    }

    /**
     * Read only when a group checkbox changes, so children that are already selected are not
     * recomputed.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getHeaderViewType(int viewType) {
        // The argument is used as a group index, and the group's own type picks the header: 2
        // selects the expandable header layout, and any other value selects the detail header.
        // With no groups the result falls back to 1.
        return groups==null||groups.isEmpty() ? 1 : groups.get(viewType).getType();
    }

    @Override
    public int getChildLayout(int viewType) {


        // Type 5 gets the detail content row that onBindChildViewHolder fills. Any other type gets
        // the generic child row, which the bind switch leaves untouched.
        return viewType == 5 ? R.layout.adapter_detaldata_content : R.layout.adapter_child;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return viewType == 2 ? R.layout.adapter_expandable_header2 : R.layout.adapter_detaldata_header;
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        // Parity of the group index: group 2 gives 3 and group 5 gives 4. No footer is requested,
        // since hasFooter returns false.
        return (groupPosition % 2 == 0) ? 3 : 4;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A collapsed group reports no children. Expanding or collapsing therefore only flips the
        // GroupEntity flag and notifies; the child list itself is never changed.
        if (!isGroupExpanded(groupPosition)) {
            return 0;
        }

        List<ChildEntity> children = groups==null?null:groups.get(groupPosition).getChildren();
        return children==null?0:children.size();
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Falls back to 5 when there is no group or no child to read. Otherwise the child's stored
        // type decides which layout and bind branch it gets.
        if (groups==null||groups.isEmpty()) {
            return 5;
        }
        Collection<ChildEntity> children = groups.get(groupPosition).getChildren();
        if(children==null||children.isEmpty()){
            return 5;
        }
        return groups.get(groupPosition).getChildren().get(childPosition).getType();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public void onBindFooterViewHolder(final BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, int position) {

        /**
         * 父容器
         */
        if (groups==null||groups.isEmpty()) {
            return;
        }
        // Headers exist only for indices below getGroupCount, so this index is in range.
        GroupEntity group = groups.get(position);
        // Header type comes from getHeaderViewType, so an empty list is already handled by the early return above.
        int type = getHeaderViewType(position);
        switch (type) {
            // Detail header. Expansion is handled first, then the text and checkbox are chosen by
            // group.getState().
            case 1: {
                final ImageView stateIcon = (ImageView) holder.get(R.id.iv_state);
                TextView rightTip = (TextView) holder.get(R.id.tv_right_tip);
                final CheckBox cb = (CheckBox) holder.get(R.id.cb_select);
                TextView title = (TextView) holder.get(R.id.tv_title);

                TextView desc = (TextView) holder.get(R.id.tv_desc);
                // Resets any click handler left on a recycled row, so a group with no children
                // cannot toggle. Non-empty groups replace it just below.
                holder.itemView.setOnClickListener(EmptyClickListener.INSTANCE);
                if (group.getChildren()==null||group.getChildren().isEmpty()) {
                    stateIcon.setVisibility(View.INVISIBLE);
                    cb.setVisibility(View.GONE);
                } else {
                    stateIcon.setVisibility(View.VISIBLE);
                    cb.setVisibility(View.VISIBLE);
                    if (isGroupExpanded(position)) {
                        stateIcon.setRotation(90);
                    } else {
                        stateIcon.setRotation(0);
                    }
                    // The handler reads the expansion flag at click time, not at bind time, so
                    // repeated clicks alternate. Rotating the icon here updates it right away,
                    // before the posted redraw.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isGroupExpanded(position)) {
                                collapseGroup(position, false);
                                stateIcon.setRotation(0);
                            } else {
                                expandGroup(position, false);
                                stateIcon.setRotation(90);
                            }
                        }
                    });
                }
                holder.setText(R.id.tv_title, group.getTitle());

                // State 0 shows grey scanning text and hides the checkbox. States 1 and 2 show the
                // group description in blue or red, also without a checkbox. State 3 shows totals
                // and an active checkbox. Any other state leaves the text as the recycled row had
                // it.
                switch (group.getState()) {
                    case 0: {
                        cb.setVisibility(View.GONE);
                        desc.setTextColor(mContext.getResources().getColor(R.color.lightgray_text_def));
                        desc.setText("扫描中");
                        break;
                    }

                    case 1: {
                        cb.setVisibility(View.GONE);
                        desc.setTextColor(Color.parseColor("#1296db"));
                        desc.setText(group.getDesc());
                        break;
                    }
                    case 3: {
                        // The listener is detached before setChecked, so a recycled row's old
                        // listener, bound to a different group, does not fire.
                        cb.setOnCheckedChangeListener(null);
                        cb.setChecked(group.getSelect());
                        desc.setTextColor(Color.parseColor("#1296db"));
                        long selectSize = 0;
                        long allSize = 0;
                        int cnt = 0;
                        if(group.getChildren()!=null){
                            // Sums every child and only the selected ones. For example, children
                            // of 1000 bytes (selected) and 3000 bytes (unselected) give allSize
                            // 4000, selectSize 1000 and cnt 1, so the right tip shows the
                            // formatted 1000.
                            for (ChildEntity item : group.getChildren()) {
                                allSize += item.getSize();
                                if (item.getSelect()) {
                                    cnt++;
                                    selectSize += item.getSize();
                                }
                            }
                        }

                        // The description always covers the whole group, selected or not: total
                        // size and child count.
                        desc.setText(String.format(" %s %d 项", FileSizeFormatter.formatFileSize(allSize), group.getChildren()==null?null:group.getChildren().size()));
                        rightTip.setTextColor(Color.parseColor("#d81e06"));
                        if (cnt > 0) {
                            rightTip.setText(String.format("已选 %s", FileSizeFormatter.formatFileSize(selectSize)));
                        } else {
                            rightTip.setText("");
                        }
                        cb.setOnCheckedChangeListener(null);
                        cb.setChecked(group.getSelect());
                        // Attached only after the checked state is restored, so restoring it does
                        // not count as a user change.
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Unticking never prompts. It clears the group flag and every
                                // child whose parentId equals the group's scanType, and does not
                                // consult mode.
                                if (!isChecked) {
                                    group.setSelect(isChecked);
                                    if (!(group.getChildren()==null||group.getChildren().isEmpty())) {
                                        for (ChildEntity child : group.getChildren()) {
                                            if (child.getParentId() == group.getScanType()) {
                                                child.setSelect(isChecked);
                                            }
                                        }
                                    }
                                    refreshSelection();
                                } else if (confirmEnabled) {
                                    String msg;
                                    long size = 0;
                                    if (!(group.getChildren()==null||group.getChildren().isEmpty())) {
                                        // The size quoted in the warning. Mode 0 sums the matching
                                        // children. Mode 1 then subtracts the first child's size
                                        // whatever its parentId: matching sizes 500, 300 and 200
                                        // with a 500-byte first child give 500.
                                        switch (mode) {
                                            case 0: {
                                                for (ChildEntity child : group.getChildren()) {
                                                    if (child.getParentId() == group.getScanType()) {
                                                        size += child.getSize();
                                                    }
                                                }
                                                break;
                                            }
                                            case 1 : {
                                                for (ChildEntity child : group.getChildren()) {
                                                    if (child.getParentId() == group.getScanType()) {
                                                        size += child.getSize();
                                                    }
                                                }
                                                size -= group.getChildren().get(0).getSize();
                                                break;
                                            }
                                        }
                                    }
                                    
                                    XPopup.Builder dialog = new XPopup.Builder(mContext);

                                    dialog.setPopupCallback(new SimpleCallback() {
                                        @Override
                                        public void onCreated() {
                                            Log.e("tag", "弹窗创建了");
                                        }

                                        @Override
                                        public void beforeShow() {
                                            Log.e("tag", "onShow");
                                        }

                                        @Override
                                        public void onDismiss() {
                                            // Runs on cancel and on confirm alike. After the first
                                            // dialog closes, later ticks anywhere in this adapter
                                            // apply without asking, because child rows share this
                                            // flag.
                                            confirmEnabled = false;
                                            // 将 notifyDataSetChanged() 延迟执行
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }

                                        @Override
                                        public boolean onBackPressed() {
                                            // Returning true tells XPopup that this callback
                                            // handled the back key.
                                            return true;
                                        }
                                    });
                                    Object[] params = {FileSizeFormatter.formatFileSize(size)};
                                    msg = String.format("您勾选了%s，请谨慎选择", params);
                                    // Arguments are the title, message, cancel label, confirm
                                    // label, confirm listener, a null cancel listener and false
                                    // for hiding the cancel button. Cancel therefore has no effect
                                    // beyond onDismiss.
                                    dialog.asConfirm("误删警告", msg, "取消", "确定", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // isChecked is true on this path, so confirming
                                            // selects the group.
                                            group.setSelect(isChecked);
                                            if (group != null && !(group.getChildren()==null||group.getChildren().isEmpty())) {
                                                switch (mode) {
                                                    case 0: {
                                                        if (group != null) {
                                                            for (ChildEntity child : group.getChildren()) {
                                                                if (child.getParentId() == group.getScanType()) {
                                                                    child.setSelect(isChecked);
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    }
                                                    case 1 : {
                                                        if (group != null) {
                                                            for (ChildEntity child : group.getChildren()) {
                                                                if (child.getParentId() == group.getScanType()) {
                                                                    child.setSelect(isChecked);
                                                                }
                                                            }
                                                        }
                                                        // In mode 1 the first child ends up deselected even
                                                        // if it matched scanType. The group flag can
                                                        // therefore be true while one of its children is not
                                                        // selected.
                                                        group.getChildren().get(0).setSelect(false);
                                                        break;
                                                    }
                                                }
                                            }
                                            refreshSelection();
                                        }
                                    }, null, false).bindLayout(R.layout.ios_dialog).show();

                                } else {
                                    // The warning has already been shown once, so the same mode
                                    // rules apply immediately, with no dialog.
                                    group.setSelect(isChecked);
                                    if (!(group.getChildren()==null||group.getChildren().isEmpty())) {
                                        switch (mode) {
                                            case 0: {
                                                for (ChildEntity child : group.getChildren()) {
                                                    if (child.getParentId() == group.getScanType()) {
                                                        child.setSelect(isChecked);
                                                    }
                                                }
                                                break;
                                            }
                                            case 1 : {
                                                for (ChildEntity child : group.getChildren()) {
                                                    if (child.getParentId() == group.getScanType()) {
                                                        child.setSelect(isChecked);
                                                    }
                                                }
                                                group.getChildren().get(0).setSelect(false);
                                                break;
                                            }
                                        }
                                    }
                                    refreshSelection();
                                }
                            }
                        });
                        break;
                    }
                    case 2: {
                        cb.setVisibility(View.GONE);
                        desc.setTextColor(Color.parseColor("#d81e06"));
                        desc.setText(group.getDesc());
                        break;
                    }
                }
                break;
            }
            // Expandable header. group.getState() picks which indicator is visible: 0 shows the
            // loading view, 1 the check icon, 2 the warning icon, and 3 the checkbox and arrow.
            // The title, description and arrow rotation are then set for every state.
            case 2: {
                final ImageView sure = (ImageView) holder.get(R.id.iv_sure);
                ImageView state = (ImageView) holder.get(R.id.iv_state);
                CheckBox cb = (CheckBox) holder.get(R.id.cb_title);
                LoadingView pb = (LoadingView) holder.get(R.id.pb);
                TextView title = (TextView) holder.get(R.id.tv_title);
                TextView rightTip = (TextView) holder.get(R.id.tv_right_tip);
                switch (group.getState()) {
                    case 0: {
                        sure.setVisibility(View.INVISIBLE);
                        state.setVisibility(View.INVISIBLE);
                        pb.setVisibility(View.VISIBLE);
                        cb.setVisibility(View.INVISIBLE);
                        rightTip.setTextColor(mContext.getResources().getColor(R.color.lightgray_text_def));
                        break;
                    }
                    case 1: {
                        state.setVisibility(View.INVISIBLE);
                        sure.setVisibility(View.VISIBLE);
                        sure.setImageResource(R.drawable.ic_check_ok);
                        pb.setVisibility(View.GONE);
                        cb.setVisibility(View.INVISIBLE);
                        rightTip.setTextColor(Color.parseColor("#1296db"));
                        break;
                    }
                    case 2: {
                        state.setVisibility(View.GONE);
                        // 危险
                        pb.setVisibility(View.GONE);
                        sure.setVisibility(View.VISIBLE);
                        sure.setImageResource(R.drawable.ic_warming);
                        cb.setVisibility(View.INVISIBLE);
                        rightTip.setTextColor(Color.parseColor("#d81e06"));
                        break;
                    }
                    case 3: {
                        pb.setVisibility(View.GONE);
                        sure.setVisibility(View.GONE);
                        cb.setVisibility(View.VISIBLE);
                        state.setVisibility(View.VISIBLE);
                        rightTip.setTextColor(Color.parseColor("#1296db"));
                        break;
                    }
                }
                title.setText(group.getTitle());
                rightTip.setText(group.getDesc());
                if (isGroupExpanded(position)) {
                    state.setRotation(90);
                } else {
                    state.setRotation(0);
                }
                break;
            }
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        if (groups==null||groups.isEmpty()) {
            return;
        }
        List<ChildEntity> children = groups.get(groupPosition).getChildren();
        // Child rows exist only for groups whose getChildrenCount counted a non-null list, so
        // children is not null here.
        final ChildEntity child = children.get(childPosition);
        int type = getChildViewType(groupPosition, childPosition);

        TextView title = (TextView) holder.get(R.id.tv_title);

        final CheckBox cb = (CheckBox) holder.get(R.id.cb_select);
        ImageView iv_content = (ImageView) holder.get(R.id.iv_content);

        switch (type) {
            case 5: {
                title.setText(child.getTitle());
                // Detached before restoring the state, for the same recycled-row reason as in the
                // group header.
                cb.setOnCheckedChangeListener(null);
                cb.setChecked(child.getSelect());
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unticking never prompts. After the child flag changes, the group flag is
                        // recomputed from the children: all selected sets it true, none selected
                        // sets it false, and a mix leaves it unchanged. For example, unticking the
                        // only selected child of three sets the group false.
                        if (!isChecked) {
                            child.setSelect(isChecked);
                            if (isAllChildrenSelected(groups.get(groupPosition))) {
                                groups.get(groupPosition).setSelect(true);
                            }
                            if (isNoChildrenSelected(groups.get(groupPosition))) {
                                groups.get(groupPosition).setSelect(false);
                            }
                            refreshSelection();
                        } else if (confirmEnabled) {
                            XPopup.Builder dialog = new XPopup.Builder(mContext);
                            dialog.setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated() {
                                    Log.e("tag", "弹窗创建了");
                                }

                                @Override
                                public void beforeShow() {
                                    Log.e("tag", "onShow");
                                }

                                @Override
                                public void onDismiss() {
                                    // Clears the flag shared with group headers, so whichever
                                    // dialog appears first disables both kinds of prompt.
                                    confirmEnabled = false;
                                    // 将 notifyDataSetChanged() 延迟执行
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                }

                                @Override
                                public boolean onBackPressed() {
                                    return true;
                                }
                            });
                            String msg = String.format("您勾选了%s，请谨慎选择", FileSizeFormatter.formatFileSize(child.getSize()));
                            dialog.asConfirm("误删警告", msg, "取消", "确定", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    child.setSelect(isChecked);
                                    if (isAllChildrenSelected(groups.get(groupPosition))) {
                                        groups.get(groupPosition).setSelect(true);
                                    }
                                    if (isNoChildrenSelected(groups.get(groupPosition))) {
                                        groups.get(groupPosition).setSelect(false);
                                    }
                                    refreshSelection();
                                }
                            }, null, false).bindLayout(R.layout.ios_dialog).show();
                        } else {
                            child.setSelect(isChecked);
                            if (isAllChildrenSelected(groups.get(groupPosition))) {
                                groups.get(groupPosition).setSelect(true);
                            }
                            if (isNoChildrenSelected(groups.get(groupPosition))) {
                                groups.get(groupPosition).setSelect(false);
                            }
                            refreshSelection();
                        }

                    }
                });
                title.setText(child.getTitle());
                // An img of -1 means no resource id. In that case a stored icon drawable is used
                // if present, and otherwise the file at getPath() is loaded through ImageLoader.
                if (child.getImg() == -1) {
                    if (child.getIcon() == null) {
                        ImageLoader.load(mContext, child.getPath(), iv_content);
                    } else {
                        iv_content.setImageDrawable(child.getIcon());
                    }
                } else {
                    iv_content.setImageResource(child.getImg());
                }
                // Tapping the row body opens the child's file; the checkbox is the only way to
                // select it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        FileSizeFormatter.openFile(mContext, child.getPath());
                    }
                });
                break;
            }
        }
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the totals from scratch instead of adjusting them. For example, group A with
     * children of 100 bytes (selected) and 200 bytes, plus group B with 50 bytes (selected), gives
     * three entries and selectedSize 150. The listener is called synchronously, before the posted
     * redraw runs.
     */
    public final void refreshSelection() {
        this.flatChildren.clear();
        long selectedSize = 0;
        if (groups != null) {
            for (GroupEntity group : groups) {
                if(group.getChildren()!=null) {
                    for (final ChildEntity child : group.getChildren()) {
                        flatChildren.add(child);
                        if (child.getSelect()) {
                            selectedSize += child.getSize();
                        }
                    }
                }
            }
        }

        if (listener != null) {
            listener.onSelectionChanged(selectedSize, flatChildren);
        }
        // 将 notifyDataSetChanged() 延迟执行
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The redraw is posted even when groups is null and nothing was added.
     */
    public final void addGroup(GroupEntity data) {

        if (groups != null) {
            groups.add(data);
        }

        // 将 notifyDataSetChanged() 延迟执行
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * With init set, only this group's child insertion is announced through the library's insert
     * notice. Otherwise the whole list is refreshed. Unlike isGroupExpanded, the index is not
     * range-checked.
     */
    public final void expandGroup(int index, boolean init) {
        groups.get(index).setExpand(true);
        if (init) {
            notifyChildrenInserted(index);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * With anim set, only this group's child removal is announced. Otherwise the whole list is
     * refreshed. In both cases a second full redraw is posted 50 ms later.
     */
    public final void collapseGroup(int index, boolean anim) {
        groups.get(index).setExpand(false);
        if (anim) {
            notifyChildrenRemoved(index);
        } else {
            notifyDataChanged();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 50);
    }

    /**
     * A null or empty child list counts as all selected, because no child fails the check.
     */
    private boolean isAllChildrenSelected(GroupEntity group) {
        if (group.getChildren() != null) {
            for (ChildEntity c : group.getChildren()) {
                if (!c.getSelect()) return false;
            }
        }
        return true;
    }

    /**
     * Also true for a null or empty list. For an empty group both checks pass, and the callers'
     * later setSelect(false) wins.
     */
    private boolean isNoChildrenSelected(GroupEntity group) {
        if (group.getChildren() != null) {
            for (ChildEntity c : group.getChildren()) {
                if (c.getSelect()) return false;

            }
        }
        return true;
    }


    /**
     * Returns false for a null or empty list and for any out-of-range index, so header binding and
     * clicks cannot throw here.
     */
    private boolean isGroupExpanded(int groupPosition) {
        return groups==null||groups.isEmpty() || groupPosition < 0 || groupPosition >= groups.size() ? false : groups.get(groupPosition).isExpand();
    }


    /**
     * Holds no state or methods. The public constructor ignores its argument and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


}
