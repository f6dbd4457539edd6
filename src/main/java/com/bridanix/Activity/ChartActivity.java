/*
 * Lists the declared results of one market, using the RecordListActivity template with the market
 * id taken from the "MarketId" extra.
 */
package com.bridanix.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.WinningNumberAdapterRoulette;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;

/**
 * The declared results of the market whose id is the "MarketId" extra, newest first.
 */
public class ChartActivity extends RecordListActivity {

    @Override
    int layout() {
        return R.layout.activity_chart;
    }

    @Override
    String title() {
        return "Market Chart";
    }

    @Override
    Call<DataResponse> request(ApiConfig apiConfig) {
        // The market id comes from the starting intent, not from the member.
        return apiConfig.getMarketChart(getIntent().getStringExtra("MarketId"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(DataResponse body) {
        // Returning null for an empty chart makes the base class show noListText.
        return isEmpty(body.getMarketChart()) ? null : new WinningNumberAdapterRoulette(body.getMarketChart(), this);
    }
}
