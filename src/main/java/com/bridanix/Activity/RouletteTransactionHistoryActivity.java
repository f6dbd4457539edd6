/*
 * Shows the member's roulette transaction history, fetched with getRouletteHistory, in a list, and
 * keeps the toolbar wallet balance up to date. onCreate reads the member id from the
 * "CustomerDetails" preferences. init then sets up the toolbar and starts the history request,
 * whose callback either fills the RecyclerView or shows the empty-list text. Two LiveData
 * observers form a chain: profile details from DataViewModel are written into Room through
 * RoomViewModel, and the Room profile-list observer copies the first stored balance into
 * HomePageActivity.wallet_amt and the toolbar.
 */
package com.bridanix.Activity;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.bridanix.AdapterClasses.RouletteTransactionHistoryAdapter;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.Mvvm.Models.RouletteTransactionHistoryModel;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouletteTransactionHistoryActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced as a whole by the server's list on a successful response;
     * records are never appended to it.
     */
    List<RouletteTransactionHistoryModel> list = new ArrayList<>();
    TextView toolbarTitle;
    /**
     * The toolbar's balance, assigned by init().
     */
    public TextView wallet_balanceToolbar;
    RouletteTransactionHistoryAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    TextView noListTextRulette;
    //ViewModel
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    //Shared Preferences
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roulette_transaction_history);
        SharedPreferences preferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // If no CustomerId is stored, the default "" is passed to the history request unchanged.
        memberId = preferences.getString("CustomerId", "");
        // init() must run before the two observer setups, because it assigns roomViewModel, which
        // both of them use.
        init();
        mutablelivedata();
        roomdatabase();
    }

    /**
     * Gets a RoomViewModel scoped to this activity, binds the toolbar views, and installs the
     * toolbar as the action bar with a back arrow and its own title text. It ends by starting the
     * asynchronous history request.
     */
    private void init() {
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        noListTextRulette = findViewById(R.id.noListTextRulette);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        // The default action-bar title is hidden so that only the custom toolbarTitle text
        // appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = toolbar.findViewById(R.id.toolbarTitle);
        mTitle.setText(getString(R.string.wheel_his));

        // Must be assigned before the request starts, because the response callback sets this
        // view's layout manager and adapter.
        recyclerView = findViewById(R.id.roulette_transection_history_recyclerView);
        getHistoryRouletteGame();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they touch views
     * directly. A non-2xx response does nothing at all: no toast, and the list stays as it was. A
     * 2xx response whose status is not "success" (compared ignoring case) only shows a toast.
     */
    private void getHistoryRouletteGame() {
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getRouletteHistory(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        list = response.body().getRouletteTransactionHistoryModels();
                        // With three records, a new layout manager and adapter are built and the
                        // empty-list text is hidden. With zero records, only the empty-list text
                        // is shown and the RecyclerView keeps whatever it had.
                        if (list.size() != 0) {
                            llm = new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(llm);
                            adapter = new RouletteTransactionHistoryAdapter(list, getApplicationContext());
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            noListTextRulette.setVisibility(View.GONE);
                        } else {
                            noListTextRulette.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(RouletteTransactionHistoryActivity.this, "No Any Transaction", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Runs on network or conversion failure; the user only sees a toast and the list
                // is left untouched.
                Toast.makeText(RouletteTransactionHistoryActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        }); //end retfrofit
    }

    /**
     * Each non-empty emission of profile details is wrapped into one ProfileDetailListTable and
     * inserted through roomViewModel, which init must already have assigned. Null or empty
     * emissions are ignored.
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
     * Takes the balance from the first stored row's first ProfileDetailsModal. It writes it into
     * the static HomePageActivity.wallet_amt, which other screens read, and then into this
     * toolbar. An empty outer list is skipped, but the inner list has no guard, so it must hold at
     * least one entry.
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
