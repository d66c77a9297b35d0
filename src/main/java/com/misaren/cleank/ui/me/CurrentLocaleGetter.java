/*
 * Reads the saved language, stored as JSON under "key_language", and turns it back into a Locale
 * with the shared Gson instance; LanguageActivity wraps this in a lazy value.
 */
package com.misaren.cleank.ui.me;

import app.common.AppPrefs;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class CurrentLocaleGetter implements Function0<Locale> {
    public static final CurrentLocaleGetter INSTANCE = new CurrentLocaleGetter();

    @Override
    public Locale invoke() {
        AppPrefs prefs = AppPrefs.PrefsHolder.instance;
        String json = prefs.prefs.getString("key_language", null);
        Object value;
        // With nothing saved the string is null and Gson returns null, so no language counts as
        // selected; a parse failure becomes an IllegalArgumentException.
        try {
            value = prefs.gson.fromJson(json, Locale.class);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key " + "key_language"
                    + " is instanceof other class");
        }
        return (Locale) value;
    }
}
