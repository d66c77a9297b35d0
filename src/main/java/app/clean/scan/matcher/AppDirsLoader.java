/*
 * Builds the list of absolute directory paths that CacheScanner treats as belonging to apps. It
 * joins the relative path arrays from CachePaths, adds the external Android/data folder, then
 * resolves every relative entry against external storage. As a Kotlin Function0, it can be passed
 * to LazyKt.lazy through the shared INSTANCE.
 */
package app.clean.scan.matcher;

import android.os.Environment;

import java.io.File;

import app.clean.scan2.CachePaths;

public final class AppDirsLoader extends kotlin.jvm.internal.Lambda<String[]> implements kotlin.jvm.functions.Function0<String[]> {
    public static final AppDirsLoader INSTANCE = new AppDirsLoader();

    public AppDirsLoader() {
        super(0);
    }

    @Override
    public String[] invoke() {
        // 11 is only the initial capacity, ten arrays plus one single path; the final size is the
        // total of all entries.
        kotlin.jvm.internal.SpreadBuilder list = new kotlin.jvm.internal.SpreadBuilder(11);
        list.addSpread(CachePaths.wechatPaths);
        list.addSpread(CachePaths.taobaoPaths);
        list.addSpread(CachePaths.qqPaths);
        list.addSpread(CachePaths.timPaths);
        list.addSpread(CachePaths.neteasePaths);
        list.addSpread(CachePaths.weiboPaths);
        list.addSpread(CachePaths.generalPaths);
        list.addSpread(CachePaths.sgamePaths);
        list.addSpread(CachePaths.miscPaths);
        list.addSpread(CachePaths.alipayPaths);
        // Added last and already absolute, which is why the loop below stops one short of the end
        // and leaves this entry unchanged.
        list.add(new File(Environment.getExternalStorageDirectory(), "/Android/data").getPath());
        String[] dirs = (String[]) list.toArray(new String[list.size()]);
        // The app folders are relative to external storage: made full like Android/data, so that
        // they compare with the full paths of the files found.
        for (int i = 0; i < dirs.length - 1; i++) {
            dirs[i] = new File(Environment.getExternalStorageDirectory(), dirs[i]).getPath();
        }
        return dirs;
    }
}
