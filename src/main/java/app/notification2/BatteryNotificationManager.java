/*
 * Shared owner of the battery-notification switch and of the notification helper used to post the
 * summary notification. Building the instance reads the switch from AppPrefs (true when unset) and
 * writes it straight back through the setter, so the stored value and the field agree from then
 * on. The helper is created lazily from the application context on first use.
 * showManagerNotification draws up to three app icons into a custom layout before posting.
 */
package app.notification2;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.notification.NotificationManagerActivity;

import app.common.AppContext;
import app.common.AppPrefs;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BatteryNotificationManager {

    public static final Companion Companion = new Companion();

    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryNotificationManager instance;

    // Notification helper, created on first access.
    public final kotlin.Lazy helper = LazyKt.lazy(HelperFactory.INSTANCE);

    public boolean batteryNotificationEnabled = true;

    /** The shared instance, for Kotlin callers (which cannot reach the Companion field). */
    public static BatteryNotificationManager getInstance() {
        return Companion.getInstance();
    }

    public BatteryNotificationManager() {
        AppPrefs preferencesHelper = AppPrefs.PrefsHolder.instance;
        Boolean enabled = preferencesHelper.prefs.getBoolean("battery_notification", true);
        setBatteryNotificationEnabled(enabled.booleanValue());
    }

    /**
     * Updates the field and persists it through the shared AppPrefs editor; apply writes
     * asynchronously, so the field is current before the preference file is.
     */
    public final void setBatteryNotificationEnabled(boolean enabled) {
        batteryNotificationEnabled = enabled;
        AppPrefs preferencesHelper = AppPrefs.PrefsHolder.instance;
        preferencesHelper.editor.putBoolean("battery_notification", enabled);
        preferencesHelper.editor.apply();
    }

    public final NotificationHelper getNotificationHelper() {
        return (NotificationHelper) this.helper.getValue();
    }

    /**
     * Posts, or replaces, the summary notification 1002 on the "manager" channel: how many
     * notifications are held back and the icons of the newest ones' apps; a tap opens the list.
     */
    public final void showManagerNotification(int count, Drawable... icons) {
        NotificationHelper helper = getNotificationHelper();
        RemoteViews views = new RemoteViews(helper.getPackageName(), R.layout.notification_manager);
        views.setTextViewText(R.id.tv_count, helper.getString(R.string.notification_manager_count, count));
        // Only the first three icons are used; extra icons are ignored, and a null entry leaves
        // that image view untouched.
        int[] iconViews = {R.id.iv_image1, R.id.iv_image2, R.id.iv_image3};
        for (int i = 0; i < iconViews.length && i < icons.length; i++) {
            Drawable icon = icons[i];
            if (icon != null) {
                // Drawables without an intrinsic size report -1, and createBitmap rejects sizes
                // below 1, hence the floor of one pixel.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                        Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
                // Setting the bounds to the bitmap size makes draw fill the whole bitmap.
                icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                icon.draw(new Canvas(bitmap));
                views.setImageViewBitmap(iconViews[i], bitmap);
            }
        }
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for the same intent and refreshes
        // it; FLAG_IMMUTABLE stops the receiver from altering it.
        PendingIntent open = PendingIntent.getActivity(helper, 0, new Intent(helper, NotificationManagerActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Reusing id 1002 replaces the earlier summary, and setOnlyAlertOnce keeps such updates
        // from sounding or vibrating again.
        helper.showNotification(1002, new NotificationCompat.Builder(helper, "manager")
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setCustomContentView(views)
                .setContentIntent(open)
                .setOnlyAlertOnce(true));
    }

    /**
     * Function0 factory handed to kotlin.lazy; one shared instance is enough because it holds no
     * state.
     */
    public static final class HelperFactory extends Lambda implements Function0 {
        public static final HelperFactory INSTANCE = new HelperFactory();

        public HelperFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            Context context = AppContext.getContext();
            if (context == null) {
                throw new NullPointerException();
            }
            return new NotificationHelper(context);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public final BatteryNotificationManager getInstance() {
            BatteryNotificationManager instance;
            BatteryNotificationManager zero = BatteryNotificationManager.instance;
            if (zero == null) {
                synchronized (BatteryNotificationManager.class) {
                    instance = BatteryNotificationManager.instance;
                    if (instance == null) {
                        instance = new BatteryNotificationManager();
                        BatteryNotificationManager.instance = instance;
                    }
                }
                zero = instance;
            }
            return zero;
        }
    }
}
