/*
 * Keeps process-wide state in one lazily created instance: a mutable list of tool string ids, an
 * app-groups field and an exit-ad time. Setting the time also writes it to preferences under
 * key_show_exit_ad_time.
 */
package app.state;

import app.common.AppPrefs;
import app.model.AppGroups;
import com.misaren.cleank.R;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ExitAdState {
    public static final Holder Companion = new Holder(null);
    public static ExitAdState instance;
    /**
     * Starts with seven ids. removeToolId boxes its argument, so remove(Object) deletes by value
     * and not by index.
     */
    public final List<Integer> toolIds = CollectionsKt.mutableListOf(new Integer[]{Integer.valueOf(R.string.clean), Integer.valueOf(R.string.phone_boost), Integer.valueOf(R.string.manage_apps), Integer.valueOf(R.string.clean_big_files), Integer.valueOf(R.string.cpu_cooler), Integer.valueOf(R.string.battery_saver), Integer.valueOf(R.string.speed_boost)});
    public AppGroups appGroups;
    /**
     * Starts at -1 in each new instance; nothing here reads the stored preference back.
     */
    public long exitAdTime = -1;

    /**
     * Updates the field and the stored preference together, so the two hold the same value after
     * this call.
     */
    public final void setExitAdTime(long time) {
        this.exitAdTime = time;
        AppPrefs prefs = AppPrefs.PrefsHolder.instance;
        prefs.editor.putLong("key_show_exit_ad_time", time);
        prefs.editor.apply();
    }

    /** The shared instance, for callers that use ExitAdState.getInstance(). */
    public static ExitAdState getInstance() {
        return Companion.getInstance();
    }

    public final List<Integer> getToolIds() {
        return this.toolIds;
    }

    public final void removeToolId(int toolId) {
        this.toolIds.remove(Integer.valueOf(toolId));
    }

    public static final class Holder {
        public Holder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Double-checked locking on the class. The second read inside synchronized stops two
         * threads that both saw null from each creating an instance.
         */
        public final ExitAdState getInstance() {
            ExitAdState result = ExitAdState.instance;
            if (result == null) {
                synchronized (ExitAdState.class) {
                    result = ExitAdState.instance;
                    if (result == null) {
                        result = new ExitAdState();
                        ExitAdState.instance = result;
                    }
                }
            }
            return result;
        }
    }
}
