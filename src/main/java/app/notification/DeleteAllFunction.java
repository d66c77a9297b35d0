/*
 * Clears the whole notification table as an RxJava mapping step. The input is ignored, and the
 * result is the number of deleted rows, -1, or null when no database is available.
 */
package app.notification;

import android.database.sqlite.SQLiteDatabase;

import app.imaging.AppDatabaseHolder;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.assit.SQLBuilder;
import com.litesuits.orm.db.impl.SingleLiteOrm;
import com.litesuits.orm.db.model.EntityTable;
import com.misaren.cleank.notification.model.NotificationModel;

import io.reactivex.functions.Function;

public final class DeleteAllFunction<T, R> implements Function<T, R> {
    public final static DeleteAllFunction<String, Integer> INSTANCE = new DeleteAllFunction<>();

    @SuppressWarnings("unchecked")
    @Override
    public R apply(T it) {
        Integer result = null;

        LiteOrm database = AppDatabaseHolder.getDatabase();

        if (null != database) {
            // The cast reaches the implementation's table manager and helper, which the plain
            // LiteOrm type does not expose.
            SingleLiteOrm databaseImpl = (SingleLiteOrm) database;
            EntityTable table = TableManager.getTable(NotificationModel.class, false);
            // -1 when the table does not exist or the delete fails
            int deleted = -1;

            if (databaseImpl.mTableManager.isSQLTableCreated(table.name)) {
                // Acquire and release are paired through finally, so the reference count stays
                // balanced even when the delete throws. Failures are caught here, so the stream
                // receives -1 rather than an error.
                databaseImpl.acquireReference();
                try {
                    SQLiteDatabase writableDatabase = databaseImpl.mHelper.getWritableDatabase();
                    deleted = SQLBuilder.buildDeleteAllSql(NotificationModel.class).execDelete(writableDatabase);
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
