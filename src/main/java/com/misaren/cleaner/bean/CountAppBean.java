/*
 * Collects show and click counts for one motion id, stamped with the app's channel and the current
 * day. The constructor reads the channel through AppUtil using the context from MyApp, so that
 * context must be available before an instance is made.
 */
package com.misaren.cleaner.bean;

import com.misaren.cleaner.MyApp;
import com.misaren.cleaner.utils.AppUtil;
import com.misaren.cleaner.utils.CleanerUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CountAppBean {
    /**
     * Parses the literal "6", so every instance starts with appid 6 until setAppid changes it.
     */
    private int appid = Integer.parseInt("6");
    private String channel;
    /**
     * id and channel_id are not set by the constructor; both stay 0 until their setters are
     * called.
     */
    private int channel_id;
    private int day;
    private int id;
    private int motion_clicks;
    private int motion_id;
    private int motion_shows;

    /**
     * Arguments come in the order id, clicks, shows. Passing clicks and shows the other way round
     * swaps the two counts without any error.
     */
    public CountAppBean(int motion_id, int motion_clicks, int motion_shows) {
        String channel = AppUtil.getChannel(MyApp.Companion.getMContext());
        // A null channel throws here instead of being stored, which keeps channel non-null;
        // setChannel enforces the same rule.
        Intrinsics.checkNotNullExpressionValue(channel, "AppUtil.getChannel(MyApp.mContext)");
        this.channel = channel;
        this.motion_clicks = motion_clicks;
        this.motion_id = motion_id;
        this.motion_shows = motion_shows;
        // Formats the current time as yyyyMMdd and parses the result. This gives an eight-digit
        // int ordered year, month, day, so a later day is always a larger number.
        this.day = Integer.parseInt(CleanerUtils.dateUtil.format(Long.valueOf(System.currentTimeMillis()), "yyyyMMdd"));
    }

    public final int getAppid() {
        return this.appid;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final int getChannel_id() {
        return this.channel_id;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMotion_clicks() {
        return this.motion_clicks;
    }

    public final int getMotion_id() {
        return this.motion_id;
    }

    public final int getMotion_shows() {
        return this.motion_shows;
    }

    public final void setAppid(int appid) {
        this.appid = appid;
    }

    public final void setChannel(String channel) {
        Intrinsics.checkNotNullParameter(channel, "<set-?>");
        this.channel = channel;
    }

    public final void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setMotion_clicks(int motion_clicks) {
        this.motion_clicks = motion_clicks;
    }

    public final void setMotion_id(int motion_id) {
        this.motion_id = motion_id;
    }

    public final void setMotion_shows(int motion_shows) {
        this.motion_shows = motion_shows;
    }
}
