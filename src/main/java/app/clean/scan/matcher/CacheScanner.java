package app.clean.scan.matcher;

import com.misaren.clean.model.CacheItem;

import k.u.y;
import kotlin.jvm.internal.Intrinsics;

public final class CacheScanner extends CacheQuery {
    public static final n.q.f_2[] delegates;
    /**
     * The directory list comes from AppDirsLoader.INSTANCE and is read on every accept call.
     */
    public final n.c appDirs = y.a(AppDirsLoader.INSTANCE);

    static {
        n.q.f_2[] properties = new n.q.f_2[1];
        // The one entry describes the String-array property appDir.
        n.n.c.j_2 appDirProperty = new n.n.c.j_2(n.n.c.m_2.a(CacheScanner.class), "appDir", "getAppDir()[Ljava/lang/String;");
        n.n.c.m_2.a.a(appDirProperty);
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
        // The first matching directory ends the search; an empty list accepts every item.
        for (String path : (String[]) ((n.f_2) appDirs).a()) {
            if (n.s.i.a(cacheItem.getPath(), path, true)) {
                insideAppDir = true;
                break;
            }
        }
        return !insideAppDir;
    }
}
