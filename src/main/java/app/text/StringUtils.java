/*
 * Holds stateless static helpers that join strings and values with StringBuilder or +, do small
 * int sums, and wrap a few platform calls: a binder read from a Parcel, adding a notification
 * whitelist entry, and building a RemoteException.
 */
package app.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzawo;
import com.misaren.cleank.notification.model.NotificationWhitelist;

import f.e.a.e.f_2;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
  public static String concat(String s, long l) {
    return s + l;
  }

  public static String concat(String s, String t) {
    return s + t;
  }

  public static String concat(String s, int i) {
    return s + i;
  }

  /**
   * The int argument only sets the builder's starting capacity and is never appended, so
   * concat(16, "a", "b") returns "ab".
   */
  public static String concat(int i, String s, String t) {
    return new StringBuilder(i)
        .append(s)
        .append(t).toString();
  }

  public static String concat(int i, String s, String t, String u) {
    return new StringBuilder(i)
        .append(s)
        .append(t)
        .append(u).toString();
  }

  public static String concat(String s, Fragment fragment, String t) {
    return s + fragment + t;
  }

  public static String concat(int i, String s, int j, String t, int k) {
    return new StringBuilder(i)
        .append(s)
        .append(j)
        .append(t)
        .append(k).toString();
  }

  public static String concat(String s, Uri uri) {
    return s + uri;
  }

  public static String concat(int i, String s, int j) {
    return new StringBuilder(i)
        .append(s)
        .append(j).toString();
  }

  public static String concat(String s, String t, String u) {
    return s + t + u;
  }

  public static String concat(int i, String s, String t, String u, String v) {
    return new StringBuilder(i)
        .append(s)
        .append(t)
        .append(u)
        .append(v).toString();
  }

  public static StringBuilder buildStringBuilder(int capacity, String s, String v, String t,
      String u) {
    return new StringBuilder(capacity)
        .append(s)
        .append(v)
        .append(t)
        .append(u);
  }

  /**
   * Integer division happens before the add: (3, 5, 2, 1) gives 1 + 15 / 2 = 8. A k of 0 throws
   * ArithmeticException, and a large i * j wraps.
   */
  public static int scaleAndOffset(int i, int j, int k, int l) {
    return l + (i * j / k);
  }

  public static StringBuilder newStringBuilder(String prefix) {
    return new StringBuilder().append(prefix);
  }

  public static RemoteException newRemoteException(String message, Throwable cause) {
    // Passes the message and cause to zzawo.zzc; the returned RemoteException carries neither of
    // them.
    zzawo.zzc(message, cause);
    return new RemoteException();
  }

  public static String appendRecyclerInfo(RecyclerView recyclerView, StringBuilder stringBuilder) {
    // Appends to the caller's builder after a leading space and returns the builder's whole text,
    // including any earlier content.
    stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
    return stringBuilder.toString();
  }

  public static String appendAll(StringBuilder stringBuilder, String s, String v) {
    stringBuilder.append(s);
    stringBuilder.append(v);
    return stringBuilder.toString();
  }

  public static String appendParserPosition(XmlPullParser xmlPullParser,
      StringBuilder stringBuilder, String s) {
    // Changes the given builder in place, putting the parser's position before s.
    stringBuilder.append(xmlPullParser.getPositionDescription());
    stringBuilder.append(s);
    return stringBuilder.toString();
  }

  public static StringBuilder joinBuilder(String s, String t) {
    return new StringBuilder().append(s).append(t);
  }

  public static int lengthWithOffset(String s, int i){
    // A null s is measured as "null", so the result is 4 + i.
    return String.valueOf(s).length() + i;
  }

  public static IObjectWrapper readWrapper(Parcel parcel) {
    IObjectWrapper readWrapper =
        IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    // The parcel is recycled here, so the caller must not read from it or recycle it again.
    parcel.recycle();
    return readWrapper;
  }

  /**
   * Adds a whitelist entry for the given package name.
   */
  public static void addNotificationWhitelist(String app, ArrayList<NotificationWhitelist> mList) {
    // Appends the entry without checking for an existing one for the same package, so the list can
    // hold duplicates.
    NotificationWhitelist whitelist = new NotificationWhitelist();
    whitelist.setPackageName(app);
    mList.add(whitelist);
  }

  public static int sumWithCode(int code, int n, int i, int t) {
    // Adds n, i and t to what f_2.c returns for code; the int sum can wrap.
    return f_2.c(code) + n + i + t;
  }
}
