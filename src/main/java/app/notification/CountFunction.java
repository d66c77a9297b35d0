/*
 * Counts the stored notification rows as an RxJava mapping step: the input is ignored, and the
 * result is the row count for NotificationModel, or null when no database is available.
 */
package app.notification;

import app.imaging.AppDatabaseHolder;
import com.misaren.cleank.notification.model.NotificationModel;

import io.reactivex.functions.Function;

public final class CountFunction<T, R> implements Function<T, R> {
    public final static CountFunction<Integer, Long> INSTANCE = new CountFunction<>();

    @Override
    public R apply(T it) {
        Long count = null;

        com.litesuits.orm.LiteOrm database = AppDatabaseHolder.getDatabase();

        if (null != database) {
            count = database.queryCount(NotificationModel.class);
        }
        @SuppressWarnings("unchecked")
        R result = (R) count;
        return result;
    }

}
