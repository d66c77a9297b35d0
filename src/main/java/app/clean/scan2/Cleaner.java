/*
 * Finds, sizes and deletes cleanable files. scanDirectories builds one DirItem per cache path
 * under external storage, and scanContentProvider runs a matcher's query and converts each row;
 * both report accepted items to the listener as they go. scanAll feeds every matcher through an
 * RxJava chain of ScanMatchersFunction, MatcherMapper and ScanDoneFunction sharing one ItemCache.
 * An item with a positive id is deleted through MediaStore; otherwise its file tree is deleted
 * under one global lock.
 */
package app.clean.scan2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.DirItem;

import app.clean.scan.matcher.ContentMatcher;
import app.clean.scan.matcher.DirMatcher;
import app.clean.scan.matcher.ExistingDirMatcher;
import app.clean.scan.matcher.Matcher;
import app.model2.ItemCache;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Cleaner {
    public static final Cleaner INSTANCE = new Cleaner();
    /**
     * Empty array used only as a monitor for deleteRecursively. Java monitors are reentrant, so
     * the recursive calls on the same thread do not block.
     */
    public static final byte[] LOCK;

    public final boolean deleteItem(ContentResolver cr, BaseItem item) {
        if (cr == null) {
            Intrinsics.checkNotNullParameter(cr, "cr");
            throw null;
        }

        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }

        // scanDirectories gives its items id -1, so they are deleted from disk by path. An item
        // with id 42 is deleted through its content Uri and counts as success only if at least one
        // row was removed.
        if (item.getId() <= 0L) {
            return this.deleteItem(item);
        } else {
            return cr.delete(MediaStore.Files.getContentUri("external", item.getId()), (String) null, (String[]) null) > 0;
        }
    }

    public final boolean deleteItem(BaseItem item) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }

        return this.deleteRecursively(new File(item.getPath()));
    }

    public final boolean deleteRecursively(File file) {
        if (file == null) {
            Intrinsics.checkNotNullParameter(file, "file");
            throw null;
        }

        synchronized (LOCK) {
            // A missing path, or one that is neither a file nor a directory, falls through to the
            // warning and returns false.
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                }

                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        int i = 0;

                        for (int length = files.length; i < length; ++i) {
                            File f = files[i];
                            Intrinsics.checkNotNullExpressionValue(f, "f");
                            if (f.isFile()) {
                                f.delete();
                            } else if (f.isDirectory()) {
                                INSTANCE.deleteRecursively(f);
                            }
                        }
                    }

                    // Children go first because File.delete fails on a non-empty directory. Child
                    // results are ignored, so any child left behind makes this final delete return
                    // false.
                    return file.delete();
                }
            }

            Log.w("Cleaner", "the file delete failed. " + file.getPath());
        }

        return false;
    }

    /**
     * A null or a plain file gives 0, so only directory contents count. A subdirectory adds its
     * own entry length plus its contents. For example, a 100-byte file and a 4096-length
     * subdirectory holding a 50-byte file give 100 + 4096 + 50 = 4246.
     */
    public final long computeSize(File file) {
        if (file != null && file.isDirectory()) {
            long size = 0L;
            File[] files = file.listFiles();
            if (files != null) {
                int i = 0;

                for (int length = files.length; i < length; ++i) {
                    File f = files[i];
                    if (f != null && f.exists()) {
                        if (f.isFile()) {
                            size += f.length();
                        } else if (f.isDirectory()) {
                            size += f.length() + this.computeSize(f);
                        }
                    }
                }
            }

            return size;
        } else {
            return 0L;
        }
    }

    public final List<BaseItem> scanDirectories(CleanListener listener, DirMatcher<BaseItem> dirMatcher) {
        ArrayList items = new ArrayList();

        // At run time the DirMatcher must be an ExistingDirMatcher, or this cast throws
        // ClassCastException before any path is scanned.
        ExistingDirMatcher matcher = (ExistingDirMatcher) (Object) dirMatcher;
        String[] paths = matcher.findCachePaths();
        for (String path : paths) {
            if (path == null) {
                Intrinsics.checkNotNullParameter(path, "path");
                throw null;
            }

            // A path that does not exist still yields an item with size 0 and time 0;
            // matcher.accept decides whether it is kept.
            File dir = new File(Environment.getExternalStorageDirectory(), path);

            String dirName = dir.getName();
            String dirPath = dir.getPath();
            Intrinsics.checkNotNullExpressionValue(dirPath, "dir.path");
            long size = INSTANCE.computeSize(dir);
            long dateAdded = dir.lastModified();
            long dateModified = dir.lastModified();

            DirItem item = new DirItem(-1L, dirName, dirPath, size, dateAdded, dateModified);
            if (matcher.accept(item)) {
                items.add(item);
                if (listener != null) {
                    listener.onItemFound(item);
                }
            }
        }

        return items;
    }

    public final List<BaseItem> scanContentProvider(Context context, CleanListener listener, ContentMatcher<BaseItem> matcher) {
        // A null cursor is treated as having no rows. The cursor is closed once moveToNext runs
        // out.
        Cursor cr = context.getContentResolver().query(matcher.contentUri(), matcher.projection(), matcher.selection(), matcher.selectionArgs(), matcher.sortOrder());
        ArrayList items = new ArrayList();

        while (true) {
            if (cr == null || !cr.moveToNext()) {
                if (cr != null) {
                    cr.close();
                }

                return items;
            }

            BaseItem i = matcher.toItem(cr);
            if (matcher.accept((BaseItem) i)) {
                items.add(i);
                if (listener != null) {
                    listener.onItemFound(i);
                }
            }
        }
    }

    /**
     * onStart fires synchronously before subscription. onFinish fires from ScanDoneFunction after
     * all matchers complete. Work runs on the io scheduler and results are delivered on the
     * main thread.
     */
    public final Flowable<ItemCache> scanAll(Context context, CleanListener listener, Matcher<BaseItem>... matchers) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        if (matchers == null) {
            Intrinsics.checkNotNullParameter(matchers, "matchers");
            throw null;
        }

        ItemCache itemCache = new ItemCache();
        long startTimestamp = System.currentTimeMillis();
        if (listener != null) {
            listener.onStart();
        }

        // onItemFound and onFinish run inside the chain before observeOn, so they are called on an
        // io thread, unlike onStart.
        Flowable flowable = Flowable.just(matchers).flatMap(new ScanMatchersFunction(matchers, context, listener, itemCache)).map(new ScanDoneFunction(itemCache, listener)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.just(matchers)\n\u2026dSchedulers.mainThread())");
        return flowable;
    }

    static {
        LOCK = new byte[0];
    }
}
