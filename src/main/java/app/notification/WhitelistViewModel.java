/*
 * Builds the list of user apps, each paired with whether its package name is on the notification
 * whitelist. Each emission from the booster's process stream rebuilds the whole list, sorts it and
 * replaces the LiveData value; the subscription is passed to addDisposable.
 */
package app.notification;

import android.content.Context;

import app.ads.interstitial.DisposableViewModel;
import app.booster2.Booster;
import app.model.AppModel;
import app.notification2.NotificationWhitelistManager;
import com.misaren.cleank.notification.model.NotificationWhitelist;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class WhitelistViewModel extends DisposableViewModel {

    public final static class WhitelistWrap {
        public final AppModel app;
        public final boolean isWhite;

        public WhitelistWrap(AppModel app, boolean isWhite) {
            this.app = app;
            this.isWhite = isWhite;
        }

        public final boolean isWhite() {
            return isWhite;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof WhitelistWrap)) return false;
            WhitelistWrap wrap = (WhitelistWrap) other;
            return Objects.equals(app, wrap.app) && isWhite == wrap.isWhite;
        }

        @Override
        public int hashCode() {
            // Mixes both fields and tolerates a null app: an app hashing to 10 with isWhite true
            // gives 10 * 31 + 1 = 311.
            int hh = null == app ? 0 : app.hashCode();
            hh *= 31;
            hh += isWhite ? 1 : 0;
            return hh;
        }

        @Override
        public String toString() {
            return "WhitelistWrap(app=" + app + ", isWhite=" + isWhite + ")";
        }

    }

    public final MutableLiveData<List<WhitelistWrap>> wrappers = new MutableLiveData<>();

    public final MutableLiveData<List<WhitelistWrap>> getWrappers() {
        return this.wrappers;
    }

    @SuppressWarnings("unchecked")
    public final void loadWhitelist(Context context) {
        Booster booster = Booster.Companion.create(context);

        booster.includeSystemApps();
        booster.addWhitelist("com.misaren.cleank");

        // No schedulers are set, so the callback runs on whatever thread observeProcesses emits
        // on, and setValue must run on the main thread.
        Disposable disposable = booster.observeProcesses()
           .subscribe(it -> {
               List<WhitelistWrap> wrappers = new ArrayList<>();

               // A null userApps yields an empty list rather than an error.
               if (it.userApps != null) {
                   for (AppModel app : it.userApps) {
                       boolean isWhite = false;

                       // The whitelist is fetched again and scanned linearly for every app;
                       // Objects.equals also counts two null package names as a match.
                       for (NotificationWhitelist l : NotificationWhitelistManager.Companion.getInstance().getWhitelist()) {
                           if (Objects.equals(l.getPackageName(), app.packageName)) {
                               isWhite = true;
                               break;
                           }
                       }
                       wrappers.add(new WhitelistWrap(app, isWhite));
                   }
               }

               // whitelisted apps first, then by the first letter of the name
               CollectionsKt.sortWith(wrappers, ComparisonsKt.compareBy(new Function1[]{NotWhitelistedFilter.INSTANCE,
                   FirstLetterMapper.INSTANCE}));

               getWrappers().setValue(wrappers);
           }, WhitelistErrorLogger.INSTANCE);

        addDisposable(disposable);
    }

}
