/*
 * Cache file matcher that drops any file found by CacheQuery whose path lies under a known app
 * directory. The directory list comes from AppDirsLoader and is built lazily on the first accept,
 * then reused for every later item.
 */
package app.clean.scan.matcher;

import com.misaren.clean.model.CacheItem;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CacheScanner extends CacheQuery {
    public static final kotlin.reflect.KProperty[] delegates;
    /**
     * Computed on the first getValue only, so the external storage paths are resolved once per
     * CacheScanner instance.
     */
    public final kotlin.Lazy appDirs = LazyKt.lazy(AppDirsLoader.INSTANCE);

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[1];
        kotlin.jvm.internal.PropertyReference1Impl appDirProperty = new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CacheScanner.class), "appDir", "getAppDir()[Ljava/lang/String;");
        kotlin.jvm.internal.Reflection.property1(appDirProperty);
        properties[0] = appDirProperty;
        delegates = properties;
    }

    @Override
    public boolean accept(Object item) {
        CacheItem cacheItem = (CacheItem) item;
        if (cacheItem == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        // Files under a known app directory are not reported.
        boolean insideAppDir = false;
        for (String path : (String[]) appDirs.getValue()) {
            // The prefix test ignores case, so a path under ".../Android/Data/" counts as inside
            // ".../Android/data".
            if (kotlin.text.StringsKt.startsWith(cacheItem.getPath(), path, true)) {
                insideAppDir = true;
                break;
            }
        }
        return !insideAppDir;
    }
}
