/*
 * Groups the categories that share a title id. size is the byte total of those categories, and
 * allChecked records whether all of them are selected. Equality and hashing cover title, the
 * category list and size, but not allChecked.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.text.StringUtils;

/**
 * 以分组
 */
public final class CleanGroup {

    public final int title;
    public final List<CleanCategory> items;
    /**
     * Starts as the first category's size; buildGroups adds each later category of the same title.
     */
    public long size;
    /**
     * 该组下所有的选项是否都为选中状态，如果有一项未选中，则该值为false
     */
    public boolean allChecked;

    public CleanGroup(int title, List<CleanCategory> array, long size) {
        if (array == null) {
            Intrinsics.checkNotNullParameter(array, "array");
            throw null;
        }
        this.title = title;
        this.items = array;
        this.size = size;
        // Starts true, matching new categories, which begin selected.
        this.allChecked = true;
    }

    public final long getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof app.clean.result.CleanGroup) {
                CleanGroup other = (CleanGroup) o;
                if (this.title == other.title && Intrinsics.areEqual(this.items, other.items) && this.size == other.size) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.title;
        result = result * 31 + (this.items != null ? this.items.hashCode() : 0);
        // Folds the 64-bit size into an int by XOR-ing its high and low halves, as Long.hashCode
        // does.
        result = result * 31 + (int)(this.size ^ this.size >>> 32);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newStringBuilder("CleanGroup(title=");
        sb.append(this.title);
        sb.append(", array=");
        sb.append(this.items);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(")");
        return sb.toString();
    }
}
