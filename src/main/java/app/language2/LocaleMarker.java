/*
 * Declares an empty final class with no fields or methods.
 */
package app.language2;

public final class LocaleMarker {
}
