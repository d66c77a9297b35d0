/*
 * MediaStore-style column names in one shared array, reached statically or through INSTANCE's
 * getter.
 */
package app.clean.scan2;

public final class MediaColumns {
    public final String[] getProjection() {
        return projection;
    }

    public static final MediaColumns INSTANCE = new MediaColumns();

    public static final String[] projection;

    static {
        projection = new String[]{"_id", "_display_name", "_size", "mime_type", "_data", "date_added", "date_modified"};
    }
}
