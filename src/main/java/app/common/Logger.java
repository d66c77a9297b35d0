/*
 * Writes a message to logcat only when the tag is loggable at the given priority.
 */
package app.common;

import android.util.Log;

public class Logger {
  public static void log(String tag, int priority, Throwable extra, Object... msgs) {
    if (!Log.isLoggable(tag, priority)) {
      return;
    }
    // A null msgs array counts as zero messages, so it takes the builder path and produces an
    // empty string.
    int numMsgs = msgs == null ? 0 : msgs.length;
    String outputMsg;
    if (extra == null && numMsgs == 1) {
      // A null single message is logged as "null", just as the builder path below appends it.
      outputMsg = String.valueOf(msgs[0]);
    } else {
      // Messages are joined with no separator, so ("a", 1) becomes "a1".
      StringBuilder sb = new StringBuilder();
      if (msgs != null) {
        for (Object msgObj : msgs) {
          sb.append(msgObj);
        }
      }
      if (extra != null) {
        // The throwable's stack trace goes on a new line after the joined messages.
        sb.append("\n").append(Log.getStackTraceString(extra));
      }
      outputMsg = sb.toString();
    }
    Log.println(priority, tag, outputMsg);
  }

  public static void logError(String tag, Object... msgs) {
    log(tag, Log.ERROR, null, msgs);
  }

  public static void logInfo(String tag, Object... msgs) {
    log(tag, Log.INFO, null, msgs);
  }

  public static void logDebug(String tag, Object... msgs) {
    log(tag, Log.DEBUG, null, msgs);
  }

  public static void logWarning(String tag, Object... msgs) {
    log(tag, Log.WARN, null, msgs);
  }
}
