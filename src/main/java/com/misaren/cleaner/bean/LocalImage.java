package com.misaren.cleaner.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An image's fingerprint (table LocalImages): its md5 is the key, avgPixel its average-hash.
 */
@Entity(tableName = "LocalImages")
public class LocalImage {
    public String sourceHashCode;
    public String filePath;
    public long fileSize;
    public String uri;
    public double avgPixel;
    /**
     * Room rejects a null primary key, so md5 starts non-null; one md5 names one row.
     */
    @PrimaryKey
    @NonNull
    public String md5 = "";
}
