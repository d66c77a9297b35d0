/*
 * Value describing one package. equals, hashCode and toString cover all eight final fields, and
 * the icon is loaded lazily into a mutable field kept out of equality. The main constructor
 * rejects null strings and a null name. The mask constructor only derives processSize before
 * delegating to it.
 */
package app.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppModel {
    public final String packageName;
    public final String path;
    public final long processSize;
    public final CharSequence name;
    public final boolean isSystem;
    public final String versionName;
    public final long firstInstallTime;
    public final long lastUpdateTime;

    /**
     * Set by loadIcon and left out of equals and hashCode, so caching an icon never changes how an
     * instance matches in sets or maps.
     */
    public Drawable icon;

    public AppModel(String packageName, String path, CharSequence name, boolean isSystem, long processSize, String versionName, long firstInstallTime, long lastUpdateTime) {
        if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
        }
        if (path == null) {
            Intrinsics.checkNotNullParameter(path, "path");
            throw null;
        }
        if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        }
        if (versionName == null) {
            Intrinsics.checkNotNullParameter(versionName, "versionName");
            throw null;
        }

        this.packageName = packageName;
        this.path = path;
        this.name = name;
        this.isSystem = isSystem;
        this.processSize = processSize;
        this.versionName = versionName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    // 将加载的图标缓存下来
    public final Drawable loadIcon(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        // If the lookup throws, for example for a package that is no longer installed, null is
        // returned. Because icon stays null, the next call tries again.
        if (this.icon != null) {
            return this.icon;
        } else {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(this.packageName, 0);
                this.icon = info.applicationInfo.loadIcon(manager);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return this.icon;
        }
    }

    public final boolean isSystem() {
        return this.isSystem;
    }

    // bit 0x10 of mask replaces processSize with 0
    public AppModel(String packageName, String path, CharSequence name, boolean isSystem, long processSize, String versionName, long firstInstallTime, long lastUpdateTime, int mask) {
        // Mask 0x11 has bit 0x10 set, so processSize becomes 0; mask 0x01 keeps the given size.
        this(packageName, path, name, isSystem, (mask & 0x10) != 0 ? 0L : processSize, versionName, firstInstallTime, lastUpdateTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AppModel) {
                AppModel other = (AppModel) obj;
                if (Intrinsics.areEqual((Object) this.packageName, (Object) other.packageName) && Intrinsics.areEqual((Object) this.path, (Object) other.path) && Intrinsics.areEqual(this.name, other.name) && this.isSystem == other.isSystem && this.processSize == other.processSize && Intrinsics.areEqual((Object) this.versionName, (Object) other.versionName) && this.firstInstallTime == other.firstInstallTime && this.lastUpdateTime == other.lastUpdateTime) {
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
        String packageName = this.packageName;
        // The fields are folded with the multiplier 31 in the same order that equals compares
        // them, so equal models get equal hashes.
        int result = (packageName != null ? packageName.hashCode() : 0) * 31;
        String path = this.path;
        result = (result + (path != null ? path.hashCode() : 0)) * 31;
        CharSequence name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (this.isSystem ? 1 : 0)) * 31;
        long processSize = this.processSize;
        String versionName = this.versionName;
        // A long is folded as its high word XOR its low word: 4294967297 (1 << 32 plus 1) gives 1
        // ^ 1 = 0.
        result = ((result + (int) (processSize ^ processSize >>> 32)) * 31 + (versionName != null ? versionName.hashCode() : 0)) * 31;
        long firstInstallTime = this.firstInstallTime;
        long lastUpdateTime = this.lastUpdateTime;
        return (result + (int) (firstInstallTime ^ firstInstallTime >>> 32)) * 31 + (int) (lastUpdateTime ^ lastUpdateTime >>> 32);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newStringBuilder("AppModel(packageName=").append(this.packageName)
                .append(", path=").append(this.path).append(", name=").append(this.name)
                .append(", isSystem=").append(this.isSystem).append(", processSize=").append(this.processSize)
                .append(", versionName=").append(this.versionName).append(", firstInstallTime=").append(this.firstInstallTime)
                .append(", lastUpdateTime=").append(this.lastUpdateTime).append(")");
        return sb.toString();
    }
}
