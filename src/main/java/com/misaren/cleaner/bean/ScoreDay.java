/*
 * Room entity for the ScoreDay table, one row per recorded score with a second deal_score value
 * and a time string. Room assigns the row id when a row is inserted.
 */
package com.misaren.cleaner.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.misaren.cleaner.utils.CleanerUtils;

@Entity(tableName = "ScoreDay")
public final class ScoreDay {

    /**
     * Every new instance starts with the current time from CleanerUtils. Rows that Room loads
     * later get the stored time through setTime after construction.
     */
    public ScoreDay() {
        this.time = CleanerUtils.INSTANCE.currentTime();
    }

    /**
     * Kept as a boxed Integer so a fresh object has a null id, which Room treats as unset and
     * replaces with a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private Integer score;
    private Integer deal_score;
    private String time;

    public final Integer getDeal_score() {
        return deal_score;
    }

    public final Integer getId() {
        return id;
    }

    public final Integer getScore() {
        return score;
    }

    public final String getTime() {
        return time;
    }

    public final void setDeal_score(Integer deal_score) {
        this.deal_score = deal_score;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setScore(Integer score) {
        this.score = score;
    }

    public final void setTime(String time) {
        this.time = time;
    }
}
