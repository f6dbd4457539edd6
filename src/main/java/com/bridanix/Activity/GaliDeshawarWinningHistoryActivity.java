/*
 * Lists the member's gali deshawar wins through the RecordListActivity template, using the same
 * row adapter as the bid history.
 */
package com.bridanix.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.TransectionHistoryAdapter;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;

/**
 * The member's wins on the gali deshawar markets.
 */
public class GaliDeshawarWinningHistoryActivity extends RecordListActivity {

    @Override
    int layout() {
        return R.layout.activity_gali_deshawar_winning_history;
    }

    @Override
    String title() {
        return getString(R.string.gali_winning);
    }

    @Override
    Call<DataResponse> request(ApiConfig apiConfig) {
        // memberId is read from preferences by the base class before the call.
        return apiConfig.getGaliWinningHistory(memberId);
    }

    @Override
    RecyclerView.Adapter<?> adapter(DataResponse body) {
        // Returns null when the reply has no rows, so noListText is shown.
        return isEmpty(body.getTransectionHistoryList()) ? null : new TransectionHistoryAdapter(this, body.getTransectionHistoryList());
    }
}
