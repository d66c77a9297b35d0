/*
 * Holds the state of a paged notification list: the rows of the latest page, the total count and
 * an all-selected flag, each published through LiveData. Every query and delete runs as a one-item
 * Flowable that does its database work on the io scheduler and applies its result on the main
 * thread, as setValue requires. The offset field ties loading and deleting together: a successful
 * page load advances it, and a finished delete resets it to 0.
 */
package app.notification;

import app.ads.interstitial.DisposableViewModel;
import app.common.Logger;
import app.imaging.AppDatabaseHolder;
import com.misaren.cleank.notification.model.NotificationModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.impl.SingleLiteOrm;

public final class NotificationManagerViewModel extends DisposableViewModel {
    public final MutableLiveData<List<NotificationModel>> notifications = new MutableLiveData<>();
    public final MutableLiveData<Integer> count = new MutableLiveData<>();
    public final MutableLiveData<Boolean> allSelected = new MutableLiveData<>();

    /**
     * Index of the next page to load, counted in pages of 30 rows, not in rows.
     */
    public int offset;

    public final static class HeaderItem {
        public int count;
        public boolean allSelected;

        public HeaderItem(int count, boolean allSelected) {
            this.count = count;
            this.allSelected = allSelected;
        }

        public final void setAllSelected(boolean allSelected) {
            this.allSelected = allSelected;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof HeaderItem)) return false;
            HeaderItem item = (HeaderItem) other;
            return count == item.count && allSelected == item.allSelected;
        }

        @Override
        public int hashCode() {
            // Combines both fields, so count 4 with allSelected true hashes to 4 * 31 + 1 = 125;
            // equal items always hash alike.
            int result = count * 31;
            result += allSelected ? 1 : 0;
            return result;
        }

        @Override
        public String toString() {
            return "HeaderItem(count=" + count + ", allSelected=" + allSelected + ")";
        }
    }

    public final MutableLiveData<Integer> getCount() {
        return this.count;
    }

    public final void refreshCount() {
        Disposable disposable = Flowable.just(0)
            .map(CountFunction.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(it -> {
                // Unboxes the Long and narrows it to int, so counts beyond Integer.MAX_VALUE would
                // wrap. With no database CountFunction yields null, which RxJava 2's map turns
                // into a NullPointerException sent to the error consumer, so this branch is not
                // reached.
                getCount().setValue(it == null ? null : (int) (long) it);
            }, DeleteErrorLogger.INSTANCE);

        addDisposable(disposable);
    }

    public final MutableLiveData<Boolean> getAllSelected() {
        return this.allSelected;
    }

    public final MutableLiveData<List<NotificationModel>> getNotifications() {
        return this.notifications;
    }

    /**
     * Loads the next page of notifications, newest first.
     * */
    public final void loadNotifications() {
        // The emitted empty string only triggers the query; its value is never read.
        Disposable disposable = Flowable.just("")
            .map(new Function<String, ArrayList<NotificationModel>>() {

                @Override
                public ArrayList<NotificationModel> apply(String it) {
                    com.litesuits.orm.LiteOrm database = AppDatabaseHolder.getDatabase();

                    if (null != database) {
                        int limit = 30;

                        QueryBuilder<NotificationModel> query =
                            new QueryBuilder<>(NotificationModel.class);
                        query.orderBy("id DESC");
                        // Skips offset pages of 30: with offset 2 the query skips 60 rows and
                        // returns rows 61 to 90 in descending id order.
                        query.limit(offset * limit, limit);

                        return ((SingleLiteOrm) database).query(query);
                    }
                    // A null return makes RxJava 2's map signal a NullPointerException, so without
                    // a database the error logger runs and offset is not advanced.
                    return null;
                }

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(items -> {
                // Offset advances only after a page arrives, so after a failed load the next call
                // asks for the same page again. The LiveData value is replaced by the new page,
                // not appended to.
                ++offset;
                getNotifications().setValue(items);
            }, LoadErrorLogger.INSTANCE);

        addDisposable(disposable);
    }

    /**
     * Deletes the selected notifications; entries that are not NotificationModel are ignored.
     * */
    public final void deleteSelectedItems(List<? extends Object> items) {
        // Gathers the ids of models whose selected flag is false (the rows the delete keeps) and
        // of those whose flag is true (the rows it removes).
        List<Object> temp = new ArrayList<>();
        List<Object> selected = new ArrayList<>();

        for (Object any : items) {
            if (any instanceof NotificationModel) {
                NotificationModel model = (NotificationModel) any;

                if (!model.getSelected()) {
                    temp.add(model.getId());
                } else {
                    selected.add(model.getId());
                }
            }

        }

        // nothing is selected
        if (selected.isEmpty()) return;

        // An empty id list means every model was selected, so the whole table is cleared, pages
        // not yet loaded too; else only the selected rows go.
        Flowable<Integer> d = temp.isEmpty() ? Flowable.just("")
            .map(DeleteAllFunction.INSTANCE) : Flowable.just("")
            .map(new DeleteSelectedFunction<String, Integer>(selected));

        // Both outcomes reset offset to 0, so the next loadNotifications starts again from the
        // newest rows. Success sets allSelected to true and failure sets it to false. With no
        // database the delete functions yield null, which ends up in the failure branch.
        Disposable disposable = d.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                it -> {
                    offset = 0;
                    getAllSelected().setValue(true);
                },
                it -> {
                    offset = 0;
                    getAllSelected().setValue(false);
                    Logger.log("NotificationManagerViewModel", android.util.Log.ERROR,
                        (Throwable) it);
                }
            );

        addDisposable(disposable);
    }

}
