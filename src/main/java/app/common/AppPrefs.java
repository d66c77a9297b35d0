package app.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Preferences storage for both Pojos and Primitives data types.
 */
public class AppPrefs {
  /**
   * One shared editor is reused for every write, so pending edits accumulate on it between calls.
   */
  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;
  public Gson gson;

  /**
   * Obtains the instance of this class
   */
  public static final class PrefsHolder {
    /**
     * Created on first access to the holder, which must come after AppContext has a Context.
     */
    public static final AppPrefs instance = new AppPrefs();
  }

  private AppPrefs() {
    prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    editor = prefs.edit();
    gson = new Gson();
  }

  //Primitives
  public long getLong(String key, long defaultValue) {
    return prefs.getLong(key, defaultValue);
  }

  public Boolean getBoolean(String key, Boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

  /**
   * Saves any kind of object on shared preferences.
   *
   * @param key    preference key
   * @param object to be saved
   */
  public <T> void putObject(String key, T object) {
    // Both checks run before anything is written, so invalid input leaves the editor untouched.
    if (object == null) {
      throw new IllegalArgumentException("object is null");
    }
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("key is empty or null");
    }
    // Objects are stored as Gson JSON strings, so a reader needs the same Gson mapping to restore
    // them.
    editor.putString(key, gson.toJson(object));
    editor.apply();
  }

  public void putLong(String key, long value) {
    editor.putLong(key, value);
    editor.apply();
  }
}
