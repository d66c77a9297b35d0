/*
 * Narrows VideoQuery to videos of at least 10485760 bytes (10 MiB) and accepts all of them.
 */
package app.clean.scan.matcher;

public final class VideoScanner extends VideoQuery {
    @Override
    public String selection() {
        return "_size >= ?";
    }

    @Override
    public String[] selectionArgs() {
        return new String[]{"10485760"};
    }
}
