/*
 * Holds one stored record (title, text, source package and time) as a LiteOrm row in
 * n_notifications. save() writes it through the shared database holder, and icon(Context) loads
 * the source app's icon on demand and caches it on the instance.
 */
package com.misaren.cleank.notification.model;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.impl.SingleLiteOrm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Row of the n_notifications table; selected and icon are marked with @Ignore and are kept only in
 * memory.
 */
@Table("n_notifications")
@Keep
public final class NotificationModel {

  /**
   * The database fills this in on insert because of AUTO_INCREMENT.
   */
  @PrimaryKey(AssignType.AUTO_INCREMENT)
  public int id;

  public String title;

  public String text;

  public String packageName;

  public long time;

  /**
   * Every newly constructed instance starts out selected.
   */
  @Ignore
  public boolean selected = true;

  @Ignore
  public Drawable icon;

  /**
   * Looks up the icon only while the cached value is null. If the package is not installed, or any
   * other Throwable is thrown, the trace is printed and null is returned, and the lookup is tried
   * again on the next call.
   */
  public final Drawable icon(Context context) {
    if (this.icon == null) {
      PackageManager packageManager = context.getPackageManager();
      try {
        this.icon = packageManager.getPackageInfo(this.packageName, 0).applicationInfo.loadIcon(packageManager);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return this.icon;
  }

  public final int getId() {
    return this.id;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final boolean getSelected() {
    return this.selected;
  }

  public final String getText() {
    return this.text;
  }

  public final long getTime() {
    return this.time;
  }

  public final String getTitle() {
    return this.title;
  }

  /**
   * Returns null when no database is open, else the row id the database's save returns for this
   * row.
   */
  public final Long save() {
    LiteOrm database = AppDatabaseHolder.companion.getDatabase();
    if (database != null) {
      // The cast requires the holder's database to be a SingleLiteOrm.
      return Long.valueOf(((SingleLiteOrm) database).save(this));
    }
    return null;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  public final void setText(String text) {
    this.text = text;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
