package app.imaging;

import android.annotation.SuppressLint;

import app.common.AppContext;

/**
 * Holds one shared database handle for "cleank.db".
 */
public final class AppDatabaseHolder {

	public static final class Companion {

		public Companion(n.n.c.e marker) {
		}

		public final f.j.a.a getDatabase() {
			// The first call opens the database with the application context and stores it.
			if (AppDatabaseHolder.database == null) {
				f.j.a.a created;
				synchronized (AppDatabaseHolder.class) {
					// Later calls return the stored handle.
					created = f.j.a.a.a(AppContext.holder.getContext(), "cleank.db");
					companion.setDatabase(created);
				}
				AppDatabaseHolder.database = created;
			}
			return AppDatabaseHolder.database;
		}

		/**
		 * Replaces the shared handle, and getDatabase returns it from then on.
		 */
		public final void setDatabase(f.j.a.a database) {
			AppDatabaseHolder.database = database;
		}
	}

	@SuppressLint("StaticFieldLeak")
	public static volatile f.j.a.a database;
	public static final Companion companion = new Companion(null);
}
