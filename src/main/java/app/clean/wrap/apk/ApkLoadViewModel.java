/*
 * Runs a scan restricted by an ApkMatcher and splits the APK results into two LiveData lists,
 * depending on whether each APK's app reports itself installed. loadApks builds the scan, applies
 * a TimeoutTransformer, and in the success consumer reads the ApkItem entries from the resulting
 * ItemCache, wrapping each one unselected. The subscription is held with addDisposable.
 */
package app.clean.wrap.apk;

import android.content.Context;

import app.clean.scan2.ScanBuilder;
import app.clean.scan.matcher.ApkMatcher;
import app.model2.ItemCache;
import app.ads.interstitial.DisposableViewModel;
import app.clean.wrap.CleanFileWrap;
import app.imaging.TimeoutTransformer;

import com.misaren.clean.model.ApkItem;
import com.misaren.clean.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ApkLoadViewModel extends DisposableViewModel {
    /**
     * APK wraps whose app info is missing or reports not installed.
     */
    public final MutableLiveData<List<CleanFileWrap>> otherList = new MutableLiveData<>();
    /**
     * APK wraps whose app info reports installed.
     */
    public final MutableLiveData<List<CleanFileWrap>> cacheList = new MutableLiveData<>();

    public final MutableLiveData<List<CleanFileWrap>> getOtherList() {
        return this.otherList;
    }

    public final MutableLiveData<List<CleanFileWrap>> getCacheList() {
        return this.cacheList;
    }

    public final void loadApks(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        ScanBuilder scanBuilder = ScanBuilder.Companion.create(context);
        scanBuilder.addMatcher(new ApkMatcher());
        io.reactivex.disposables.Disposable disposable = scanBuilder.build()
                .compose(new TimeoutTransformer(500L))
                .subscribe(new io.reactivex.functions.Consumer<ItemCache>() {
                    @Override
                    public void accept(ItemCache itemCache) {
                        List<CleanFileWrap> arrayList = new ArrayList<>();
                        List<CleanFileWrap> arrayList2 = new ArrayList<>();
                        // Items are grouped by class, and only the list stored under ApkItem.class
                        // is read. A missing map or entry leaves both lists empty, and the empty
                        // lists are still posted.
                        SimpleArrayMap itemsByType = itemCache.itemsByType;
                        List<BaseItem> list = null;
                        if (itemsByType != null) {
                            list = (List) itemsByType.getOrDefault(ApkItem.class, null);
                        }
                        if (list != null) {
                            for (BaseItem item : list) {
                                // Entries that are not ApkItem instances are skipped.
                                if (item instanceof ApkItem) {
                                    // Mask 2 forces the wrap unselected whatever flag is passed.
                                    CleanFileWrap cleanFileWrap = new CleanFileWrap(item, false, 2);
                                    // loadAppInfo may return null; such an APK is treated as not
                                    // installed and goes to otherList.
                                    ApkItem.AppInfo apkInfo = ((ApkItem) item).loadAppInfo(context);
                                    if (apkInfo == null || !apkInfo.isInstalled()) {
                                        arrayList2.add(cleanFileWrap);
                                    } else {
                                        arrayList.add(cleanFileWrap);
                                    }
                                }
                            }
                        }
                        // Both lists are replaced on each emission, the installed list first.
                        ApkLoadViewModel.this.getCacheList().setValue(arrayList);
                        ApkLoadViewModel.this.getOtherList().setValue(arrayList2);
                    }
                }, ApkLoadErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }
}
