package app.notification;

import app.imaging.AppDatabaseHolder;
import com.misaren.cleank.notification.model.NotificationModel;

import io.reactivex.functions.Function;

import java.util.List;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.impl.SingleLiteOrm;

/**
 * Deletes every notification whose id is in items, so items are the ids to remove; yields the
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
                    // A separator goes before every placeholder but the first, so three ids give
                    // "?, ?, ?".
                    if (++count > 1) {
                        ids.append(", ");
                    }
                    ids.append('?');
                }

                where.where = "id in (" + ids + ")";
                where.whereArgs = items.toArray();

                // The ids are bound as arguments; an empty list would give "id in ()", which the
                // caller never passes.
                result = ((SingleLiteOrm) database).delete(where);
            }

            @SuppressWarnings("unchecked")
            R r = (R) result;

            return r;
    }

}
