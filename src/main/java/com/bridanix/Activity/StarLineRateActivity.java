/*
 * Lists the star line game rates through the RecordListActivity template; the request does not
 * depend on the member.
 */
package com.bridanix.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.StarLineRateAdapter;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;

/**
 * The rates of the star line games.
 */
public class StarLineRateActivity extends RecordListActivity {

    @Override
    int layout() {
        return R.layout.activity_star_line_rate;
    }

    @Override
    String title() {
        return getString(R.string.star_game_rate);
    }

    @Override
    Call<DataResponse> request(ApiConfig apiConfig) {
        // The only request here that takes no member or market id.
        return apiConfig.getStarLineRate();
    }

    @Override
    RecyclerView.Adapter<?> adapter(DataResponse body) {
        // Null for a reply without rates, so the empty-list text appears.
        return isEmpty(body.getStarLineRateModels()) ? null : new StarLineRateAdapter(this, body.getStarLineRateModels());
    }
}
