/*
 * Runs a file scan, streams each found item to the UI, then sorts the final ItemCache into
 * categories and groups, and signals that the scan is done. startScan builds the scanner with two
 * matchers and reports each item through scannedItem on the UI thread. After a one-second delay it
 * calls buildGroups, which publishes the group list through groups. After a second one-second
 * delay, success and error alike set cleanDone to true. Every LiveData write is routed to the UI
 * thread through runOnUiThread.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import com.misaren.clean.model.BaseItem;
import com.misaren.cleank.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.interstitial.DisposableViewModel;
import app.clean.scan.matcher.CacheScanner;
import app.clean.scan.matcher.ExistingDirMatcher;
import app.clean.scan.matcher.PathMatchers;
import app.clean.scan2.CleanListener;
import app.clean.scan2.ScanBuilder;
import app.model2.ItemCache;

/**
 * 扫描缓存
 */
public final class CleanScanViewModel extends DisposableViewModel {
    /**
     * Each item as the scanner finds it, used for live progress.
     */
    public final androidx.lifecycle.MutableLiveData<BaseItem> scannedItem = new androidx.lifecycle.MutableLiveData<>();
    /**
     * The finished grouping, set once per buildGroups call.
     */
    public final androidx.lifecycle.MutableLiveData<List<CleanGroup>> groups = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Set to true when the scan pipeline ends, whether it succeeded or failed.
     */
    public final androidx.lifecycle.MutableLiveData<Boolean> cleanDone = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Sorts every cached item into its first matching category, then merges the non-empty
     * categories into groups by title, keeping the order from createCategories. This runs off the
     * UI thread, because RxJava's delay moves work to its computation scheduler; only the final
     * setValue is sent to the UI thread.
     */
    public final void buildGroups(Activity activity, ItemCache cache) {
        final List<CleanGroup> allCatgories = new ArrayList<>();
        Intrinsics.checkNotNullExpressionValue(activity.getApplicationContext(), "activity.applicationContext");
        // Fresh category objects on each call, so sizes and item lists start empty and never carry
        // over from an earlier scan.
        List<CleanCategory> array = createCategories();
        if (cache.itemsByType != null) {
            Iterable allItems = cache.itemsByType.keySet();
            if (allItems != null) {
                for (Object type : allItems) {
                    List items = cache.itemsByType != null ? (List) cache.itemsByType.get(type) : null;
                    if (items != null) {
                        for (BaseItem item : (Iterable<? extends BaseItem>) items) {
                            // An item goes to the first category whose matcher accepts its path
                            // and to no other. Later categories therefore only get paths that
                            // earlier ones rejected, and an item no matcher accepts is left out of
                            // every group.
                            int size = array.size();
                            for (int i = 0; i < size; ++i) {
                                CleanCategory itemWrap = array.get(i);
                                String path = item.getPath();
                                if (path == null) {
                                    Intrinsics.checkNotNullParameter(path, "path");
                                    throw null;
                                }
                                if (itemWrap.matcher.invoke(path)) {
                                    // Example: items of 40 and 60 bytes that match the same
                                    // category give it size 100.
                                    itemWrap.size += item.getSize();
                                    itemWrap.items.add(item);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        for (CleanCategory itemWrap : array) {
            int groupTitle = itemWrap.groupTitle;
            // Empty categories are skipped, so a group exists only if at least one of its
            // categories found items.
            if (!itemWrap.items.isEmpty()) {
                boolean addAsNew = true;
                // Titles stay unique in this list, because a new group is made only when none
                // matched. Example: a 100-byte category followed by a 250-byte category with the
                // same title yield one group of 350.
                for (CleanGroup group : allCatgories) {
                    if (group.title == groupTitle) {
                        group.items.add(itemWrap);
                        group.size += itemWrap.size;
                        addAsNew = false;
                    }
                }
                if (addAsNew) {
                    List<CleanCategory> ts = new ArrayList<>();
                    ts.add(itemWrap);
                    CleanGroup newGroup = new CleanGroup(groupTitle, ts, itemWrap.size);
                    allCatgories.add(newGroup);
                }
            }
        }

        // LiveData.setValue must run on the main thread, so the result is handed over there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                getGroups().setValue(allCatgories);
            }
        });
    }

    /**
     * Starts the scan and registers the pipeline's disposable with the view model through
     * addDisposable. The activity must be non-null; it supplies the application context and the
     * route to the UI thread.
     */
    public final void startScan(final Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }
        ScanBuilder.Companion companion = ScanBuilder.Companion;
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        ScanBuilder builder = companion.create(applicationContext);
        builder.addMatcher(new ExistingDirMatcher());
        builder.addMatcher(new CacheScanner());
        // Items found during the scan are pushed one by one to scannedItem; the start and finish
        // callbacks do nothing here.
        builder.callback = new CleanListener() {
           @Override
           public void onItemFound(final BaseItem item) {
               if (item == null) {
                   Intrinsics.checkNotNullParameter(item, "item");
                   throw null;
               }
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public final void run() {
                       getScannedItem().setValue(item);
                   }
               });
           }

           @Override
           public void onStart() {

           }

           @Override
           public void onFinish() {

           }
       };
        // Pipeline: wait one second, build the groups as a side effect inside filter (which passes
        // every non-null cache), wait another second, then mark the scan done on the UI thread.
        io.reactivex.disposables.Disposable disposable = builder.build()
                .delay(1L, TimeUnit.SECONDS)
                .filter(new io.reactivex.functions.Predicate<ItemCache>() {
                    @Override
                    public boolean test(ItemCache it) {
                        if (it != null) {
                            buildGroups(activity, it);
                            return true;
                        } else {
                            Intrinsics.checkNotNullParameter(it, "it");
                            throw null;
                        }
                    }
                })
                .delay(1L, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.functions.Consumer<ItemCache>() {
                    @Override
                    public void accept(ItemCache cache) {
                        Runnable cleanDoneRunnable = new ShowCleanDoneRunnable(CleanScanViewModel.this);
                        activity.runOnUiThread(cleanDoneRunnable);
                    }
                }, error -> activity.runOnUiThread(new ShowCleanDoneRunnable(CleanScanViewModel.this)));
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    /**
     * Builds the fixed category list: two under the log/temp title, a run of app-junk categories
     * each with its own matcher, then two under the other-junk title. This order sets matching
     * priority in buildGroups and the order in which groups appear.
     */
    public final List<CleanCategory> createCategories() {
        List<CleanCategory> categories = new ArrayList<>();
        // log
        categories.add(new CleanCategory(R.string.log_temp, R.string.log_file, PathMatchers.logFile));
        // 临时文件夹
        categories.add(new CleanCategory(R.string.log_temp, R.string.temp_file, PathMatchers.tempFile));

        // 应用垃圾
        categories.add(new CleanCategory(R.string.app_junk, R.string.tencent, PathMatchers.tencent));
        categories.add(new CleanCategory(R.string.app_junk, R.string.alibaba, PathMatchers.alibaba));
        categories.add(new CleanCategory(R.string.app_junk, R.string.google, PathMatchers.google));
        categories.add(new CleanCategory(R.string.app_junk, R.string.huawei, PathMatchers.huawei));
        categories.add(new CleanCategory(R.string.app_junk, R.string.xiaomi, PathMatchers.xiaomi));
        categories.add(new CleanCategory(R.string.app_junk, R.string.oppo, PathMatchers.oppo));
        categories.add(new CleanCategory(R.string.app_junk, R.string.vivo, PathMatchers.vivo));
        categories.add(new CleanCategory(R.string.app_junk, R.string.sumsang, PathMatchers.samsung));
        categories.add(new CleanCategory(R.string.app_junk, R.string.meizu, PathMatchers.meizu));
        categories.add(new CleanCategory(R.string.app_junk, R.string.baidu, PathMatchers.baidu));
        categories.add(new CleanCategory(R.string.app_junk, R.string.game, PathMatchers.game));
        categories.add(new CleanCategory(R.string.app_junk, R.string.other_app, PathMatchers.otherApp));

        // 其他垃圾
        // 广告数据
        categories.add(new CleanCategory(R.string.other_junk, R.string.ad_attribution, PathMatchers.adAttribution));
        categories.add(new CleanCategory(R.string.other_junk, R.string.uncategorized, PathMatchers.uncategorized));

        return categories;
    }

    public final androidx.lifecycle.MutableLiveData<List<CleanGroup>> getGroups() {
        return this.groups;
    }

    public final androidx.lifecycle.MutableLiveData<Boolean> getCleanDone() {
        return this.cleanDone;
    }

    public final androidx.lifecycle.MutableLiveData<BaseItem> getScannedItem() {
        return this.scannedItem;
    }
}
