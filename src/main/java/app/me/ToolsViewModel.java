/*
 * Supplies the tools screen's two groups as resource-id pairs: a performance group of three tools
 * and a more-tools group. The notification-manager entry in the second group appears only on API
 * 19 and up. ToolGroup and ToolItem define equals and hashCode over all their fields, so they
 * compare by content.
 */
package app.me;

import android.os.Build;

import com.misaren.cleank.R;

import app.ads.interstitial.DisposableViewModel;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ToolsViewModel extends DisposableViewModel {

    public static final class ToolGroup {
        public final int title;
        /**
         * Never null; the constructor throws for a null list.
         */
        public final List<ToolItem> tools;

        public ToolGroup(int title, List<ToolItem> list) {
            if (list != null) {
                this.title = title;
                this.tools = list;
                return;
            }
            Intrinsics.checkNotNullParameter(list, "tools");
            throw null;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ToolGroup) {
                    ToolGroup toolGroup = (ToolGroup) obj;
                    // The lists are compared through areEqual, so element by element, and two
                    // groups built separately with the same items are equal.
                    if (this.title == toolGroup.title && Intrinsics.areEqual(this.tools, toolGroup.tools)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.title * 31;
            List<ToolItem> list = this.tools;
            // The hash is title*31 plus the list's content hash.
            return result + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = StringUtils.newStringBuilder("ToolGroup(title=");
            sb.append(this.title);
            sb.append(", tools=");
            sb.append(this.tools);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class ToolItem {
        public final int name;
        public final int iconRes;

        public ToolItem(int name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        public final int getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ToolItem) {
                    ToolItem toolItem = (ToolItem) obj;
                    if (this.name == toolItem.name && this.iconRes == toolItem.iconRes) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same scheme as equals: name*31 + iconRes over both ids.
            return (this.name * 31) + this.iconRes;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringUtils.newStringBuilder("ToolItem(name=");
            sb.append(this.name);
            sb.append(", iconRes=");
            sb.append(this.iconRes);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Returns new lists on each call. Example: from API 19 the second group has six tools; below
     * that it has five.
     */
    public final List<ToolGroup> getToolGroups() {
        ArrayList arrayList = new ArrayList();
        List performanceTools = new ArrayList();
        performanceTools.add(new ToolItem(R.string.cpu_cooler, R.drawable.ic_tool_cpu));
        performanceTools.add(new ToolItem(R.string.speed_boost, R.drawable.ic_tool_speed));
        performanceTools.add(new ToolItem(R.string.battery_saver, R.drawable.ic_tool_battery));
        arrayList.add(new ToolGroup(R.string.performance_optimizer, performanceTools));
        List moreTools = new ArrayList();
        moreTools.add(new ToolItem(R.string.manage_apps, R.drawable.ic_tool_app));
        moreTools.add(new ToolItem(R.string.clean_big_files, R.drawable.ic_tool_file));
        moreTools.add(new ToolItem(R.string.invalid_media, R.drawable.ic_tool_invalid_file));
        moreTools.add(new ToolItem(R.string.apk_files, R.drawable.ic_tool_apk));
        // The notification-manager entry is left out below API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            moreTools.add(new ToolItem(R.string.notification_manager, R.drawable.ic_tool_notification));
        }
        moreTools.add(new ToolItem(R.string.app_locker, R.drawable.ic_tool_lock));
        arrayList.add(new ToolGroup(R.string.more_tools, moreTools));
        return arrayList;
    }
}
