/*
 * Supplies the current wall-clock time in milliseconds.
 */
package app.common;

import java.text.SimpleDateFormat;

public class TimeUtils {

  /**
   * No initial value is set, so get() returns null on each thread until that thread sets a
   * SimpleDateFormat.
   */
  public static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>();

  /**
   * @return the current timestamp
   */
  public static long currentTime() {
    return System.currentTimeMillis();
  }
}
