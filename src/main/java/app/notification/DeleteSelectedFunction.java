package app.notification;

import app.imaging.AppDatabaseHolder;
import com.misaren.cleank.notification.model.NotificationModel;

import io.reactivex.functions.Function;

import java.util.List;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.impl.SingleLiteOrm;

/**
 * Deletes every notification whose id is not in items, so items are the ids to keep; yields the
 * delete result, or null with no database.
 */
public final class DeleteSelectedFunction<T, R> implements Function<T, R>{

    public final List<Object> items;

    public DeleteSelectedFunction(List<Object> items) {
        this.items = items;
    }

    @Override
    public R apply(T it) throws Exception {
            Integer result = null;

            com.litesuits.orm.LiteOrm database = AppDatabaseHolder.getDatabase();

            if (null != database) {
                WhereBuilder where = new WhereBuilder(NotificationModel.class);

                StringBuilder ids = new StringBuilder();
                int count = 0;
                for (Object item : items) {
                    // A separator goes before every id but the first, so ids 3, 7 and 9 give "3,
                    // 7, 9".
                    if (++count > 1) {
                        ids.append(", ");
                    }
                    ids.append(item);
                }

                where.where = "id not in (" + ids + ")";
                where.whereArgs = new Object[0];

                // The ids are written into the clause text with no bind arguments; an empty list
                // would give "id not in ()", which the caller never passes.
                result = ((SingleLiteOrm) database).delete(where);
            }

            @SuppressWarnings("unchecked")
            R r = (R) result;

            return r;
    }

}
