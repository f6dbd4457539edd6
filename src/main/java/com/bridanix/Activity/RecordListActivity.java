/*
 * Template for a screen with the toolbar and one list filled by a single API call. A subclass
 * supplies the layout, title, request and adapter. onCreate sets the layout, finds the views,
 * reads the member id and then calls getList, whose callback installs the subclass's adapter or
 * shows R.id.noListText. Every subclass layout must contain R.id.toolbar, R.id.list_chart and
 * R.id.noListText.
 */
package com.bridanix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A screen with the toolbar and one list that a single API call fills: a chart, a history or the
 * rates. R.id.noListText shows when the list is empty.
 */
public abstract class RecordListActivity extends AppCompatActivity {
    /**
     * Read before getList, so request() can use it.
     */
    String memberId;
    RecyclerView recyclerView;
    TextView noListText;
    ProgressBar progressBar;

    /**
     * Content layout; it must hold the views looked up in onCreate.
     */
    abstract int layout();

    /**
     * Text placed in the toolbar's title view.
     */
    abstract String title();

    /**
     * Builds the call from the Retrofit service; it is enqueued once per getList.
     */
    abstract Call<DataResponse> request(ApiConfig apiConfig);

    /** The rows of the reply, or null when it has none. */
    abstract RecyclerView.Adapter<?> adapter(DataResponse body);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below.
        setContentView(layout());
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(title());
        ((TextView) toolbar.findViewById(R.id.wallet_balanceToolbar)).setText(HomePageActivity.wallet_amt);
        recyclerView = findViewById(R.id.list_chart);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noListText = findViewById(R.id.noListText);
        progressBar = new ProgressBar(this);
        // Runs last, after the list and the empty-list text exist for the callback to use.
        getList();
    }

    void getList() {
        // The dialog is hidden in both callbacks.
        progressBar.showDialog();
        request(AppConfig.getRetrofit().create(ApiConfig.class)).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                // An HTTP error status leaves the list and the empty-list text unchanged.
                if (response.isSuccessful()) {
                    // Any status other than "success" is treated like an empty reply.
                    RecyclerView.Adapter<?> adapter = response.body().getStatus().equalsIgnoreCase("success") ? adapter(response.body()) : null;
                    recyclerView.setAdapter(adapter);
                    // The empty-list text shows for a null adapter and also for an adapter with no
                    // rows.
                    noListText.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                // Uses the application context for the toast.
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Treats null and empty alike, so subclasses can return null in both cases.
     */
    static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
