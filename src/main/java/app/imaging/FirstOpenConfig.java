/*
 * Reads the key_first_open_app preference, defaulting to true, once into a singleton that
 * ConfigHolder creates on first access.
 */
package app.imaging;

import app.common.AppPrefs;

public class FirstOpenConfig {

	public static final class ConfigHolder {
		public static final FirstOpenConfig instance = new FirstOpenConfig();
	}

	public boolean firstOpen;

	private FirstOpenConfig() {
		firstOpen = AppPrefs.PrefsHolder.instance.getBoolean("key_first_open_app", (Boolean) true);
	}
}
