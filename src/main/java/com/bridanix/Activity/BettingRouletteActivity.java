/*
 * Lets the member bet on one roulette game with a single digit from 0 to 9 and a number of points,
 * while a countdown built from the "duration" extra runs down. The toolbar shows the game's open
 * and close times and the wallet balance kept in HomePageActivity.wallet_amt. A bet is checked on
 * the screen first, then sent with rouletteBat. On success the profile is reloaded so the wallet
 * follows, and the form is replaced by a success card whose button closes the screen. The timer is
 * started in onCreate, disables the bet button when it ends, and is cancelled in onDestroy.
 */
package com.bridanix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bet on one roulette game: a number from 0 to 9 and points, while the game's time runs down. The
 * extras are the game's "batOpenTime", "batCloseTime", "duration" (minutes) and "gamdid".
 */
public class BettingRouletteActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Digit field, points field, bet button and countdown text.
     */
    EditText roulletNumber, roulettePointEdt;
    TextView rouletteBatBtn, timerRoulette;
    /**
     * The form, which is hidden once a bet succeeds, and the success card, which is shown in its
     * place.
     */
    LinearLayout parentRouletteLayout;
    CardView successRouletteBat;
    AppCompatButton succesBtnRoulette;
    ProgressBar progressBar;
    /**
     * memberId comes from the "CustomerDetails" preferences and gameId from the "gamdid" extra;
     * both are sent with every bet.
     */
    String memberId, gameId;
    /**
     * Kept in a field only so that onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_roulette);
        // Falls back to an empty string when no member id is stored.
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        gameId = getIntent().getStringExtra("gamdid");
        progressBar = new ProgressBar(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getIntent().getStringExtra("batOpenTime") + " - " + getIntent().getStringExtra("batCloseTime"));
        ((TextView) toolbar.findViewById(R.id.wallet_balanceToolbar)).setText(HomePageActivity.wallet_amt);

        roulletNumber = findViewById(R.id.roulletNumber);
        roulettePointEdt = findViewById(R.id.roulettePointEdt);
        rouletteBatBtn = findViewById(R.id.rouletteBatBtn);
        timerRoulette = findViewById(R.id.timerRoulette);
        parentRouletteLayout = findViewById(R.id.parentRouletteLayout);
        successRouletteBat = findViewById(R.id.successRouletteBat);
        succesBtnRoulette = findViewById(R.id.succesBtnRoulette);
        // The success card starts hidden and only appears after a bet the server reports as
        // "success".
        successRouletteBat.setVisibility(View.GONE);
        rouletteBatBtn.setOnClickListener(this);
        succesBtnRoulette.setOnClickListener(this);

        // The game's minutes run down once a second, as in the star line market rows.
        countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(Long.parseLong(getIntent().getStringExtra("duration"))), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole minutes, then the seconds left over: 125000 ms gives 2 minutes and 125 %
                // 60 = 5 seconds, so "02 : 05". Minutes are not capped, so a 90-minute game starts
                // at "90 : 00".
                timerRoulette.setText(String.format(Locale.ENGLISH, "%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            @Override
            public void onFinish() {
                // Only the button is disabled; a bet already sent still gets its reply.
                timerRoulette.setText("Betting Closed");
                rouletteBatBtn.setEnabled(false);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons and tells them apart by view id.
        if (v.getId() == R.id.rouletteBatBtn) {
            placeBet();
        } else if (v.getId() == R.id.succesBtnRoulette) {
            finish();
        }
    }

    private void placeBet() {
        // Both inputs are trimmed, so spaces around the digit or the points still pass the checks
        // below.
        String number = roulletNumber.getText().toString().trim();
        String points = roulettePointEdt.getText().toString().trim();
        // The whole string must be exactly one digit, so "" and "10" both fail.
        if (!number.matches("[0-9]")) {
            roulletNumber.setError("Enter a number from 0 to 9");
        } else if (points.isEmpty() || Integer.parseInt(points) <= 0) {
            // Points must be greater than zero and, in the next check, no more than the wallet
            // balance parsed as a whole number. For example, 50 points against a wallet of "40"
            // shows the toast, and nothing is sent.
            roulettePointEdt.setError("Please enter points");
        } else if (Integer.parseInt(points) > Integer.parseInt(HomePageActivity.wallet_amt)) {
            Toast.makeText(this, "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up until either callback hides it.
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).rouletteBat(memberId, gameId, number, points).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // A reply with an HTTP error status only hides the dialog; no message is
                    // shown.
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            // Reloads the profile so that the balance in Room, and so in the
                            // toolbars, reflects the points just spent.
                            HomePageActivity.profileDetails();
                            // Swapping the form for the success card stops a second bet from this
                            // screen.
                            parentRouletteLayout.setVisibility(View.GONE);
                            successRouletteBat.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(BettingRouletteActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    progressBar.hideDiaolg();
                    Toast.makeText(BettingRouletteActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the views of a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }
}
