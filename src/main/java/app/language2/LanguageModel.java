/*
 * Immutable value pairing a display name with a Locale; the constructor rejects null for either,
 * and equality, hash code and text form all use both fields.
 */
package app.language2;

import java.util.Locale;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageModel {

	public final Locale getLocale() {
		return locale;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof LanguageModel) {
				LanguageModel model = (LanguageModel) other;
				// Equal only when both the display name and the locale match, so one locale under
				// two different names gives two unequal models.
				if (Intrinsics.areEqual((Object) displayName, (Object) model.displayName) && Intrinsics.areEqual(locale, model.locale)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Computed as 31 times the name's hash plus the locale's hash, consistent with equals.
		int hashCode = (displayName != null ? displayName.hashCode() : 0) * 31;
		Locale locale = this.locale;
		return hashCode + (locale != null ? locale.hashCode() : 0);
	}

	@Override
	public String toString() {
		return StringUtils.newStringBuilder("LanguageModel(displayName=").append(displayName).append(", locale=").append(locale).append(")").toString();
	}

	public LanguageModel(String displayName, Locale locale) {
		if (displayName == null) {
			Intrinsics.checkNotNullParameter(displayName, "displayName");
			throw null;

		} else if (locale != null) {
			this.displayName = displayName;
			this.locale = locale;
		} else {
			Intrinsics.checkNotNullParameter(locale, "locale");
			throw null;
		}
	}

	public final String displayName;

	public final Locale locale;

}
