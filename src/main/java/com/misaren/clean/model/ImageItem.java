/*
 * Models an image file as a parcelable item with id, name, path, size, two timestamps and a MIME
 * type. writeToParcel and the CREATOR move the seven fields in one order, with the MIME type last.
 * equals and hashCode cover all seven fields, and both name and mimeType may be null.
 */
package com.misaren.clean.model;

import android.os.Parcel;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImageItem implements BaseItem {
   /**
    * Android's Parcelable mechanism looks up this field by name to rebuild items.
    */
   public static final Creator CREATOR = new ImageItemCreator();
   public final long dateAdded;
   public final long dateModified;
   public final long id;
   public final String mimeType;
   public final String name;
   public final String path;
   public final long size;

   public static final class ImageItemCreator implements Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         if (in != null) {
            // Reads six fields in writeToParcel's order and the MIME type string last. A null MIME
            // type in the parcel is accepted.
            return new ImageItem(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong(), in.readString());
         } else {
            Intrinsics.checkNotNullParameter(in, "in");
            throw null;
         }
      }

      @Override
      public final Object[] newArray(int size) {
         return new ImageItem[size];
      }
   }

   /**
    * Only path is required. name and mimeType may be null.
    */
   public ImageItem(long id, String name, String path, long size, long dateAdded, long dateModified, String mimeType) {
      if (path != null) {
         this.id = id;
         this.name = name;
         this.path = path;
         this.size = size;
         this.dateAdded = dateAdded;
         this.dateModified = dateModified;
         this.mimeType = mimeType;
      } else {
         Intrinsics.checkNotNullParameter(path, "path");
         throw null;
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The MIME type must stay the last value written, matching the CREATOR.
      if (parcel != null) {
         parcel.writeLong(this.id);
         parcel.writeString(this.name);
         parcel.writeString(this.path);
         parcel.writeLong(this.size);
         parcel.writeLong(this.dateAdded);
         parcel.writeLong(this.dateModified);
         parcel.writeString(this.mimeType);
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
         if (o instanceof ImageItem) {
            ImageItem other = (ImageItem)o;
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

                     if (same != 0 && Intrinsics.areEqual((Object)this.mimeType, (Object)other.mimeType)) {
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
      long value = this.getId();
      int fieldHash = (int)(value ^ value >>> 32);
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
      hash = (((fieldHash * 31 + hash) * 31 + this.getPath().hashCode()) * 31 + sizeHash) * 31 + (int)(value ^ value >>> 32);
      value = this.getDateModified();
      // fieldHash is reused for dateModified, which is combined just before the MIME type's hash
      // on the return line.
      fieldHash = (int)(value ^ value >>> 32);
      String mimeType = this.mimeType;
      int mimeHash;
      if (mimeType != null) {
         mimeHash = mimeType.hashCode();
      } else {
         mimeHash = 0;
      }

      return (hash * 31 + fieldHash) * 31 + mimeHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = StringUtils.newStringBuilder("ImageItem(id=");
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
      builder.append(", mimeType=");
      builder.append(this.mimeType);
      builder.append(")");
      return builder.toString();
   }
}
