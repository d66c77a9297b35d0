package app.notification2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common.AppContext;
import app.common.PreferencesHelper;

import k.u.y;

import n.n.b.a;
import n.n.c.h;

/**
 * Singleton tracking whether the battery notification is on. The flag is mirrored in preferences
 * under "battery_notification".
 */
public final class BatteryNotificationManager {

    public static final Companion Companion = new Companion();

    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryNotificationManager instance;

    // Notification helper, created on first access.
    public final n.c helper = y.a(HelperFactory.INSTANCE);

    public boolean batteryNotificationEnabled = true;

    public BatteryNotificationManager() {
        PreferencesHelper preferencesHelper = PreferencesHelper.Holder.INSTANCE;
        // Defaults to true when the preference was never written. The value goes through the
        // setter, so it is written back to preferences.
        Boolean enabled = preferencesHelper.preferences.getBoolean("battery_notification", true);
        setBatteryNotificationEnabled(enabled.booleanValue());
    }

    /**
     * Sets the field and the stored preference together so the two stay in agreement.
     */
    public final void setBatteryNotificationEnabled(boolean enabled) {
        batteryNotificationEnabled = enabled;
        PreferencesHelper preferencesHelper = PreferencesHelper.Holder.INSTANCE;
        preferencesHelper.editor.putBoolean("battery_notification", enabled);
        ((k.s.a.b) null).a(preferencesHelper.editor);
    }

    /**
     * The helper is created lazily, so the first call here runs HelperFactory to build it.
     */
    public final NotificationHelper getHelper() {
        return (NotificationHelper) ((n.f_2) this.helper).a();
    }

    public static final class HelperFactory extends h implements a {
        public static final HelperFactory INSTANCE = new HelperFactory();

        public HelperFactory() {
            super(0);
        }

        @Override
        public Object a() {
            // Throws when no application context has been set yet, so getHelper must not run
            // before that.
            Context context = AppContext.Companion.getContext();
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
            // Same double-checked locking as the other singletons. The volatile read avoids the
            // lock once the instance exists.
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
