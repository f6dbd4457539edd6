/*
 * Lists the member's star line wins through the RecordListActivity template, using
 * TransectionHistoryAdapter for the rows.
 */
package com.bridanix.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.TransectionHistoryAdapter;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;

/**
 * The member's star line wins.
 */
public class StarLineWinningHistoryActivity extends RecordListActivity {

    @Override
    int layout() {
        return R.layout.activity_star_line_winning_history;
    }

    @Override
    String title() {
        return "Star Line Winning History";
    }

    @Override
    Call<DataResponse> request(ApiConfig apiConfig) {
        // memberId is set by the base class before this call.
        return apiConfig.getStarLineWinningHistory(memberId);
    }

    @Override
    RecyclerView.Adapter<?> adapter(DataResponse body) {
        // Null when the reply has no rows, so the base class shows noListText.
        return isEmpty(body.getTransectionHistoryList()) ? null : new TransectionHistoryAdapter(this, body.getTransectionHistoryList());
    }
}
