/*
 * Serves the stored profile and market lists to screens as LiveData read straight from the Room
 * DAO, and hands each insert to one static single-thread executor, so writes leave the calling
 * thread and run one after another in call order. The DAO is fetched once, in the constructor,
 * from the database singleton for the given Application.
 */
package com.bridanix.RoomDatabase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stored profile and market lists. Inserts run on a background thread, since screens call
 * them from the main thread.
 */
public class RoomViewModel extends AndroidViewModel {
    /**
     * Static and single-threaded, so inserts from every instance of this view model share one
     * queue and never run at the same time.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    AppDao appDao;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        appDao = AppDatabase.getInstance(application).appDao();
    }

    public void InsertProfileDetailList(ProfileDetailListTable table) {
        executor.execute(() -> appDao.insertProfileDetailList(table));
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        return appDao.getProfileDetailList();
    }

    public void InsertMarketDetailListTable(MarketDetailsListTable table) {
        executor.execute(() -> appDao.insertMarketDetailList(table));
    }

    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        return appDao.getMarketDetailList();
    }
}
