package app.common;

import android.content.Context;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.misaren.cleaner.bean.OnlineConfig;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Formats byte counts with the platform Formatter, using the shared application context.
 */
public class FileSizeFormatter {

  public static String formatFileSize(long sizeInBytes) {
    // Requires AppContext to be initialised first, because the Formatter needs a Context.
    return Formatter.formatFileSize(AppContext.holder.getContext(), sizeInBytes);
  }

  /** The other version's name for formatFileSize. */
  public static String format(long sizeInBytes) {
    return formatFileSize(sizeInBytes);
  }

  /**
   * The ad and switch config bundled with the app (assets/online_config.json), or null when the
   * app carries none.
   */
  public static OnlineConfig loadLocalConfig(Context context) {
    try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("online_config.json"), "UTF-8")) {
      return new Gson().fromJson(reader, OnlineConfig.class);
    } catch (IOException e) {
      return null;
    }
  }
}
