/*
 * Keeps whitelisted package names in the n_whitelist table through the shared database holder.
 * save() and delete() each act on the current instance and quietly do nothing when the holder has
 * no database.
 */
package com.misaren.cleank.notification.model;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.impl.SingleLiteOrm;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Row of the n_whitelist table, one per package name marked with @Unique.
 */
@Table("n_whitelist")
@Keep
public final class NotificationWhitelist {

  /**
   * The database fills this in on insert because of AUTO_INCREMENT.
   */
  @PrimaryKey(AssignType.AUTO_INCREMENT)
  public int id;

  @Unique
  public String packageName;

  public final void delete() {
    LiteOrm database = AppDatabaseHolder.companion.getDatabase();
    if (database != null) {
      ((SingleLiteOrm) database).delete(this);
    }
  }

  public final int getId() {
    return this.id;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final void save() {
    LiteOrm database = AppDatabaseHolder.companion.getDatabase();
    if (database != null) {
      ((SingleLiteOrm) database).save(this);
    }
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
