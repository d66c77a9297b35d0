package app.clean.scan.matcher;

import android.os.Environment;

import java.io.File;

import app.clean.scan2.CachePaths;

public final class AppDirsLoader extends n.n.c.h<String[]> implements n.n.b.a<String[]> {
    public static final AppDirsLoader INSTANCE = new AppDirsLoader();

    public AppDirsLoader() {
        super(0);
    }

    @Override
    public String[] a() {
        // Capacity 11: the ten path groups below plus the Android/data directory.
        n.n.c.o_2 list = new n.n.c.o_2(11);
        list.b(CachePaths.getWechatPaths());
        list.b(CachePaths.getTaobaoPaths());
        list.b(CachePaths.getQqPaths());
        list.b(CachePaths.getTimPaths());
        list.b(CachePaths.getNeteasePaths());
        list.b(CachePaths.getWeiboPaths());
        list.b(CachePaths.getGeneralPaths());
        list.b(CachePaths.getSgamePaths());
        list.b(CachePaths.getMiscPaths());
        list.b(CachePaths.getAlipayPaths());
        // File places the child under external storage even though it starts with a slash.
        list.a(new File(Environment.getExternalStorageDirectory(), "/Android/data").getPath());
        return (String[]) list.a_4.toArray(new String[list.a()]);
    }
}
