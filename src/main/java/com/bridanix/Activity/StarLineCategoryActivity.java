/*
 * Shows four star line game tiles and opens ReplaceActivity with the ids of the tapped tile, along
 * with the betting time passed in by the launching screen. onCreate reads two intent extras, wires
 * the views and then attaches two observers in a chain. Profile details from DataViewModel are
 * written into Room through RoomViewModel, and the Room LiveData then puts the wallet balance into
 * the toolbar and into HomePageActivity.wallet_amt. Separately, the game number list is fetched
 * from the server and stored through GameNumberList's static setter.
 */
package com.bridanix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.GameListModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;
import com.bridanix.Utility.GameNumberList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineCategoryActivity extends AppCompatActivity implements View.OnClickListener {

    TextView toolbarTitle;
    /**
     * The toolbar's balance, assigned by init().
     */
    public TextView wallet_balanceToolbar;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;

    LinearLayout imgSingleDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna;



    List<GameListModel> list;
    TextView starlinemarket;
    String marketopentime;
    String marketclosetime;
    /**
     * Fixed value sent as the "status" extra with every tile tap.
     */
    String status = "starLineMarket";
    String bettingTimeStarLine, bettingStatusStartLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_category);
        Intent intent = getIntent();
        // StarLineMarketActivity puts both extras from the tapped market row; getStringExtra gives
        // null for a missing key, and that null is passed on as is.
        bettingTimeStarLine = intent.getStringExtra("bettingTimeStarLine");
        bettingStatusStartLine = intent.getStringExtra("statusStarLine");
        // Must run before the observers are attached, since it creates roomViewModel, which both
        // observer methods use.
        init();
        mutablelivedata();
        roomdatabase();
        getGameNumbers();
    }

    public void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Star Line Game");
        // Scoped to this activity, so it stays the same instance across observer callbacks for the
        // activity's lifetime.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = new ProgressBar(this);
        imgSingleDigit = findViewById(R.id.imgstarLineSingelDigite);
        imgSinglePanna = findViewById(R.id.imgstarLineSinglePana);
        imgDoublePanna = findViewById(R.id.imgstarLineDoublePana);
        imgTriplePanna = findViewById(R.id.imgstarLineTriplePana);
        // Must follow the findViewById calls above, because find() sets listeners on those four
        // fields and would hit null before them.
        find();


    }

    public void find() {
        imgSingleDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);

    }

    /**
     * Each tile maps to a fixed set of typeId, gameId and gameChoiceId strings; for example, the
     * single digit tile sends "3", "1" and "1". The shared extras below are added only after one
     * of the four branches matches.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(StarLineCategoryActivity.this, ReplaceActivity.class);

        if (view.getId() == R.id.imgstarLineSingelDigite) {
            intent.putExtra("typeId", "3");
            intent.putExtra("gameId", "1");
            intent.putExtra("gameChoiceId", "1");
        } else if (view.getId() == R.id.imgstarLineSinglePana) {
            intent.putExtra("typeId", "5");
            intent.putExtra("gameId", "3");
            intent.putExtra("gameChoiceId", "");
        } else if (view.getId() == R.id.imgstarLineDoublePana) {
            intent.putExtra("typeId", "6");
            intent.putExtra("gameId", "4");
            intent.putExtra("gameChoiceId", "4");
        } else if (view.getId() == R.id.imgstarLineTriplePana) {
            intent.putExtra("typeId", "7");
            intent.putExtra("gameId", "5");
            intent.putExtra("gameChoiceId", "5");
        } else {
            // A view with any other id returns here, so no activity is started.
            return;
        }
        // These extras are the same for every tile: the fixed status, the betting time received in
        // onCreate, the literal "Null" placeholders and the market open and close time fields.
        intent.putExtra("status", status);
        intent.putExtra("bettingTimeStarLine", bettingTimeStarLine);
        intent.putExtra("marketId", "Null");
        intent.putExtra("marketName", "Null");
        intent.putExtra("marketOpenTime", marketopentime);
        intent.putExtra("marketCloseTime", marketclosetime);
        intent.putExtra("marketStatus", "Null");
        startActivity(intent);

    }

    /**
     * Enqueues the request, so results arrive later in the callbacks, which run on the main thread
     * on Android. Only a successful HTTP response with status "success" (any case) stores the
     * number list. A successful response with another status shows a toast, and an unsuccessful
     * HTTP response does nothing.
     */
    public void getGameNumbers() {

        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        GameNumberList.setGameNumberList(response.body().getNumberList());
                    } else {
                        Toast.makeText(getApplicationContext(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Conneciton Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Each non-empty profile list is wrapped as one ProfileDetailListTable and inserted into Room.
     * That insert is what makes the observer in roomdatabase() fire and refresh the toolbar
     * balance.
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

    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(this, new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Takes the balance from the first profile of the first stored row and keeps
                    // it in the static HomePageActivity.wallet_amt, which other classes can read.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

}
