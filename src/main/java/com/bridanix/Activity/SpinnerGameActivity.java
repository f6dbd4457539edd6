/*
 * Shows a ten-sector lucky wheel that turns only to the result the server reports, and offers a
 * button that opens ReplaceActivity. onCreate runs init for the toolbar, button and roomViewModel,
 * then registers the profile-to-Room and Room-to-toolbar balance observers. Next it binds and
 * fills the wheel and finally requests the result, whose number is used directly as the sector
 * index to spin to. The wallet balance flows from DataViewModel into Room, then into
 * HomePageActivity.wallet_amt and the static toolbar view.
 */
package com.bridanix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinnerGameActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout layoutGame;
    LuckyWheelView luckyWheelView;
    AppCompatButton btnPlayNow;
    ImageView imgSpinne;
    private int degree = 0, degreeOld = 0;
    private static final float HALF_SECTOR = 4.864865F;
    private static final Random RANDOM = new Random();
    /**
     * Wheel sectors in display order; a position in this list is the target index passed to the
     * wheel when it spins.
     */
    List<LuckyItem> data = new ArrayList<>();
    TextView toolbarTitle, starlinemarket;
    /**
     * Static, so it refers to the toolbar view of whichever instance ran init last.
     */
    public static TextView wallet_balanceToolbar;
    ProgressBar progressBar;
    //ViewModel
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner_game);

        // init() must precede the observer setup because it assigns roomViewModel.
        init();
        mutablelivedata();
        roomdatabase();

        luckyWheelView = findViewById(R.id.luckyWheel);
        // Touch is disabled so the user cannot turn the wheel; it moves only when a server result
        // arrives.
        luckyWheelView.setTouchEnabled(false);
        // Must run after luckyWheelView is bound, because setData calls into it.
        setData();

        // Started after the sectors are set, so the index in the response refers to a filled
        // wheel.
        getRouletteResult();

    }

    /**
     * Binds the toolbar and its balance and title views, creates roomViewModel, and registers this
     * activity as the Play Now button's click listener. It also installs the toolbar as the action
     * bar with a back arrow and hides the default title.
     */
    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Roulette Game");

        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(this);
        btnPlayNow = findViewById(R.id.btnPlayNow);
        btnPlayNow.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Adds ten sectors labelled "0" to "9" in index order, alternating between two colours
     * starting at index 0, so even labels share one colour and odd labels the other. Each call
     * appends to data, so a second call would leave twenty sectors. It finishes by handing the
     * list to the wheel and setting its round count to 5.
     */
    public void setData() {
        LuckyItem luckyItem = new LuckyItem();
        luckyItem.topText = "0";
        luckyItem.color = "#24A529";
        data.add(luckyItem);

        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "1";
        luckyItem1.color = "#F44336";
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "2";
        luckyItem2.color = "#24A529";
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "3";
        luckyItem3.color = "#F44336";
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "4";
        luckyItem4.color = "#24A529";
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "5";
        luckyItem5.color = "#F44336";
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "6";
        luckyItem6.color = "#24A529";
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "7";
        luckyItem7.color = "#F44336";
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "8";
        luckyItem8.color = "#24A529";
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "9";
        luckyItem9.color = "#F44336";
        data.add(luckyItem9);

        luckyWheelView.setData(data);
        luckyWheelView.setRound(5);
    }


    /**
     * Non-empty profile-detail emissions become one ProfileDetailListTable inserted through
     * roomViewModel. Null or empty emissions are ignored.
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
     * Copies the first stored row's first balance into HomePageActivity.wallet_amt and the
     * toolbar. Only the outer list is checked for emptiness; the inner one must hold an entry.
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

    @Override
    public void onClick(View view) {
        // Only btnPlayNow is registered with this listener. It opens ReplaceActivity with the
        // string extra "typeId" set to "8".
        if (view.getId() == R.id.btnPlayNow) {
                Intent intent = new Intent(this, ReplaceActivity.class);
                intent.putExtra("typeId", "8");
                startActivity(intent);
        }
    }

    /**
     * Runs asynchronously, with callbacks on the main thread. Only a 2xx response with status
     * "success" (ignoring case) spins the wheel; anything else does nothing. The winning value is
     * parsed with Integer.parseInt, so non-numeric text throws NumberFormatException. Because each
     * sector's label equals its index, a value of "7" spins to index 7, the sector labelled "7".
     */
    private void getRouletteResult() {
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).GetRoulettBet();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {

                    int targetIndex = Integer.parseInt(response.body().getRoulettwinningbat());

                    luckyWheelView.startLuckyWheelWithTargetIndex(targetIndex);
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
