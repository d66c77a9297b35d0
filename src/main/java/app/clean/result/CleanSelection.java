/*
 * Process-wide holder for what the user chose to clean. selectItems copies the selected categories
 * out of the groups and totals their size. The cleaning steps then move sizes from selected into
 * pending and into a history total kept in preferences. The single instance is created lazily on
 * first request.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;

public final class CleanSelection {
    public static CleanSelection instance;
    public static final SelectionCompanion companion = new SelectionCompanion();
    public List<CleanCategory> selected;
    public long selectedSize;
    public long pendingSize;
    /**
     * Read from preferences once, when the instance is created, so it continues the saved total.
     */
    public long historyCleanSize = AppPrefs.PrefsHolder.instance.getLong("key_history_clean_size", 0L);

    /** The shared selection, for callers that use CleanSelection.getInstance(). */
    public static CleanSelection getInstance() {
        return companion.getInstance();
    }

    public final void selectItems(List<CleanGroup> groups) {
        if (groups == null) {
            Intrinsics.checkNotNullParameter(groups, "groups");
            throw null;
        }
        List<CleanCategory> selection = new ArrayList<>();
        // Both totals reset on every call, so a second selection never adds to the first. For
        // example, selected categories of 100 and 50 bytes give selectedSize 150.
        selectedSize = 0;
        pendingSize = 0;
        for (CleanGroup group : groups) {
            for (CleanCategory item : group.items) {
                if (item.selected) {
                    selection.add(item);
                    selectedSize += item.size;
                }
            }
        }
        selected = selection;
    }

    public static final class SelectionCompanion {
        public final CleanSelection getInstance() {
            // Checks again under the class lock, so concurrent first calls end up with one
            // instance.
            if (instance == null) {
                synchronized (CleanSelection.class) {
                    if (instance == null) {
                        instance = new CleanSelection();
                    }
                }
            }
            return instance;
        }
    }
}
