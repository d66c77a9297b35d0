/*
 * Lazily opens a LiteOrm database named cleank.db using the app context and caches the handle in a
 * static field that both getDatabase methods return.
 */
package app.imaging;

import com.litesuits.orm.LiteOrm;

import android.annotation.SuppressLint;

import app.common.AppContext;

public final class AppDatabaseHolder {

	public static final class Companion {

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		}

		public final LiteOrm getDatabase() {
			if (AppDatabaseHolder.database == null) {
				LiteOrm created;
				synchronized (AppDatabaseHolder.class) {
					created = LiteOrm.newSingleInstance(AppContext.holder.getContext(), "cleank.db");
					companion.setDatabase(created);
				}
				AppDatabaseHolder.database = created;
			}
			return AppDatabaseHolder.database;
		}

		/**
		 * Passing null makes the next getDatabase call open a new handle.
		 */
		public final void setDatabase(LiteOrm database) {
			AppDatabaseHolder.database = database;
		}
	}

	/**
	 * Volatile so a handle written by one thread is visible to others.
	 */
	@SuppressLint("StaticFieldLeak")
	public static volatile LiteOrm database;
	public static final Companion companion = new Companion(null);

	/** The shared handle, for callers that use AppDatabaseHolder.getDatabase(). */
	public static LiteOrm getDatabase() {
		return companion.getDatabase();
	}
}
