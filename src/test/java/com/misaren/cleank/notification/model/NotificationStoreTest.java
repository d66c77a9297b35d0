package com.misaren.cleank.notification.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.impl.SingleLiteOrm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.imaging.AppDatabaseHolder;

/** The models store themselves in cleank.db and read back as the notification screens query them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {

    private static NotificationModel notification(String title) {
        NotificationModel model = new NotificationModel();
        model.setPackageName("com.example.chat");
        model.setTitle(title);
        // Saved as false, yet read back as true below. The field is not stored, so loaded rows
        // keep the model's default.
        model.setSelected(false);
        model.save();
        return model;
    }

    @Test
    public void storesQueriesAndDeletes() {
        NotificationModel first = notification("first");
        NotificationModel second = notification("second");
        SingleLiteOrm db = (SingleLiteOrm) AppDatabaseHolder.getDatabase();
        // Counts only the two rows just saved, which needs the table to start empty for this test.
        assertEquals(2, db.queryCount(NotificationModel.class));

        // Newest first, one row: the second; the @Ignore field is not stored.
        List<NotificationModel> page = db.query(new QueryBuilder<>(NotificationModel.class).orderBy("id DESC").limit(0, 1));
        assertEquals(1, page.size());
        assertEquals(second.getId(), page.get(0).getId());
        assertEquals("second", page.get(0).getTitle());
        assertTrue(page.get(0).getSelected());

        WhereBuilder where = new WhereBuilder(NotificationModel.class);
        where.where = "id not in (" + second.getId() + ")";
        where.whereArgs = new Object[0];
        assertEquals(1, db.delete(where));
        assertEquals("second", db.query(NotificationModel.class).get(0).getTitle());

        // A package is whitelisted once however often it is saved, and delete removes it.
        NotificationWhitelist white = new NotificationWhitelist();
        white.setPackageName("com.example.chat");
        white.save();
        // Resetting the id makes the second save look like a new row for the same package. The
        // count of 1 below needs the package to stay unique.
        white.setId(0);
        white.save();
        List<NotificationWhitelist> whitelist = db.query(NotificationWhitelist.class);
        assertEquals(1, whitelist.size());
        whitelist.get(0).delete();
        assertEquals(0, db.queryCount(NotificationWhitelist.class));
    }
}
