/*
 * Records a version code together with a time string taken from CleanerUtils.dateUtil.getDateTime.
 */
package com.misaren.cleaner.bean;

import com.misaren.cleaner.utils.CleanerUtils;

public class AppUpdateRecord {
    /**
     * The field initializers run first, and then both constructors overwrite both fields. With the
     * one-argument constructor, getDateTime runs twice and the second result is kept.
     */
    private String time = CleanerUtils.dateUtil.getDateTime();
    private int version_code = 41;

    public AppUpdateRecord(int version_code) {
        this.version_code = version_code;
        this.time = CleanerUtils.dateUtil.getDateTime();
    }

    public String getTime() {
        return this.time;
    }

    public int getVersion_code() {
        return this.version_code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public AppUpdateRecord(int version_code, String time) {
        this.version_code = version_code;
        this.time = time;
    }
}
