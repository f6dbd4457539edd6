/*
 * Lists the member's star line bets through the RecordListActivity template, with its own row
 * adapter.
 */
package com.bridanix.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.StarLineTransactionHistoryAdapter;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;

/**
 * The member's star line bets.
 */
public class StarLineTransectionHistoryAcitvity extends RecordListActivity {

    @Override
    int layout() {
        return R.layout.activity_star_line_transection_history_acitvity;
    }

    @Override
    String title() {
        return "Star Line History";
    }

    @Override
    Call<DataResponse> request(ApiConfig apiConfig) {
        // The member id comes from the base class, which reads it in onCreate before getList.
        return apiConfig.getStarLineHistory(memberId);
    }

    @Override
    RecyclerView.Adapter<?> adapter(DataResponse body) {
        // This adapter takes the list first and the context second, unlike the other history
        // adapters.
        return isEmpty(body.getStarLineTransactionHistory()) ? null : new StarLineTransactionHistoryAdapter(body.getStarLineTransactionHistory(), this);
    }
}
