/*
 * Holds one cleanable category: a group title resource id, a category name resource id, and a path
 * predicate that decides which scanned items belong to it. Scanning fills items and size,
 * selection reads the selected flag, and cleaning walks items. Equality and hashing use only the
 * two ids and the matcher, so a category keeps its identity while its items and size grow.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import com.misaren.clean.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

import app.text.StringUtils;

/**
 * 分组下的记录
 */
public final class CleanCategory {

    /**
     * 属于哪一个group
     */
    public final int groupTitle;

    /**
     * 名称
     */
    public final int category;
    /**
     * Called with an item path. The first category in the list whose matcher returns true claims
     * the item.
     */
    public final kotlin.jvm.functions.Function1<String, Boolean> matcher;
    public final List<BaseItem> items;
    /**
     * Byte total of getSize over items, added to as items are matched; starts at 0.
     */
    public long size;
    public boolean selected;

    public CleanCategory(int groupTitle, int category, kotlin.jvm.functions.Function1<? super String, Boolean> matcher) {
        if (matcher == null) {
            Intrinsics.checkNotNullParameter(matcher, "matcher");
            throw null;
        }
        this.groupTitle = groupTitle;
        this.category = category;
        this.matcher = (kotlin.jvm.functions.Function1<String, Boolean>) matcher;
        this.items = new ArrayList<>();
        // New categories start selected, so everything found is marked for cleaning by default.
        this.selected = true;
    }

    public final int getCategory() {
        return this.category;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof app.clean.result.CleanCategory) {
                CleanCategory other = (CleanCategory) o;
                // items, size and selected are left out, so a category compares equal to itself
                // both before and after scanning adds items.
                if (this.groupTitle == other.groupTitle && this.category == other.category && Intrinsics.areEqual(this.matcher, other.matcher)) {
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
        int result = this.groupTitle;
        result = result * 31 + this.category;
        kotlin.jvm.functions.Function1<String, Boolean> matcherHolder = this.matcher;
        result = result * 31 + (matcherHolder != null ? matcherHolder.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newStringBuilder("ItemWrap(groupTitle=");
        sb.append(this.groupTitle);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", matcher=");
        sb.append(this.matcher);
        sb.append(")");
        return sb.toString();
    }
}
