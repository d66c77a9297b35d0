/*
 * Keeps one shared list of UsageStats in memory and mirrors it to the "booster" shared preferences
 * as a Gson JSON string. save writes the list only when it is set. load replaces the in-memory
 * list with the stored one, if there is one, and returns whatever the field then holds.
 */
package app.booster2;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class UsageStatsCache {

    public static final Companion Companion = new Companion();
    @SuppressLint("StaticFieldLeak")
    public static volatile UsageStatsCache instance;

    public List<UsageStats> usageStats;

    /** The shared instance, for Kotlin callers (which cannot reach the Companion field). */
    public static UsageStatsCache getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the volatile field is read once without the lock and read again
         * inside it, so two racing callers create only one instance.
         */
        public final UsageStatsCache getInstance() {
            UsageStatsCache value;
            UsageStatsCache zero = UsageStatsCache.instance;
            if (zero == null) {
                synchronized (UsageStatsCache.class) {
                    value = UsageStatsCache.instance;
                    if (value == null) {
                        value = new UsageStatsCache();
                        UsageStatsCache.instance = value;
                    }
                }
                zero = value;
            }
            return zero;
        }
    }

    public final void save(Context context) {
        // With no list in memory nothing is written, so a previously stored string stays as it
        // was.
        if (usageStats != null) {
            SharedPreferences prefs = context.getSharedPreferences("booster", 0);
            String listStats = new Gson().toJson(usageStats);
            prefs.edit().putString("key_lastUsageStatsList", listStats).apply();
        }
    }

    public final List<UsageStats> load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("booster", 0);
        String arrayString = prefs.getString("key_lastUsageStatsList", null);
        if (arrayString != null) {
            Type listType = new TypeToken<java.util.List<? extends android.app.usage.UsageStats>>() {
            }.getType();
            usageStats = new Gson().fromJson(arrayString, listType);
        }
        // When nothing is stored, this returns the current field unchanged, which is null until
        // something assigns it.
        return usageStats;
    }
}
