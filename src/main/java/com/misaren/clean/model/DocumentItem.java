/*
 * Models a document file as a parcelable item with id, name, path, size and two timestamps. Both
 * name and path must be non-null. Without equals or hashCode overrides, instances compare by
 * identity.
 */
package com.misaren.clean.model;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentItem implements BaseItem {
   public static final Creator CREATOR = new DocumentItemCreator();
   public final long dateAdded;
   public final long dateModified;
   public final long id;
   public final String name;
   public final String path;
   public final long size;

   public static final class DocumentItemCreator implements Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         if (in != null) {
            // Reads id, name, path, size, dateAdded and dateModified, the order writeToParcel
            // uses. A parcel holding a null name or path makes the constructor throw.
            return new DocumentItem(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong());
         } else {
            Intrinsics.checkNotNullParameter(in, "in");
            throw null;
         }
      }

      @Override
      public final Object[] newArray(int size) {
         return new DocumentItem[size];
      }
   }

   /**
    * name is checked before path, so when both are null the error names "name".
    */
   public DocumentItem(long id, String name, String path, long size, long dateAdded, long dateModified) {
      if (name != null) {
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
      } else {
         Intrinsics.checkNotNullParameter(name, "name");
         throw null;
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The write order must stay in step with the CREATOR's read order.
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

   @Override
   public int describeContents() {
      return 0;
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
}
