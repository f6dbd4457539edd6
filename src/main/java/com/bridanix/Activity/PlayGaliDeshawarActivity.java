/*
 * Shows the Gali Deshawar markets in a RecyclerView and sends row taps to the chart or
 * game-category screens. The list reaches the screen by two paths. mutablelivedata observes
 * DataViewModel's market list and rate, and pull-to-refresh calls marketListModel, which fetches
 * the markets through Retrofit directly. Both paths replace the static marketList and build a new
 * MarketListAdapter over it. The adapter is given this activity's onClick, so row taps come back
 * here with the row position as the view tag, used as an index into marketList. init must run
 * finds first, because the observers and the refresh listener use the views it looks up.
 */
package com.bridanix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridanix.AdapterClasses.MarketListAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.MarketListModel;
import com.bridanix.Mvvm.Models.TabGameList;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayGaliDeshawarActivity extends AppCompatActivity implements View.OnClickListener {
    TextView historyGaliDeshawar, galiDeshawarWinningHistory;
    View.OnClickListener onClickListener;
    RecyclerView recycleViewGaliDwshawar;
    /**
     * Static, so the last market picked, with its name and status, stays readable from other
     * classes and across instances of this screen.
     */
    public static String marketId, marketName, marketStatus;
    public static String status;
    int position;
    ProgressBar progressBar;
    MarketListAdapter adapter;
    /**
     * Shared list that onClick indexes by row position. Each path that fills the adapter assigns
     * the same list here first, so the indexes match the rows.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static List<TabGameList> list = new ArrayList<>();
    LinearLayoutManager llm;
    DataViewModel mainViewModel;
    Intent intent;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView txt_delhirate;
    private String memberId, memberStatus;
    RelativeLayout wallet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gali_deshawar);
        init();
    }

    public void init() {
        // A method reference to onClick, stored in a field so it can be handed to each new
        // MarketListAdapter.
        onClickListener=this::onClick;
        finds();
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        memberStatus = sharedPreferences.getString("CustomerStatus", "");
        mutablelivedata();
        swaipRefreshMethod();

    }

    public void finds(){
        progressBar=new ProgressBar(this);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so these calls act on it.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle=toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.gali));

        wallet = toolbar.findViewById(R.id.wallet);
        // The wallet view inside the toolbar layout is hidden on this screen.
        wallet.setVisibility(View.GONE);
        recycleViewGaliDwshawar = findViewById(R.id.recycleViewGaliDwshawar);
        historyGaliDeshawar = findViewById(R.id.historyGaliDeshawar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        txt_delhirate = findViewById(R.id.txt_delhirate);
        historyGaliDeshawar.setOnClickListener(this);
        galiDeshawarWinningHistory = findViewById(R.id.galiDeshawarWinningHistory);
        galiDeshawarWinningHistory.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void mutablelivedata() {
        // ViewModelProviders.of(this) scopes the model to this activity, so it is kept across
        // configuration changes such as rotation.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.getdelhimarket().observe(this, new Observer<List<MarketListModel>>() {
            @Override
            public void onChanged(List<MarketListModel> marketListModels) {
                // A null or empty list leaves the previous list and adapter on screen.
                if ((marketListModels != null) && marketListModels.size() > 0) {
                    marketList = marketListModels;
                    // Defaults marketId to the first market before any row is tapped.
                    marketId = marketList.get(0).getMarketId();
                    if (marketList.size() > 0) {
                        llm = new LinearLayoutManager(getApplicationContext());
                        recycleViewGaliDwshawar.setLayoutManager(llm);
                        adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener,memberStatus);
                        recycleViewGaliDwshawar.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });


        mainViewModel.getdelhirate().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                txt_delhirate.setText(s.toString());
            }
        });
    }

    public void marketListModel() {
        // The dialog is hidden after any response, including HTTP errors, and on failure, so it
        // closes on every outcome.
        progressBar.showDialog();
        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = api.getDelhiMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // The reply's status is kept in the static status field; only "success",
                    // compared ignoring case, updates the list.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        // An empty reply keeps the list that the rows on screen index.
                        if (response.body().getMarketList().size() > 0) {
                            marketList = response.body().getMarketList();
                            marketId = marketList.get(0).getMarketId();
                            llm = new LinearLayoutManager(getApplicationContext());
                            // Unlike the observer path, a refresh also updates the rate text from
                            // the same reply.
                            txt_delhirate.setText(response.body().getDelhiRate());
                            recycleViewGaliDwshawar.setLayoutManager(llm);
                            adapter = new MarketListAdapter(getApplicationContext(), marketList, onClickListener,memberStatus);
                            recycleViewGaliDwshawar.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A status other than success shows a toast and keeps the current list.
                        Toast.makeText(getApplicationContext(), "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
            }
        });
    }

    private void swaipRefreshMethod() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; the progress dialog from marketListModel shows
                // loading instead.
                swipeRefreshLayout.setRefreshing(false);
                marketListModel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.historyGaliDeshawar) {
            startActivity(new Intent(getApplicationContext(), GaliDeshawarBidHistoryActivity.class));
        }else if (v.getId() == R.id.galiDeshawarWinningHistory) {
            startActivity(new Intent(getApplicationContext(), GaliDeshawarWinningHistoryActivity.class));
        }else if (v.getId() == R.id.img_graph) {
            // The adapter's tag must be an Integer row index; e.g. tapping the third row gives 2,
            // so marketList.get(2) supplies the id.
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position)
                    .getMarketId());
            Intent intent = new Intent(getApplicationContext(), ChartActivity.class);
            // The extra key here is "MarketId", capitalised, unlike the "marketId" key sent to
            // GameCategoriesActivity below.
            intent.putExtra("MarketId", marketId);
            startActivity(intent);
        }
        else if (v.getId() == R.id.game_list_linear_layout) {
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position)
                    .getMarketId());
            marketName = String.valueOf(marketList.get(position)
                    .getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
            // Both "active" and "Close", in any case, open the game categories with status, id and
            // name. "Betting" gets the shake below, and any other status does nothing.
            if (marketStatus.equalsIgnoreCase("active") || marketStatus.equalsIgnoreCase("Close")) {

                Intent intent = new Intent(getApplicationContext(), GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            } else if (marketStatus.equalsIgnoreCase("Betting")) {
                // Shake the row and vibrate while betting is not open yet
                View linearLayout = (View) v.getTag(R.integer.game_list_recycler_position);
                Animation shake;
                shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                linearLayout.startAnimation(shake);
                Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 500 milliseconds.
                vb.vibrate(500);
            }
        }
    }
}
