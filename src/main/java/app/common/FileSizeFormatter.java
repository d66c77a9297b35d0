package app.common;

import android.text.format.Formatter;

/**
 * Formats byte counts with the platform Formatter, using the shared application context.
 */
public class FileSizeFormatter {

  public static String formatFileSize(long sizeInBytes) {
    // Requires AppContext to be initialised first, because the Formatter needs a Context.
    return Formatter.formatFileSize(AppContext.holder.getContext(), sizeInBytes);
  }
}
