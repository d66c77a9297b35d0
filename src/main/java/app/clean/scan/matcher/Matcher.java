/*
 * Single-method filter that decides whether a found item of type T is kept.
 */
package app.clean.scan.matcher;

public abstract interface Matcher<T> {
     boolean accept(T t);
}
