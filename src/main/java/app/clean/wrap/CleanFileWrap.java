/*
 * Pairs a scanned item with a mutable selection flag; this is the unit that the list screens,
 * selection handlers and delete pipelines pass around. equals and hashCode both cover the item and
 * the flag, so a lookup by equals only matches a wrap whose selection also matches.
 */
package app.clean.wrap;

import com.misaren.clean.model.BaseItem;

import kotlin.jvm.internal.Intrinsics;

public final class CleanFileWrap {
    /**
     * Represented item
     */
    public final BaseItem item;
    /**
     * The current state of selection.
     */
    public boolean selected;

    /**
     * With bit 2 of the mask set, the passed selected value is ignored and false is used, so new
     * CleanFileWrap(item, true, 2) starts unselected. A null item fails with an exception before
     * any field is set.
     */
    public CleanFileWrap(BaseItem baseItem, boolean selected, int mask) {
        // the second bit of the mask means "use the default selection"
        if ((mask & 2) != 0) {
            selected = false;
        }
        if (baseItem == null) {
            Intrinsics.checkNotNullParameter(baseItem, "item");
            throw null;
        }
        this.item = baseItem;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CleanFileWrap) {
                CleanFileWrap other = (CleanFileWrap) o;
                if (Intrinsics.areEqual(item, other.item) && selected == other.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        BaseItem item = this.item;
        int hash = (item != null ? item.hashCode() : 0) * 31;
        return hash + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CleanFileWrap(item=" + (Object) this.item + ", selected=" + this.selected + ")";
    }
}
