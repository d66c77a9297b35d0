/*
 * Builds the app-lock whitelist. A Booster scan that includes system apps yields app groups, each
 * user app is paired with whether its package appears in AppLockManager's locked list, and the
 * sorted pairs are posted to the whitelist LiveData. Sort keys come from the shared
 * NotLockedFilter and FirstLetterMapper instances, errors go to WhitelistErrorHandler, and the
 * subscription is passed to the base class through addDisposable. AppLockWrap is the value pair
 * stored in the list.
 */
package app.lock.whitelist;

import android.content.Context;

import app.ads.interstitial.DisposableViewModel;
import app.booster2.Booster;
import app.lock.AppLockManager;
import app.model.AppGroups;
import app.model.AppModel;

import com.misaren.cleank.locker.model.AppLockList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class WhitelistViewModel extends DisposableViewModel {

    public final MutableLiveData<List<AppLockWrap>> whitelist = new MutableLiveData<>();

    public final void loadWhitelist(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }

        // The booster is configured before observeProcesses is called; note that only
        // groups.userApps is read in the callback, even though system apps are included.
        Booster booster = Booster.Companion.create(context);
        booster.includeSystemApps();
        booster.addWhitelist("com.misaren.cleank");

        Disposable disposable = booster.observeProcesses()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object p1) {
                        AppGroups groups = (AppGroups) p1;
                        List list = new ArrayList<>();
                        Iterable<AppModel> userApps = groups.userApps;
                        if (userApps != null) {
                            for (AppModel app : userApps) {
                                // The locked list is fetched again for every app and searched
                                // linearly, so the cost is apps times locked entries; a match is
                                // an equal package name, compared null-safely by areEqual.
                                ArrayList<AppLockList> lockedApps = AppLockManager.Companion.getInstance().getLockedApps();
                                String packageName = app.packageName;
                                Iterator<AppLockList> iterator = lockedApps.iterator();
                                // needLock stays false when the locked list is empty or has no
                                // entry for this package.
                                boolean needLock = false;
                                while (iterator.hasNext()) {
                                    if (Intrinsics.areEqual((Object) iterator.next().getPackageName(), (Object) packageName)) {
                                        needLock = true;
                                        break;
                                    }
                                }
                                list.add(new AppLockWrap(app, needLock));
                            }
                        }
                        // locked apps first, then by the first letter of the app name
                        CollectionsKt.sortWith(list, ComparisonsKt.compareBy(new Function1[]{NotLockedFilter.INSTANCE, FirstLetterMapper.INSTANCE}));
                        // E.g. locked Zip with unlocked Bell and Art ends up as Zip, Art, Bell;
                        // when userApps is null an empty list is still posted.
                        WhitelistViewModel.this.getWhitelist().setValue(list);
                    }
                }, WhitelistErrorHandler.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        this.addDisposable(disposable);
    }

    public final MutableLiveData<List<AppLockWrap>> getWhitelist() {
        return this.whitelist;
    }

    /**
     * Immutable pairing of an app with its lock flag; equality and hashing cover both fields, so
     * the same app with a different flag is a different value.
     */
    public static final class AppLockWrap {

        public final AppModel app;
        public final boolean needLock;

        public AppLockWrap(AppModel app, boolean needLock) {
            if (app == null) {
                Intrinsics.checkNotNullParameter(app, "app");
                throw null;
            }
            this.app = app;
            this.needLock = needLock;
        }

        public final boolean getNeedLock() {
            return this.needLock;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof AppLockWrap) {
                    AppLockWrap wrap = (AppLockWrap) other;
                    if (Intrinsics.areEqual(this.app, wrap.app) && this.needLock == wrap.needLock) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash is 31 times the app hash plus 1 when locked, e.g. app hash 10 with needLock
            // true gives 311.
            int result = (this.app != null ? this.app.hashCode() : 0) * 31;
            return result + (this.needLock ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder v0 = new StringBuilder();
            v0.append("AppLockWrap(app=");
            v0.append(this.app);
            v0.append(", needLock=");
            v0.append(this.needLock);
            v0.append(')');

            return v0.toString();
        }
    }
}
