/*
 * Models an APK file on storage as a parcelable item with id, name, path, size and two timestamps,
 * and acts on that file through the package manager. loadAppInfo parses the archive, checks
 * whether its package is installed, and caches the resulting AppInfo in the item. uninstall
 * depends on that lookup for the package name, while install hands the file itself to the system
 * viewer. writeToParcel and the CREATOR move the six fields in the same order, so the two must
 * change together. The cached appInfo is never parceled and never compared.
 */
package com.misaren.clean.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;

import app.text.StringUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ApkItem implements BaseItem {
   /**
    * Android's Parcelable mechanism looks up this field by name to rebuild items from a parcel.
    */
   public static final Creator CREATOR = new ApkItemCreator();
   /**
    * Null until loadAppInfo parses the archive successfully. It is left out of the parcel, equals
    * and hashCode, so an item rebuilt from a parcel starts without it.
    */
   public AppInfo appInfo;
   public final long dateAdded;
   public final long dateModified;
   public final long id;
   public final String name;
   public final String path;
   public final long size;

   public static final class ApkItemCreator implements Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         if (in != null) {
            // The reads follow writeToParcel's order: id, name, path, size, dateAdded,
            // dateModified. Reordering either side would put values into the wrong fields.
            return new ApkItem(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong());
         } else {
            // checkNotNullParameter throws a NullPointerException naming the parameter, so the
            // throw after it is never reached.
            Intrinsics.checkNotNullParameter(in, "in");
            throw null;
         }
      }

      @Override
      public final Object[] newArray(int size) {
         return new ApkItem[size];
      }
   }

   /**
    * Only path is required. name may be null, and equals and hashCode both handle a null name.
    */
   public ApkItem(long id, String name, String path, long size, long dateAdded, long dateModified) {
      if (path != null) {
         this.id = id;
         this.name = name;
         this.path = path;
         this.size = size;
         this.dateAdded = dateAdded;
         this.dateModified = dateModified;
      } else {
         Intrinsics.checkNotNullParameter(path, "path");
         throw null;
      }
   }

   /**
    * Returns the cached AppInfo when there is one. Otherwise it parses the archive and, on
    * success, builds and caches the result. A failed parse returns null and caches nothing, so the
    * next call tries again.
    */
   public final AppInfo loadAppInfo(Context context) {
      if (context != null) {
         if (this.appInfo != null) {
            return this.appInfo;
         } else {
            PackageManager packageManager = context.getPackageManager();
            // Reads the package from the archive file without installing it. The result is null
            // when the file is not a readable package.
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(this.getPath(), 1);
            AppInfo info;
            if (packageInfo != null) {
               ApplicationInfo applicationInfo = packageInfo.applicationInfo;
               // Points the application info at the archive so that loadLabel and loadIcon below
               // read resources from this file.
               applicationInfo.sourceDir = this.getPath();
               applicationInfo.publicSourceDir = this.getPath();
               CharSequence label = applicationInfo.loadLabel(packageManager);
               Intrinsics.checkNotNullExpressionValue(label, "applicationInfo.loadLabel(pm)");
               String packageName = applicationInfo.packageName;
               Intrinsics.checkNotNullExpressionValue(packageName, "applicationInfo.packageName");
               String versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
               // An APK without a versionName gets an empty one, so this check passes.
               Intrinsics.checkNotNullExpressionValue(versionName, "pkgInfo.versionName");
               info = new AppInfo(label, packageName, versionName, false, (Drawable)null);
               boolean installed = false;

               PackageInfo installedInfo;
               try {
                  // Looks up the archive's package name among installed packages. A package that
                  // is not installed throws NameNotFoundException, which is turned into null, so
                  // installed stays false.
                  installedInfo = packageManager.getPackageInfo(info.packageName, 0);
               } catch (PackageManager.NameNotFoundException e) {
                  installedInfo = null;
               }

               if (installedInfo != null) {
                  installed = true;
               }

               info.installed = installed;

               // A failed icon load is only logged. The AppInfo keeps a null icon and is still
               // cached and returned.
               try {
                  Drawable icon = applicationInfo.loadIcon(packageManager);
                  info.icon = icon;
               } catch (Exception e) {
                  e.printStackTrace();
               }

               this.appInfo = info;
            } else {
               info = null;
            }

            return info;
         }
      } else {
         Intrinsics.checkNotNullParameter(context, "context");
         throw null;
      }
   }

   /**
    * Opens the APK with the system viewer, using the package-archive MIME type, in a new task.
    */
   public final void install(Context context) {
      if (context != null) {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setFlags(268435456);
         File file = new File(this.getPath());
         byte useFileProvider;
         if (Build.VERSION.SDK_INT >= 24) {
            useFileProvider = 1;
         } else {
            useFileProvider = 0;
         }

         // The plain file URI is used as-is below API 24.
         Uri uri = Uri.fromFile(file);
         // API 24+ hands the APK over through the app's file provider
         if (useFileProvider != 0) {
            intent.addFlags(1);
            StringBuilder authority = new StringBuilder();
            authority.append(context.getPackageName());
            // The authority is the app's package name plus ".file.provider", so "com.example"
            // gives "com.example.file.provider". A provider with that authority must be declared
            // for the app, or getUriForFile throws.
            authority.append(".file.provider");
            uri = FileProvider.getUriForFile(context, authority.toString(), file);
         }

         intent.setDataAndType(uri, "application/vnd.android.package-archive");
         context.startActivity(intent);
      } else {
         Intrinsics.checkNotNullParameter(context, "context");
         throw null;
      }
   }

   /**
    * Requests removal of the installed package whose name matches the archive, not deletion of the
    * file. If the archive cannot be parsed, loadAppInfo returns null and nothing happens.
    */
   public final void uninstall(Context context) {
      if (context != null) {
         AppInfo info = this.loadAppInfo(context);
         if (info != null) {
            // Builds a URI of the form "package:<name>", for example "package:com.example".
            Intent intent = new Intent("android.intent.action.DELETE", Uri.fromParts("package", info.packageName, (String)null));
            intent.addFlags(268435456);
            context.startActivity(intent);
         }
      } else {
         Intrinsics.checkNotNullParameter(context, "context");
         throw null;
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      if (parcel != null) {
         parcel.writeLong(this.id);
         parcel.writeString(this.name);
         parcel.writeString(this.path);
         parcel.writeLong(this.size);
         parcel.writeLong(this.dateAdded);
         parcel.writeLong(this.dateModified);
      } else {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         throw null;
      }
   }

   public long getDateAdded() {
      return this.dateAdded;
   }

   public long getDateModified() {
      return this.dateModified;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      boolean result = true;
      if (this != o) {
         if (o instanceof ApkItem) {
            ApkItem other = (ApkItem)o;
            byte same;
            if (this.getId() == other.getId()) {
               same = 1;
            } else {
               same = 0;
            }

            if (same != 0 && Intrinsics.areEqual((Object)this.getName(), (Object)other.getName()) && Intrinsics.areEqual((Object)this.getPath(), (Object)other.getPath())) {
               if (this.getSize() == other.getSize()) {
                  same = 1;
               } else {
                  same = 0;
               }

               if (same != 0) {
                  if (this.getDateAdded() == other.getDateAdded()) {
                     same = 1;
                  } else {
                     same = 0;
                  }

                  if (same != 0) {
                     if (this.getDateModified() == other.getDateModified()) {
                        same = 1;
                     } else {
                        same = 0;
                     }

                     if (same != 0) {
                        return result;
                     }
                  }
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public long getId() {
      return this.id;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String getPath() {
      return this.path;
   }

   @Override
   public long getSize() {
      return this.size;
   }

   @Override
   public int hashCode() {
      // Combines the same six fields as equals with the multiply-by-31 scheme. Each long is folded
      // into an int by XOR of its two halves; for example 0x100000001 gives 1 ^ 0x100000001, which
      // truncates to 0. A null name contributes 0.
      long value = this.getId();
      int idHash = (int)(value ^ value >>> 32);
      String name = this.getName();
      int hash;
      if (name != null) {
         hash = name.hashCode();
      } else {
         hash = 0;
      }

      value = this.getSize();
      int sizeHash = (int)(value ^ value >>> 32);
      value = this.getDateAdded();
      // The trailing multiplication by 31 makes room for dateModified, which is added on the
      // return line.
      hash = ((((idHash * 31 + hash) * 31 + this.getPath().hashCode()) * 31 + sizeHash) * 31 + (int)(value ^ value >>> 32)) * 31;
      value = this.getDateModified();
      return hash + (int)(value ^ value >>> 32);
   }

   @Override
   public String toString() {
      StringBuilder builder = StringUtils.newStringBuilder("ApkItem(id=");
      builder.append(this.getId());
      builder.append(", name=");
      builder.append(this.getName());
      builder.append(", path=");
      builder.append(this.getPath());
      builder.append(", size=");
      builder.append(this.getSize());
      builder.append(", dateAdded=");
      builder.append(this.getDateAdded());
      builder.append(", dateModified=");
      builder.append(this.getDateModified());
      builder.append(")");
      return builder.toString();
   }

   /**
    * Holds what loadAppInfo reads from an archive. label, packageName and versionName are fixed at
    * construction; installed and icon stay mutable because loadAppInfo fills them in after
    * building the object.
    */
   public static final class AppInfo {
      public Drawable icon;
      public boolean installed;
      public final CharSequence label;
      public final String packageName;
      public final String versionName;

      /**
       * The three text fields must be non-null and throw through checkNotNullParameter otherwise.
       * icon may be null.
       */
      public AppInfo(CharSequence label, String packageName, String versionName, boolean installed, Drawable icon) {
         if (label == null) {
            Intrinsics.checkNotNullParameter(label, "label");
            throw null;
         } else if (packageName == null) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            throw null;
         } else if (versionName == null) {
            Intrinsics.checkNotNullParameter(versionName, "versionName");
            throw null;
         } else {
            this.label = label;
            this.packageName = packageName;
            this.versionName = versionName;
            this.installed = installed;
            this.icon = icon;
         }
      }

      public final Drawable getIcon() {
         return this.icon;
      }

      public final boolean isInstalled() {
         return this.installed;
      }

      public final CharSequence getLabel() {
         return this.label;
      }

      public final String getVersionName() {
         return this.versionName;
      }

      @Override
      public boolean equals(Object o) {
         boolean result = true;
         if (this != o) {
            if (o instanceof ApkItem.AppInfo) {
               ApkItem.AppInfo other = (ApkItem.AppInfo)o;
               if (Intrinsics.areEqual((Object)this.label, (Object)other.label) && Intrinsics.areEqual((Object)this.packageName, (Object)other.packageName) && Intrinsics.areEqual((Object)this.versionName, (Object)other.versionName)) {
                  if (this.installed == other.installed) {
                     result = true;
                  } else {
                     result = false;
                  }

                  if (result) {
                     if (Intrinsics.areEqual(this.icon, other.icon)) {
                        return result;
                     }

                     result = false;
                     return result;
                  }
               }
            }

            result = false;
         }

         return result;
      }

      @Override
      public int hashCode() {
         CharSequence label = this.label;
         int packageHash = 0;
         int labelHash;
         if (label != null) {
            labelHash = label.hashCode();
         } else {
            labelHash = 0;
         }

         String packageName = this.packageName;
         if (packageName != null) {
            packageHash = packageName.hashCode();
         }

         int installedHash;
         if (this.installed) {
            installedHash = 1;
         } else {
            installedHash = 0;
         }

         Drawable icon = this.icon;
         int iconHash;
         if (icon != null) {
            iconHash = icon.hashCode();
         } else {
            iconHash = 0;
         }

         int versionHash = this.versionName.hashCode();
         return (((labelHash * 31 + packageHash) * 31 + versionHash) * 31 + installedHash) * 31 + iconHash;
      }

      @Override
      public String toString() {
         StringBuilder builder = StringUtils.newStringBuilder("AppInfo(label=");
         builder.append(this.label);
         builder.append(", packageName=");
         builder.append(this.packageName);
         builder.append(", versionName=");
         builder.append(this.versionName);
         builder.append(", installed=");
         builder.append(this.installed);
         builder.append(", icon=");
         builder.append(this.icon);
         builder.append(")");
         return builder.toString();
      }
   }
}
