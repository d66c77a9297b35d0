package app.common;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.misaren.clean.model.ApkItem;
import com.misaren.cleaner.bean.OnlineConfig;

import java.io.File;
import java.io.FileInputStream;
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

  /** The folder APK downloads are saved in (DownloadManager2 puts them there): the phone's Download folder. */
  public static String getDownloadPath(Context context) {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
  }

  /** Hands an APK to the system installer, through the app's file provider as ApkItem does. */
  public static void installApk(Context context, File file) {
    new ApkItem(0, file.getName(), file.getPath(), file.length(), 0, 0).install(context);
  }

  /** The file a finished download was saved to (file:// uri), or null when the manager knows none. */
  public static Uri getDownloadedUri(DownloadManager manager, long id) {
    try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
      if (cursor == null || !cursor.moveToFirst()) {
        return null;
      }
      String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
      return local == null ? null : Uri.parse(local);
    }
  }

  public static void notifyMediaScan(Context context, String path) {
    MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
  }

  /** The file's digest (algorithm e.g. "MD5") in lower-case hex, or "" when it cannot be read. */
  public static String getFileHash(File file, String algorithm) {
    try (FileInputStream in = new FileInputStream(file)) {
      java.security.MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1; ) {
        digest.update(buffer, 0, n);
      }
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (Exception e) {
      return "";
    }
  }

  /** Opens the file in an app that shows its type. */
  public static void openFile(Context context, String path) {
    File file = new File(path);
    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
    Intent intent = new Intent(Intent.ACTION_VIEW)
        .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".file.provider", file),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
