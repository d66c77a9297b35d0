/*
 * Mutable data classes for a config object: a long stime, two lists and four nested beans. Each
 * value is set through a setter, and the outer class has no constructor, so every field starts as
 * null or 0. Of the nested classes, only AdenabledBean is annotated as a Room entity and stored in
 * a table. Nested setters written with checkNotNullParameter reject null, so those fields keep the
 * empty-string defaults or a later non-null value. BslctBean's setters lack that check and accept
 * null.
 */
package com.misaren.cleaner.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OnlineConfig {
    /**
     * None of these fields is checked for null, so callers must handle null lists and beans until
     * the setters have run.
     */
    private long stime;
    private List<AdenabledBean> adenabled;
    private List<SearchplBean> searchpl;

    private BslctBean bslct;
    private DefbslctBean defbslct;
    private FloatlabelBean floatlabel;
    private WifilctBean wifilct;

    public final List<AdenabledBean> getAdenabled() {
        return this.adenabled;
    }

    public final BslctBean getBslct() {
        return this.bslct;
    }

    public final DefbslctBean getDefbslct() {
        return this.defbslct;
    }

    public final FloatlabelBean getFloatlabel() {
        return this.floatlabel;
    }

    public final List<SearchplBean> getSearchpl() {
        return this.searchpl;
    }

    public final long getStime() {
        return this.stime;
    }

    public final WifilctBean getWifilct() {
        return this.wifilct;
    }

    public final void setAdenabled(List<AdenabledBean> adenabled) {
        this.adenabled = adenabled;
    }

    public final void setBslct(BslctBean bslct) {
        this.bslct = bslct;
    }

    public final void setDefbslct(DefbslctBean defbslct) {
        this.defbslct = defbslct;
    }

    public final void setFloatlabel(FloatlabelBean floatlabel) {
        this.floatlabel = floatlabel;
    }

    public final void setSearchpl(List<SearchplBean> searchpl) {
        this.searchpl = searchpl;
    }

    public final void setStime(long stime) {
        this.stime = stime;
    }

    public final void setWifilct(WifilctBean wifilct) {
            this.wifilct = wifilct;
    }

    /**
     * Each instance is a row of the Room table Adenableds. The private fields map to columns
     * through these getters and setters, so renaming a field or an accessor changes the table
     * schema.
     */
    @Entity(tableName = "Adenableds")
    public static final class AdenabledBean {
        private int appid;
        private int enabled;
        /**
         * With autoGenerate false, Room does not assign this key, so each row needs its id set
         * before insert. A new object left at the default 0 uses 0 as its key.
         */
        @PrimaryKey(autoGenerate = false)
        private int id;
        private int num;
        /**
         * Both start as empty strings, and their setters reject null, so they are never null.
         */
        private String name = "";
        private String pinyin = "";

        public final int getAppid() {
            return appid;
        }

        public final int getEnabled() {
            return enabled;
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final int getNum() {
            return num;
        }

        public final String getPinyin() {
            return pinyin;
        }

        public final void setAppid(int appid) {
            this.appid = appid;
        }

        public final void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public final void setId(int id) {
            this.id = id;
        }

        /**
         * Throws on null rather than storing it.
         */
        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            this.name = name;
        }

        public final void setNum(int num) {
            this.num = num;
        }

        public final void setPinyin(String pinyin) {
            Intrinsics.checkNotNullParameter(pinyin, "<set-?>");
            this.pinyin = pinyin;
        }
    }

    public static final class SearchplBean {
        private int appid;
        private int id;
        private String name = "";
        private String pinyin = "";
        private String url = "";

        public final int getAppid() {
            return appid;
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final String getPinyin() {
            return pinyin;
        }

        public final String getUrl() {
            return url;
        }

        public final void setAppid(int appid) {
            this.appid = appid;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            this.name = name;
        }

        public final void setPinyin(String pinyin) {
            Intrinsics.checkNotNullParameter(pinyin, "<set-?>");
            this.pinyin = pinyin;
        }

        public final void setUrl(String url) {
            Intrinsics.checkNotNullParameter(url, "<set-?>");
            this.url = url;
        }
    }

    /**
     * The constructor sets all four strings to empty. These setters have no null check, so any of
     * the fields can later become null even though it starts empty.
     */
    public static final class BslctBean {
        private String durl;
        private String pkg;
        private String urlawaken;
        private String hash;

        public BslctBean() {
            durl = "";
            pkg = "";
            urlawaken = "";
            hash = "";
        }

        public final String getDurl() {
            return durl;
        }

        public final String getHash() {
            return hash;
        }

        public final String getPkg() {
            return pkg;
        }

        public final String getUrlawaken() {
            return urlawaken;
        }

        /**
         * Accepts null unchecked, unlike the matching setter in DefbslctBean and WifilctBean.
         */
        public final void setDurl(String durl) {
            this.durl = durl;
        }

        public final void setHash(String hash) {
            this.hash = hash;
        }

        public final void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public final void setUrlawaken(String urlawaken) {
            this.urlawaken = urlawaken;
        }
    }

    /**
     * Has the same four fields and empty defaults as BslctBean, but every setter here throws on
     * null, so the fields always hold a string.
     */
    public static final class DefbslctBean {
        private String durl;
        private String pkg;
        private String urlawaken;
        private String hash;

        public DefbslctBean() {
            durl = "";
            pkg = "";
            urlawaken = "";
            hash = "";
        }

        public final String getDurl() {
            return durl;
        }

        public final String getHash() {
            return hash;
        }

        public final String getPkg() {
            return pkg;
        }

        public final String getUrlawaken() {
            return urlawaken;
        }

        public final void setDurl(String durl) {
            Intrinsics.checkNotNullParameter(durl, "<set-?>");
            this.durl = durl;
        }

        public final void setHash(String hash) {
            Intrinsics.checkNotNullParameter(hash, "<set-?>");
            this.hash = hash;
        }

        public final void setPkg(String pkg) {
            Intrinsics.checkNotNullParameter(pkg, "<set-?>");
            this.pkg = pkg;
        }

        public final void setUrlawaken(String urlawaken) {
            Intrinsics.checkNotNullParameter(urlawaken, "<set-?>");
            this.urlawaken = urlawaken;
        }

    }

    /**
     * Only pinyin, imageurl, title and create_time get empty defaults. con and url are not
     * initialized, so they stay null until set, and their setters accept null.
     */
    public static final class FloatlabelBean {
        private int appid;
        private String con;
        private int id;
        private String imageurl;
        private String pinyin;
        private int sstate;
        private String title;
        private String url;
        private String create_time;


        /**
         * Only these four fields get empty defaults; the int fields start at 0.
         */
        public FloatlabelBean() {
            pinyin = "";
            imageurl = "";
            title = "";
            create_time = "";
        }

        public final int getAppid() {
            return appid;
        }

        public final String getCon() {
            return con;
        }

        public final String getCreate_time() {
            return create_time;
        }

        public final int getId() {
            return id;
        }

        public final String getImageurl() {
            return imageurl;
        }

        public final String getPinyin() {
            return pinyin;
        }

        public final int getSstate() {
            return sstate;
        }

        public final String getTitle() {
            return title;
        }

        public final String getUrl() {
            return url;
        }

        public final void setAppid(int appid) {
            this.appid = appid;
        }

        /**
         * This setter has no null check, so con can be set back to null.
         */
        public final void setCon(String con) {
            this.con = con;
        }

        public final void setCreate_time(String create_time) {
            Intrinsics.checkNotNullParameter(create_time, "<set-?>");
            this.create_time = create_time;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImageurl(String imageurl) {
            Intrinsics.checkNotNullParameter(imageurl, "<set-?>");
            this.imageurl = imageurl;
        }

        public final void setPinyin(String pinyin) {
            Intrinsics.checkNotNullParameter(pinyin, "<set-?>");
            this.pinyin = pinyin;
        }

        public final void setSstate(int sstate) {
            this.sstate = sstate;
        }

        public final void setTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            this.title = title;
        }

        /**
         * This setter has no null check, so url may stay or become null.
         */
        public final void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same shape as DefbslctBean: four strings start empty, and every setter throws on
     * null.
     */
    public static final class WifilctBean {
        private String durl;
        private String pkg;
        private String urlawaken;
        private String hash;

        public WifilctBean() {
            durl = "";
            pkg = "";
            urlawaken = "";
            hash = "";
        }

        public final String getDurl() {
            return durl;
        }

        public final String getHash() {
            return hash;
        }

        public final String getPkg() {
            return pkg;
        }

        public final String getUrlawaken() {
            return urlawaken;
        }

        /**
         * Throws on null, so durl always holds a string.
         */
        public final void setDurl(String durl) {
            Intrinsics.checkNotNullParameter(durl, "<set-?>");
            this.durl = durl;
        }

        public final void setHash(String hash) {
            Intrinsics.checkNotNullParameter(hash, "<set-?>");
            this.hash = hash;
        }

        public final void setPkg(String pkg) {
            Intrinsics.checkNotNullParameter(pkg, "<set-?>");
            this.pkg = pkg;
        }

        public final void setUrlawaken(String urlawaken) {
            Intrinsics.checkNotNullParameter(urlawaken, "<set-?>");
            this.urlawaken = urlawaken;
        }

    }
}
