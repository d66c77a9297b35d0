/*
 * Publishes either the system apps or the user apps into the apps LiveData for observers. A group
 * list cached in the shared ExitAdState singleton is reused at once; otherwise a Booster process
 * scan is subscribed to, both of its lists are sorted, the requested one is posted and the whole
 * group is cached for later calls. The subscription is passed to the base class through
 * addDisposable, and scan errors go to UsageAccessErrorHandler, which opens the usage-access
 * settings screen.
 */
package app.list;

import android.content.Context;

import app.ads.interstitial.DisposableViewModel;
import app.booster2.Booster;
import app.model.AppGroups;
import app.model.AppModel;
import app.state.ExitAdState;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AppListViewModel extends DisposableViewModel {

    public final MutableLiveData<List<AppModel>> apps = new MutableLiveData<>();

    public final void loadApps(Context context, final boolean showSystem) {
		if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        // Cache branch: the shared field is read again in each branch, so each read is
        // null-checked again before its list is taken; no scan or sorting happens here.
        if (ExitAdState.Companion.getInstance().appGroups != null) {
            final MutableLiveData<List<AppModel>> liveData = this.apps;
            final List<AppModel> appList;
            if (showSystem) {
                AppGroups groups = ExitAdState.Companion.getInstance().appGroups;
                if (groups == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                appList = groups.systemApps;
            } else {
                AppGroups groups = ExitAdState.Companion.getInstance().appGroups;
                if (groups == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                appList = groups.userApps;
            }

            // LiveData.setValue must run on the main thread, so loadApps is expected to be called
            // from it.
            liveData.setValue(appList);
            return;
        }

        Disposable disposable = Booster.Companion.create(context).observeProcesses()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object p1) {
                        AppGroups groups = (AppGroups) p1;

                        List systemApps = groups.systemApps;
                        // Lists of zero or one element need no ordering, so sorting is skipped;
                        // each list gets its own comparator instance, built with 0 or 1.
                        if (systemApps != null && systemApps.size() > 1) {
                            CollectionsKt.sortWith(systemApps, new unnamed.FirstLetterComparator(0));
                        }
                        List userApps = groups.userApps;
                        if (userApps != null && userApps.size() > 1) {
                            CollectionsKt.sortWith(userApps, new unnamed.FirstLetterComparator(1));
                        }
                        // The showSystem flag captured from the call picks which sorted list is
                        // posted.
                        AppListViewModel.this.getApps().setValue(showSystem ? groups.systemApps : groups.userApps);
                        // Caching the whole group after posting means a later loadApps, with
                        // either flag, takes the cache branch and skips the scan.
                        ExitAdState.Companion.getInstance().appGroups = groups;
                    }
                }, new UsageAccessErrorHandler(context));
        // The subscription is handed to the base class's addDisposable instead of being dropped.
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

    public final MutableLiveData<List<AppModel>> getApps() {
        return this.apps;
    }
}
