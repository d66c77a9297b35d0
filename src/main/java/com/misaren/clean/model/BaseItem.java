/*
 * Common accessors shared by the parcelable file items: id, name, path and size.
 */
package com.misaren.clean.model;

import android.os.Parcelable;

public interface BaseItem extends Parcelable {
    long getId();

    String getName();

    String getPath();

    long getSize();
}
