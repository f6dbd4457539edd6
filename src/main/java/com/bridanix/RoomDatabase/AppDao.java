/*
 * Room generates the code for these methods. Each insert writes one row, replacing any row with
 * the same key. Each query returns LiveData that Room runs again, and delivers again, after every
 * change to its table.
 */
package com.bridanix.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfileDetailList(ProfileDetailListTable table);

    @Query("SELECT * FROM profile_detail_list")
    LiveData<List<ProfileDetailListTable>> getProfileDetailList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMarketDetailList(MarketDetailsListTable table);

    @Query("SELECT * FROM market_details_list")
    LiveData<List<MarketDetailsListTable>> getMarketDetailList();
}
