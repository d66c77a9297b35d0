package app.notification;

import android.database.sqlite.SQLiteDatabase;

import app.imaging.AppDatabaseHolder;
import com.misaren.cleank.notification.model.NotificationModel;

import io.reactivex.functions.Function;

/**
 * Empties the notification table; yields the deleted row count, -1 if the table is absent or the
 * delete throws, and null with no database.
 */
public final class DeleteAllFunction<T, R> implements Function<T, R> {
    public final static DeleteAllFunction<String, Integer> INSTANCE = new DeleteAllFunction<>();

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T it) {
        Integer result = null;

        f.j.a.a database = AppDatabaseHolder.getDatabase();

        if (null != database) {
            f.j.a.b.h.a databaseImpl = (f.j.a.b.h.a) database;
            f.j.a.b.i.b table = f.j.a.b.c.a(NotificationModel.class, false);
            // -1 when the table does not exist or the delete fails
            int deleted = -1;

            if (databaseImpl.d_3.a(table.c)) {
                // The reference is taken before opening the writable database and released in
                // finally, so it is released even when the delete throws.
                databaseImpl.acquireReference();
                try {
                    SQLiteDatabase writableDatabase = databaseImpl.b_3.getWritableDatabase();
                    deleted = f.j.a.b.f.d.a(NotificationModel.class).a(writableDatabase);
                } catch (Exception e) {
                    e.printStackTrace();
                    deleted = -1;
                } finally {
                    databaseImpl.releaseReference();
                }
            }

            result = deleted;
        }
        return (R) result;
    }
}
