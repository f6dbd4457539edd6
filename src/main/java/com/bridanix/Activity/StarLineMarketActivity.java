/*
 * Lists star line markets and routes taps from the screen. The market list arrives through
 * DataViewModel's LiveData and is bound to StarLineMarketAdapter with this activity as its click
 * listener. Tapping a row with status "Active" opens StarLineCategoryActivity with that market's
 * time and status, while a "Close" row shows a toast. Four text links open the bid history,
 * winning history, rate and chart screens. The wallet balance takes the same path as in
 * StarLineCategoryActivity: profile details go into Room, and the Room observer writes the toolbar
 * and HomePageActivity.wallet_amt. The list field is shared: the observer replaces it and onClick
 * indexes it by row tag.
 */
package com.bridanix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.AdapterClasses.StarLineMarketAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.Mvvm.Models.StarLineMarketModel;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineMarketActivity extends AppCompatActivity implements View.OnClickListener {
    TextView toolbarTitle;
    /**
     * Static, so it refers to the view of the most recently created instance.
     */
    public static TextView wallet_balanceToolbar;
    /**
     * Starts empty so it is never null; it is replaced whole by the market observer or by
     * getGameList, never edited in place.
     */
    List<StarLineMarketModel> list = new ArrayList<>();
    StarLineMarketAdapter adapter;
    LinearLayoutManager llm;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    String status;
    TextView historyStarLineBid, starLineWinningNumberHistory, starLineRate, starlinemarket;
    private RoomViewModel roomViewModel;
    /**
     * Index of the last tapped row, read from the row's tag.
     */
    int position;
    String bettingTimeStarLine;
    String statusStarLine;

    String marketName = "StarLineGame";

    /**
     * Holds this activity and is handed to every new adapter, so row taps come back to onClick.
     */
    View.OnClickListener onClickListener;


    /**
     * init runs first because it sets roomViewModel, recyclerView and onClickListener, which the
     * observers use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_market);
        init();
        mutablelivedata();
        roomdatabase();

    }


    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Star Line Market");
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        onClickListener = this;
        progressBar = new ProgressBar(this);
        recyclerView = findViewById(R.id.starLineMarketRecyclerView);
        starlinemarket = findViewById(R.id.starlinemarket);
        historyStarLineBid = findViewById(R.id.historyStarLineBid);
        starLineWinningNumberHistory = findViewById(R.id.starLineWinningNumberHistory);
        starLineRate = findViewById(R.id.starLineRate);
        historyStarLineBid.setOnClickListener(this);
        starLineWinningNumberHistory.setOnClickListener(this);
        starLineRate.setOnClickListener(this);
        starlinemarket.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }


    /**
     * Binds the market list from a direct server call the same way the LiveData observer does: the
     * dialog is hidden on any response, and the adapter is rebuilt only when the status equals
     * "success" ignoring case.
     */
    private void getGameList() {
        progressBar.showDialog();
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getStarLineMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getStarLineMarketList();
                        llm = new LinearLayoutManager(getApplicationContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new StarLineMarketAdapter(getApplicationContext(), list, onClickListener);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View view) {

        // A tap whose view id is startLineTopLayout is treated as a market row; the other four ids
        // are the fixed links set up in init().
        if (view.getId() == R.id.startLineTopLayout) {
            // Market rows carry their list position as the view tag
            position = (int) view.getTag();
            // String.valueOf is used here, so a null time or status turns into the text "null"
            // rather than a null extra.
            bettingTimeStarLine = String.valueOf(list.get(position).getMarket_time());
            statusStarLine = String.valueOf(list.get(position).getActive_status());
            // Only "Active" (any case) opens the category screen and "Close" shows a toast; any
            // other status does nothing.
            if (list.get(position).getActive_status().equalsIgnoreCase("Active")) {
                Intent intent = new Intent(StarLineMarketActivity.this, StarLineCategoryActivity.class);
                // StarLineCategoryActivity reads these two keys in its onCreate.
                intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
                intent.putExtra("statusStarLine", statusStarLine);
                startActivity(intent);
            } else if (list.get(position).getActive_status().equalsIgnoreCase("Close")) {
                Toast.makeText(getApplicationContext(), "Betting Open Coming Soon Please Wait", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.historyStarLineBid) {
            startActivity(new Intent(StarLineMarketActivity.this, StarLineTransectionHistoryAcitvity.class));
        } else if (view.getId() == R.id.starLineWinningNumberHistory) {
            startActivity(new Intent(StarLineMarketActivity.this, StarLineWinningHistoryActivity.class));
        } else if (view.getId() == R.id.starLineRate) {
            startActivity(new Intent(StarLineMarketActivity.this, StarLineRateActivity.class));
        } else if (view.getId() == R.id.starlinemarket) {
            startActivity(new Intent(StarLineMarketActivity.this, StarLineChartActivity.class));
        }
    }


    /**
     * Taking the adapter off the list stops the countdowns of its rows.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.setAdapter(null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Attaches two observers to the same DataViewModel: one stores profile details in Room and the
     * other binds the market list.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(this, new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
        // A null or empty list leaves the previous list and adapter in place. Otherwise the list
        // field is replaced and a new adapter is set, so the row tags used in onClick match this
        // list.
        mainViewModel.getstarlinemarketlist().observe(this, new Observer<List<StarLineMarketModel>>() {
            @Override
            public void onChanged(List<StarLineMarketModel> starLineMarketModels) {
                if (starLineMarketModels != null && starLineMarketModels.size() > 0) {
                    list = starLineMarketModels;
                    llm = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(llm);
                    adapter = new StarLineMarketAdapter(getApplicationContext(), list, onClickListener);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Same path as in StarLineCategoryActivity: the first profile of the first
                    // stored row supplies the balance, which is also kept in the static
                    // HomePageActivity.wallet_amt.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }
}
