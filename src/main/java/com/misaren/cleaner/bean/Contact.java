/*
 * Mutable holder for a contact's uid, photo URL, default drawable resource, nickname, icon type
 * and badge flag.
 */
package com.misaren.cleaner.bean;

public class Contact {
    private int defaultDrawable;
    /**
     * Package-private with a default of 0 and not set by the constructor. Code in this package can
     * write it directly as well as through setIconType.
     */
    int iconType = 0;
    /**
     * Starts false for every new contact; only setShowBadged turns it on.
     */
    private boolean isShowBadged = false;
    private String nickname;
    private String photoUrl;
    private String uid;

    /**
     * Takes uid first and nickname last, with photoUrl and the drawable id between them. None of
     * the arguments is checked for null.
     */
    public Contact(String uid, String photoUrl, int defaultDrawable, String nickname) {
        this.uid = uid;
        this.photoUrl = photoUrl;
        this.defaultDrawable = defaultDrawable;
        this.nickname = nickname;
    }

    public int getDefaultDrawable() {
        return this.defaultDrawable;
    }

    public int getIconType() {
        return this.iconType;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean isShowBadged() {
        return this.isShowBadged;
    }

    public void setDefaultDrawable(int defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setShowBadged(boolean isShowBadged) {
        this.isShowBadged = isShowBadged;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
