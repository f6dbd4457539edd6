/*
 * Room keeps one row here that holds the whole market list as a single JSON text, through
 * ListConverters.
 */
package com.bridanix.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bridanix.Mvvm.Models.MarketListModel;

import java.util.List;

/**
 * The latest market list. The key is fixed, so an insert replaces the one row that readers take
 * as row 0.
 */
@Entity(tableName = "market_details_list")
public class MarketDetailsListTable {

    /**
     * No code here sets id, so every new object keeps the int default 0, and the REPLACE insert in
     * AppDao overwrites that same row.
     */
    @PrimaryKey
    public int id;

    /**
     * Room matches this field to the constructor parameter and getter of the same name, so
     * renaming one means renaming all three.
     */
    List<MarketListModel> marketListModels;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }
}
