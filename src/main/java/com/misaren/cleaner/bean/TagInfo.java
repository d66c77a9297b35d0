/*
 * Describes one selectable entry: a label, a size, a parent id, an optional path, and an icon
 * given either as an int resource value or as a Drawable. Both constructor families share the same
 * rules: an empty label keeps the "" default, and the path and icon are stored as given. The
 * overloads that take a mask and DefaultConstructorMarker fill in defaults for the omitted
 * arguments, then delegate to the full constructor.
 */
package com.misaren.cleaner.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TagInfo {
    private long size;
    /**
     * Starts as "" and stays "" when a constructor gets a null or empty name, so constructor-built
     * instances never hold a null label; setTagName can still store null.
     */
    private String tagName = "";
    private int parentId;
    private boolean select;

    private String path = "";

    /**
     * -1 is what the Drawable constructors leave here and what mask bit 32 supplies, so it marks
     * an entry whose icon was not given as an int.
     */
    private int img =-1;

    /**
     * No constructor sets this; it changes only through setPkg.
     */
    private String pkg = "";
    private Drawable drable;

    public final Drawable getDrable() {
        return this.drable;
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

    public final String getPkg() {
        return this.pkg;
    }

    public final boolean getSelect() {
        return this.select;
    }

    public final long getSize() {
        return this.size;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final void setDrable(Drawable drable) {
        this.drable = drable;
    }

    public final void setImg(int img) {
        this.img = img;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public final void setSelect(boolean select) {
        this.select = select;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTagName(String tagName) {
        this.tagName = tagName;
    }


    // Default-argument bridge: bit 16 defaults path to "", bit 32 defaults img to -1
    public TagInfo(int parentId, String tagName, long size, boolean select, String path, int img, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 48 (16|32) replaces both path and img, giving "" and -1, whatever was
        // passed in those slots. A mask of 16 replaces only path.
        this(parentId, tagName, size, select, (mask & 16) != 0 ? "" : path, (mask & 32) != 0 ? -1 : img);
    }

    public TagInfo(int parentId, String tagName, long size, boolean select, String path, int img) {
        super();
        this.parentId = parentId;
        // TextUtils.isEmpty is true for both null and "", so either leaves the "" default in
        // place.
        if (!TextUtils.isEmpty((CharSequence) tagName)) {
            this.tagName = tagName;
        }

        this.size = size;
        this.select = select;
        // Unlike tagName, path is not checked and can be stored as null when passed directly.
        this.path = path;
        this.img = img;
    }


    // Default-argument bridge: bit 16 defaults path to ""
    public TagInfo(int parentId, String tagName, long size, boolean select, String path, Drawable drable, int mask, DefaultConstructorMarker marker) {
        this(parentId, tagName, size, select, (mask & 16) != 0 ? "" : path, drable);
    }

    /**
     * This constructor leaves img at its -1 default and stores the icon as a Drawable instead.
     */
    public TagInfo(int parentId, String tagName, long size, boolean select, String path, Drawable drable) {
        super();
        this.parentId = parentId;
        if (!TextUtils.isEmpty((CharSequence) tagName)) {
            this.tagName = tagName;
        }

        this.size = size;
        this.select = select;
        this.path = path;
        this.drable = drable;
    }
}
