/*
 * getInstance builds the database once and gives every caller the same object, whose appDao holds
 * the inserts and queries. ListConverters lets Room store the tables' list fields as text.
 */
package com.bridanix.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.TypeConverters;

/**
 * The app's Room database: the latest profile and market lists, kept for the screens to observe.
 */
@Database(entities = {ProfileDetailListTable.class, MarketDetailsListTable.class}, version = 1, exportSchema = false)
@TypeConverters(ListConverters.class)
public abstract class AppDatabase extends androidx.room.RoomDatabase {
    private static AppDatabase instance;

    public abstract AppDao appDao();

    // synchronized stops two threads from each building their own instance.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the database from holding on to the calling Activity.
            // The builder does not allow main-thread queries, so Room rejects inserts run on the
            // main thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "bridanix.db").build();
        }
        return instance;
    }
}
