/*
 * Mutable item for one child row: parent id, id, title, image id, dese text, selection flag,
 * content, path, size and time, plus an icon and a type. The constructor and their setters keep
 * content and path non-null, while the other reference fields accept null. The second constructor
 * is the default-argument entry, which can force the selection flag off.
 */
package com.misaren.cleaner.bean;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChildEntity {
    private String content;
    private String dese;
    /**
     * Not set by any constructor, so it stays null until setIcon is called.
     */
    private Drawable icon;
    private long id;
    private int img;
    private int parentId;
    private String path;
    private boolean select;
    private long size;
    private long time;
    private String title;
    private int type;

    public ChildEntity(int parentId, long id, String title, int img, String dese, boolean select, String content, String path, long size, long time) {
        // Only content and path are checked; a null title or dese is stored as is.
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(path, "path");
        this.parentId = parentId;
        this.id = id;
        this.title = title;
        this.img = img;
        this.dese = dese;
        this.select = select;
        this.content = content;
        this.path = path;
        this.size = size;
        this.time = time;
        // Every new instance starts with type 5; only setType changes it afterwards.
        this.type = 5;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDese() {
        return this.dese;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final long getId() {
        return this.id;
    }

    public final int getImg() {
        return this.img;
    }

    public final int getParentId() {
        return this.parentId;
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean getSelect() {
        return this.select;
    }

    public final long getSize() {
        return this.size;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final void setContent(String content) {
        // Rejects null so that the constructor's non-null rule still holds after updates; setPath
        // does the same for path.
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final void setDese(String dese) {
        this.dese = dese;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setImg(int img) {
        this.img = img;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    // Default-argument variant: bit 32 of the mask resets select to false
    public ChildEntity(int parentId, long id, String title, int img, String dese, boolean select, String content, String path, long size, long time, int mask, DefaultConstructorMarker marker) {
        // Example: mask 32 with select true passes false, while mask 0 passes select true
        // unchanged. Other mask bits do not change any argument here.
        this(parentId, id, title, img, dese, (mask & 32) != 0 ? false : select, content, path, size, time);
    }
}
