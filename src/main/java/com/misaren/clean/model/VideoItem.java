/*
 * Holds one video file's metadata as an immutable value that can be passed between Android
 * components as a Parcel. writeToParcel and VideoItemCreator.createFromParcel must agree on field
 * order: id, name, path, size, dateAdded, dateModified, mimeType, with each long and string in the
 * same slot. equals and hashCode both cover all seven fields, so two items built from the same
 * values compare equal and hash alike.
 */
package com.misaren.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class VideoItem implements BaseItem {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel is rejected: checkNotNullParameter throws for null, so the throw after it
        // is not reached.
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        }
        // This write order is the read order in createFromParcel. Adding, removing or reordering a
        // field means changing both, or values land in the wrong fields.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
        parcel.writeLong(this.dateAdded);
        parcel.writeLong(this.dateModified);
        parcel.writeString(this.mimeType);
    }

    public final long id;
    public final String name;

    public long getDateAdded() {
        return this.dateAdded;
    }

    public long getDateModified() {
        return this.dateModified;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String mimeType;
    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public final String path;

    public final long size;

    /**
     * path must be non-null, while name and mimeType may be null; equals, hashCode and toString
     * all accept null for those two.
     */
    public VideoItem(long id, String name, String path, long size, long dateAdded, long dateModified, String mimeType) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(path, "path");
            throw null;
        }
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VideoItem) {
                VideoItem videoItem = (VideoItem) obj;
                // Every field takes part, so items that differ only in mimeType or a timestamp are
                // unequal. areEqual compares the strings and treats two nulls as equal.
                if ((this.getId() == videoItem.getId())
                        && Intrinsics.areEqual((Object)this.getName(), videoItem.getName())
                        &&Intrinsics.areEqual((Object)this.getPath(), videoItem.getPath())
                        && (this.size == videoItem.size)
                        &&(this.getDateAdded() == videoItem.getDateAdded())
                        &&(this.getDateModified() == videoItem.getDateModified())
                        && Intrinsics.areEqual((Object)this.mimeType, videoItem.mimeType)
                ){
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // com.misaren.clean.model.BaseItem
    public String getPath() {
        return this.path;
    }

    @Override // com.misaren.clean.model.BaseItem
    public long getSize() {
        return this.size;
    }

    @Override
    public int hashCode() {
        long id = this.getId();
        // Each long is folded to an int by XORing its upper and lower 32 bits, as Long.hashCode
        // does. For example, id 0x100000002 gives 1 ^ 2 = 3.
        int result = (int) (id ^ (id >>> 32));
        String name = this.getName();
        // Fields are mixed in declaration order with multiplier 31, and a null string contributes
        // 0.
        result = (result * 31) + ((name != null) ? name.hashCode() : 0);
        String path = this.getPath();
        result = (result * 31) + ((path != null) ? path.hashCode() : 0);
        long size = this.size;
        result = (result * 31) + ((int) (size ^ (size >>> 32)));
        long dateAdded = this.getDateAdded();
        result = (result * 31) + ((int) (dateAdded ^ (dateAdded >>> 32)));
        long dateModified = this.getDateModified();
        result = (result * 31) + ((int) (dateModified ^ (dateModified >>> 32)));
        String mimeType = this.mimeType;
        result = (result * 31) + ((mimeType != null) ? mimeType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VideoItem(id=" + this.getId() + ", name=" + this.getName() + ", path=" + this.getPath() + ", size=" + this.size + ", dateAdded=" + this.getDateAdded() + ", dateModified=" + this.getDateModified() + ", mimeType=" + this.mimeType + ")";
    }

    public static final Parcelable.Creator CREATOR = new VideoItemCreator();
    public static final class VideoItemCreator implements Parcelable.Creator {

        @Override
        public final Object[] newArray(int i) {
            return new VideoItem[i];
        }
        @Override
        public final Object createFromParcel(Parcel in) {
            if (in == null) {
                Intrinsics.checkNotNullParameter(in, "in");
                throw null;
            }
            // Reads in exactly the order writeToParcel wrote. If the path slot holds null, the
            // constructor's null check fails.
            return new VideoItem(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong(), in.readString());
        }

    }

    public final long dateAdded;
    public final long dateModified;
}
