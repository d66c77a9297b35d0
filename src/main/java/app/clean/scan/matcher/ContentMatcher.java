/*
 * Extends Matcher with the parts of a ContentResolver query (URI, columns, filter with its
 * arguments, sort order) and the mapping of each result row to an item.
 */
package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;

import com.misaren.clean.model.BaseItem;

public abstract interface ContentMatcher<T extends BaseItem> extends Matcher<T> {
      T toItem(Cursor cursor);

      String selection();
      Uri contentUri();
      String sortOrder();
      String[] selectionArgs();
      String[] projection();
}
