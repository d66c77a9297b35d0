/*
 * Mutable holder for one app's name, package, size value, icon and list of process entries. The
 * constructor stores its arguments as given, and each field has a plain getter and setter with no
 * checks, so any of them may be null.
 */
package com.misaren.cleaner.bean;

import android.graphics.drawable.Drawable;

import com.misaren.cleaner.process.AppInfo;

import java.util.List;

public class AppRamInfo {
    private String name;
    private String pkg;
    /**
     * Boxed Float, so it can be null; unboxing a null size to a float throws NullPointerException.
     */
    private Float size;
    private Drawable logo;
    /**
     * Stored by reference, so changes made through the caller's list show up here too.
     */
    private List<AppInfo> appProcessList;

    public AppRamInfo(String name, String pkg, Float size, Drawable logo, List<AppInfo> appProcessList) {
        this.name = name;
        this.pkg = pkg;
        this.size = size;
        this.logo = logo;
        this.appProcessList = appProcessList;
    }

    public List<AppInfo> getAppProcessList() {
        return this.appProcessList;
    }

    public Drawable getLogo() {
        return this.logo;
    }

    public String getName() {
        return this.name;
    }

    public String getPkg() {
        return this.pkg;
    }

    public Float getSize() {
        return this.size;
    }

    public void setAppProcessList(List<AppInfo> appProcessList) {
        this.appProcessList = appProcessList;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSize(Float size) {
        this.size = size;
    }
}
