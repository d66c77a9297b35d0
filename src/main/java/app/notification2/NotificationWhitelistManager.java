/*
 * Shared holder of the notification whitelist, a list of package names kept in the LiteOrm
 * NotificationWhitelist table. The first build of the instance loads the stored rows. If there are
 * none, it fills the list with sixteen default package names through StringUtils and saves every
 * resulting entry, so later builds find them in the table. addPackage then saves each new entry
 * and appends it to the same list, which getWhitelist hands out directly.
 */
package app.notification2;

import android.annotation.SuppressLint;

import com.misaren.cleank.notification.model.NotificationWhitelist;

import app.imaging.AppDatabaseHolder;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationWhitelistManager {

    public static final Companion Companion = new Companion();
    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationWhitelistManager instance;
    /**
     * Never null once the constructor has run: it holds either the stored rows or the seeded
     * defaults.
     */
    public ArrayList<NotificationWhitelist> whitelist;

    /** The shared instance, for Kotlin callers (which cannot reach the Companion field). */
    public static NotificationWhitelistManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Runs once per instance; through getInstance, that means once per process.
     */
    public NotificationWhitelistManager() {
        com.litesuits.orm.LiteOrm database = AppDatabaseHolder.getDatabase();
        ArrayList notificationWhitelistList;
        if (database == null) {
            notificationWhitelistList = null;
        } else {
            // The cast requires a SingleLiteOrm; any other LiteOrm subclass throws
            // ClassCastException.
            notificationWhitelistList = ((com.litesuits.orm.db.impl.SingleLiteOrm) database).query(NotificationWhitelist.class);
        }
        // Only a non-empty result is used as is; the early return skips the seeding below.
        if (true ^ (notificationWhitelistList == null || notificationWhitelistList.isEmpty())) {
            whitelist = notificationWhitelistList;
            return;
        }
        // Nothing stored yet: seed the whitelist with default apps and persist them.
        whitelist = new ArrayList();
        ArrayList<NotificationWhitelist> notificationWhitelist = whitelist;
        // Each call receives the same list that the field holds, so whatever entries the calls add
        // end up in whitelist.
        StringUtils.addNotificationWhitelist("com.tencent.mm", notificationWhitelist);
        ArrayList<NotificationWhitelist> notificationWhitelistList2 = whitelist;
        StringUtils.addNotificationWhitelist("com.instagram.android", notificationWhitelistList2);
        ArrayList<NotificationWhitelist> notificationWhitelistList3 = whitelist;
        StringUtils.addNotificationWhitelist("com.facebook.orca", notificationWhitelistList3);
        ArrayList<NotificationWhitelist> notificationWhitelistList4 = whitelist;
        StringUtils.addNotificationWhitelist("com.whatsapp", notificationWhitelistList4);
        ArrayList<NotificationWhitelist> notificationWhitelistList5 = whitelist;
        StringUtils.addNotificationWhitelist("com.google.android.gm", notificationWhitelistList5);
        ArrayList<NotificationWhitelist> notificationWhitelistList6 = whitelist;
        StringUtils.addNotificationWhitelist("com.alibaba.android.rimet", notificationWhitelistList6);
        ArrayList<NotificationWhitelist> notificationWhitelistList7 = whitelist;
        StringUtils.addNotificationWhitelist("com.pinterest", notificationWhitelistList7);
        ArrayList<NotificationWhitelist> notificationWhitelistList8 = whitelist;
        StringUtils.addNotificationWhitelist("com.twitter.android", notificationWhitelistList8);
        ArrayList<NotificationWhitelist> notificationWhitelistList9 = whitelist;
        StringUtils.addNotificationWhitelist("com.chinamworld.main", notificationWhitelistList9);
        ArrayList<NotificationWhitelist> notificationWhitelistList10 = whitelist;
        StringUtils.addNotificationWhitelist("com.icbc", notificationWhitelistList10);
        ArrayList<NotificationWhitelist> notificationWhitelistList11 = whitelist;
        StringUtils.addNotificationWhitelist("com.android.bankabc", notificationWhitelistList11);
        ArrayList<NotificationWhitelist> notificationWhitelistList12 = whitelist;
        StringUtils.addNotificationWhitelist("com.yitong.mbank.psbc", notificationWhitelistList12);
        ArrayList<NotificationWhitelist> notificationWhitelistList13 = whitelist;
        StringUtils.addNotificationWhitelist("cmb.pb", notificationWhitelistList13);
        ArrayList<NotificationWhitelist> notificationWhitelistList14 = whitelist;
        StringUtils.addNotificationWhitelist("com.cmbchina.ccd.pluto.cmbActivity", notificationWhitelistList14);
        ArrayList<NotificationWhitelist> notificationWhitelistList15 = whitelist;
        StringUtils.addNotificationWhitelist("com.eg.android.AlipayGphone", notificationWhitelistList15);
        ArrayList<NotificationWhitelist> notificationWhitelistList16 = whitelist;
        StringUtils.addNotificationWhitelist("com.unionpay", notificationWhitelistList16);
        ArrayList<NotificationWhitelist> notificationWhitelistList17 = whitelist;
        ArrayList<NotificationWhitelist> notificationWhitelistList18 = notificationWhitelistList17;
        // Every entry in the list after the sixteen calls is saved here, one row per entry, so the
        // next construction of the manager loads them instead of seeding again.
        Iterator iterator1 = notificationWhitelistList18.iterator();
        while (iterator1.hasNext()) {
            Object next = iterator1.next();
            ((NotificationWhitelist)next).save();
        }
    }

    /**
     * No duplicate check: the entry is saved and appended even if the package is already listed.
     */
    public final void addPackage(String packageName) {
        NotificationWhitelist notificationWhitelist = new NotificationWhitelist();
        notificationWhitelist.setPackageName(packageName);
        notificationWhitelist.save();
        ArrayList<NotificationWhitelist> notificationWhitelistList = whitelist;
        notificationWhitelistList.add(notificationWhitelist);
    }

    /**
     * Returns the live field, not a copy, so changes the caller makes affect the shared list but
     * are not saved.
     */
    public final ArrayList<NotificationWhitelist> getWhitelist() {
        return whitelist;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking on the volatile field: the second read inside the lock stops two
         * racing callers from each building, and each seeding, an instance.
         */
        public final NotificationWhitelistManager getInstance() {
            NotificationWhitelistManager instance;
            NotificationWhitelistManager zero = NotificationWhitelistManager.instance;
            if (zero == null) {
                synchronized (NotificationWhitelistManager.class) {
                    instance = NotificationWhitelistManager.instance;
                    if (instance == null) {
                        instance = new NotificationWhitelistManager();
                        NotificationWhitelistManager.instance = instance;
                    }
                }
                zero = instance;
            }
            return zero;
        }
    }
}
