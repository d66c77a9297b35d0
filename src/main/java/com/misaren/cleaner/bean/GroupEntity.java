/*
 * Holds one expandable group of ChildEntity items, together with its display fields (title, desc,
 * footer, img, icon) and its selection and expand flags. getSelectNum, getSelectSize and
 * getAllSize walk the current children list on every call and count only children whose
 * getSelect() is true, so their results follow any later change to that list or to a child's flag.
 * setSelectNum, setSelectSize and setAllSize write fields that these three getters do not read.
 * The second constructor fills defaults from a bit mask and then delegates to the first.
 */
package com.misaren.cleaner.bean;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;

public final class GroupEntity {
    private int scanType;
    private String title;
    /**
     * Neither constructor assigns this field, so it stays 1 until setType is called.
     */
    private int type = 1;
    private int state;
    private String footer;
    private String desc;
    private int img;
    //是否选中
    private boolean select;
    //是否展开
    private boolean isExpand;
    /**
     * Not set by either constructor, so it is null until setIcon is called.
     */
    private Drawable icon;
    /**
     * Written only by setAllSize and read by nothing shown here, including getAllSize.
     */
    private long allSize;
    private long size;
    //选中数目
    private int selectNum;
    //选中大小
    private long selectSize;
    /**
     * Untyped extra value, null until setExtData; callers must cast it themselves.
     */
    private Object extData;
    //item数据
    private List<ChildEntity> children;

    /**
     * Keeps the children list reference as passed, so later edits to that list change the computed
     * counts and sizes. type stays 1, isExpand is false and the size fields are 0.
     */
    public GroupEntity(int scanType, String title, int img, String desc, int state, String footer, boolean select, List<ChildEntity> children) {
        this.scanType = scanType;
        this.title = title;
        this.img = img;
        this.desc = desc;
        this.state = state;
        this.footer = footer;
        this.select = select;
        this.children = children;
    }

    /**
     * Gives the same result as getSelectSize: the sum of getSize() over non-null selected
     * children, or 0 when children is null or empty. For children sized 100 (selected), 50 (not
     * selected) and a null entry, it returns 100.
     */
    public final long getAllSize() {
        List<ChildEntity> childList;
        boolean isEmpty = this.getChildren() == null || this.getChildren().isEmpty();
        int emptyFlag;
        if (!isEmpty)
            emptyFlag = 0;
        else {
            emptyFlag = 1;
        }

        long total;
        // A non-zero emptyFlag means there are no children, which returns 0 before any iteration.
        if (emptyFlag != 0) {
            total = 0L;
            return total;
        } else {
            long size = 0L;
            childList = this.getChildren();
            if (childList != null) {
                Iterator iterator = childList.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        ChildEntity childEntity = (ChildEntity) iterator.next();
                        // Null entries are skipped rather than throwing, and unselected children
                        // add nothing.
                        if (childEntity != null && childEntity.getSelect()) {
                            size += childEntity.getSize();
                        }
                    }
                }
            }
            return size;
        }
    }

    public final List<ChildEntity> getChildren() {
        return this.children;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final Object getExtData() {
        return this.extData;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getImg() {
        return this.img;
    }

    public final int getScanType() {
        return this.scanType;
    }

    public final boolean getSelect() {
        return this.select;
    }

    /**
     * Counts non-null children whose getSelect() is true, giving 0 for a null or empty list. For
     * three children with only the first and third selected, count reaches 2.
     */
    public final int getSelectNum() {
        long count = 0L;
        List<ChildEntity> childList = this.getChildren();
        boolean isEmpty;
        if (childList != null && !childList.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        Iterable iterable;
        if (!isEmpty) {
            iterable = this.getChildren();
            if (iterable != null) {
                Iterator iterator = iterable.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        // The raw Iterable yields Object, so each element is cast to ChildEntity;
                        // an element of any other type would throw ClassCastException.
                        if (element != null && ((ChildEntity) element).getSelect()) {
                            ++count;
                        }
                    }
                }
            }
        } else {
            count = 0;
        }

        // The count is held as a long and narrowed here; it cannot exceed the list size, so the
        // narrowing keeps its value.
        return (int) count;
    }

    /**
     * Adds up getSize() of the selected non-null children on each call. For selected children of
     * 1024 and 2048 bytes plus one unselected child, the result is 3072.
     */
    public final long getSelectSize() {
        long size = 0L;
        List<ChildEntity> childList;
        boolean isEmpty = this.getChildren() == null || this.getChildren().isEmpty();
        int emptyFlag;
        if (!isEmpty)
            emptyFlag = 0;
        else {
            emptyFlag = 1;
        }

        if (emptyFlag != 0) {
            size = 0L;
            return size;
        } else {
            childList = this.getChildren();
            size = 0L;
            if (childList != null) {
                Iterator iterator = childList.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        ChildEntity childEntity = (ChildEntity) iterator.next();
                        if (childEntity != null && childEntity.getSelect()) {
                            size += childEntity.getSize();
                        }
                    }
                }
            }
            return size;
        }
    }

    public final long getSize() {
        return this.size;
    }

    public final int getState() {
        return this.state;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isExpand() {
        return this.isExpand;
    }

    /**
     * Has no effect on getAllSize, which is always recomputed from the children.
     */
    public final void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public final void setChildren(List<ChildEntity> children) {
        this.children = children;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public final void setExtData(Object extData) {
        this.extData = extData;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setImg(int img) {
        this.img = img;
    }

    public final void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Stores a value that getSelectNum ignores, since that getter counts the children directly.
     */
    public final void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    /**
     * Stores a value that getSelectSize ignores, since that getter sums the children directly.
     */
    public final void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setTitle(String title) {

        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * icon, size, extData and the stored selection fields are left out; children is printed
     * through each ChildEntity's own toString.
     */
    public String toString() {
        return "GroupEntity(scanType=" + this.scanType + ", title=" + this.title + ", img=" + this.img + ", desc=" + this.desc + ", state=" + this.state + ", footer=" + this.footer + ", select=" + this.select + ", children=" + this.children + ", type=" + this.type + ", isExpand=" + this.isExpand + ")";
    }

    // Default-argument constructor: mask bit 4 defaults img to -1, bit 0x40 defaults select to false
    public GroupEntity(int scanType, String title, int img, String desc, int state, String footer, boolean select, List<ChildEntity> children, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x44 sets both bits, so img becomes -1 and select becomes false
        // whatever was passed; mask 0 passes every argument through unchanged.
        this(scanType, title, (mask & 4) != 0 ? -1 : img, desc, state, footer, (mask & 0x40) != 0 ? false : select, children);
    }
}
