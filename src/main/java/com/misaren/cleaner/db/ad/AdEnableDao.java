package com.misaren.cleaner.db.ad;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.misaren.cleaner.bean.OnlineConfig;

import java.util.List;

/**
 * The ad slots of the last fetched config (table Adenableds).
 */
@Dao
public interface AdEnableDao {
    /** A slot fetched again replaces the stored one with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OnlineConfig.AdenabledBean bean);

    /**
     * Every stored slot, with no set order; an empty table gives an empty list.
     */
    @Query("SELECT * FROM Adenableds")
    List<OnlineConfig.AdenabledBean> getAll();
}
