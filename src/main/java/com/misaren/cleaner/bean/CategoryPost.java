/*
 * Plain mutable holder for a list of posts and three int time fields: maxTime, minTime and vTime.
 */
package com.misaren.cleaner.bean;

import java.util.List;

public final class CategoryPost {
    /**
     * With no constructor to set them, the three ints start at 0 and posts starts as null. Callers
     * must set posts before iterating it.
     */
    private int maxTime;
    private int minTime;
    private List<PostsBean> posts;
    private int vTime;

    public final int getMaxTime() {
        return this.maxTime;
    }

    public final int getMinTime() {
        return this.minTime;
    }

    public final List<PostsBean> getPosts() {
        return this.posts;
    }

    public final int getvTime() {
        return this.vTime;
    }

    public final void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public final void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public final void setPosts(List<PostsBean> posts) {
        this.posts = posts;
    }

    public final void setvTime(int vTime) {
        this.vTime = vTime;
    }
}
