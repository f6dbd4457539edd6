/*
 * Lists the roulette winning numbers returned by getWinningNumberRoulette and shows the member's
 * wallet balance in the toolbar. init binds the toolbar, then starts the request, which needs no
 * member id; its callback either fills the RecyclerView or shows the empty-list text. Profile
 * details observed from DataViewModel are stored in Room through RoomViewModel, and a second
 * observer on the Room list pushes the first balance into HomePageActivity.wallet_amt and the
 * toolbar.
 */
package com.bridanix.Activity;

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

import com.bridanix.AdapterClasses.WinningNumberAdapterRoulette;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.Mvvm.Models.WinningNumberModelRoulette;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouletteWinnigNumberHistory extends AppCompatActivity {

    /**
     * Replaced as a whole by the server's list on each successful response; it is never appended
     * to.
     */
    List<WinningNumberModelRoulette> list = new ArrayList<>();
    WinningNumberAdapterRoulette adapter;
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    TextView toolbarTitle;
    /**
     * Static, so it holds the toolbar view from whichever instance of this activity ran init most
     * recently.
     */
    public static TextView wallet_balanceToolbar;
    TextView noListTextRuWin;
    //ViewModel
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_winnig_number_history);

        // init() comes first because it assigns roomViewModel, which mutablelivedata() and
        // roomdatabase() depend on.
        init();
        mutablelivedata();
        roomdatabase();
    }

    /**
     * Assigns roomViewModel first and sets up the toolbar with a back arrow and custom title. It
     * binds recyclerView before starting the request, because the callback uses that view.
     */
    private void init() {
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        noListTextRuWin = findViewById(R.id.noListTextRuWin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        // The built-in title is turned off so only the custom toolbarTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText(getString(R.string.wheel));

        recyclerView = findViewById(R.id.winningNumberRouletteRecyclerView);
        getWinnginNumberRoulette();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The request is asynchronous; Retrofit on Android calls back on the main thread, so views are
     * updated directly. A non-2xx response is dropped silently. A 2xx response whose status is not
     * "success" (ignoring case) shows a toast and leaves the list as it was.
     */
    private void getWinnginNumberRoulette() {
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getWinningNumberRoulette();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        list = response.body().getRouletteWinningNumber();
                        // For example, five numbers give a fresh layout manager and adapter and
                        // hide the empty text. An empty list only makes the empty text visible.
                        if (list.size() != 0) {
                            llm = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(llm);
                            adapter = new WinningNumberAdapterRoulette(list, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            noListTextRuWin.setVisibility(View.GONE);
                        } else {
                            noListTextRuWin.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Toast.makeText(RouletteWinnigNumberHistory.this, "No Any Transaction", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(RouletteWinnigNumberHistory.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Non-empty profile-detail emissions are wrapped into one ProfileDetailListTable and inserted
     * through roomViewModel. Null or empty ones are skipped.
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
    }
    /**
     * Reads the balance from the first ProfileDetailsModal of the first stored row and writes it
     * to the shared HomePageActivity.wallet_amt, then to the toolbar. The inner list is not
     * checked, so it must be non-empty.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }
}
