package com.misaren.cleank.notification.model;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;
import f.j.a.b.e.i;
import f.j.a.b.e.j_2;
import f.j.a.b.e.l_2;
import f.j.a.b.g.a;

/**
 * Row of the n_whitelist table, one per package name marked with l_2.
 */
@j_2("n_whitelist")
@Keep
public final class NotificationWhitelist {

  @i(a.AUTO_INCREMENT)
  public int id;

  @l_2
  public String packageName;

  /**
   * Both delete and save do nothing when no database is open.
   */
  public final void delete() {
    f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
    if (database != null) {
      ((f.j.a.b.h.a) database).a(this);
    }
  }

  public final int getId() {
    return this.id;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final void save() {
    f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
    if (database != null) {
      ((f.j.a.b.h.a) database).b(this);
    }
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }
}
