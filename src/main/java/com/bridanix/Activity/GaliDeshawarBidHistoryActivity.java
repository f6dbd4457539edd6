/*
 * Lists the member's gali deshawar bets through the RecordListActivity template, one
 * TransectionHistoryAdapter row per record.
 */
package com.bridanix.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.TransectionHistoryAdapter;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;

/**
 * The member's bets on the gali deshawar markets.
 */
public class GaliDeshawarBidHistoryActivity extends RecordListActivity {

    @Override
    int layout() {
        return R.layout.activity_gali_deshawar_bid_history;
    }

    @Override
    String title() {
        return getString(R.string.gali_bid);
    }

    @Override
    Call<DataResponse> request(ApiConfig apiConfig) {
        // memberId is set by the base class before this request is built.
        return apiConfig.getGaliBidHistory(memberId);
    }

    @Override
    RecyclerView.Adapter<?> adapter(DataResponse body) {
        // A missing or empty list yields null, which shows the base class's empty-list text.
        return isEmpty(body.getTransectionHistoryList()) ? null : new TransectionHistoryAdapter(this, body.getTransectionHistoryList());
    }
}
