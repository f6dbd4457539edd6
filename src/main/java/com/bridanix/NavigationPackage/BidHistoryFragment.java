/*
 * Shows one member's bid history between two dates the user picks. The member id comes from the
 * CustomerDetails shared preferences. Both date fields start at today in yyyy-MM-dd, can be
 * changed through date pickers, and are read when the show button is tapped. That tap sends a
 * Retrofit request whose successful reply fills the RecyclerView through
 * TransectionHistoryAdapter. Three toggle rows show or hide the list and date panels, and most
 * taps play a short sound.
 */
package com.bridanix.NavigationPackage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AdapterClasses.TransectionHistoryAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.TransectionHistoryModel;
import com.bridanix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The fragment itself is the click listener for both date fields and the show button, and onClick
 * tells them apart by view id.
 */
public class BidHistoryFragment extends Fragment implements View.OnClickListener {

    View view;
    TextView dateFrom, dateTo, txt;
    /**
     * These hold today's date as the pickers' starting selection and are overwritten each time a
     * picker opens. Inside onDateSet they are shadowed by the listener's own parameters.
     */
    int month, dayOfMonth, year;
    AppCompatButton showBidHistoryBtn;
    RecyclerView recyclerView;
    TransectionHistoryAdapter adapter;
    /**
     * Replaced wholesale by the server's list after each successful reply. The adapter is created
     * only there, so this initial empty list is never bound to it.
     */
    List<TransectionHistoryModel> list = new ArrayList<>();
    LinearLayoutManager llm;
    ProgressBar progressBar;
    /**
     * status keeps the status text of the last successful HTTP reply. getCurrentDate holds the
     * date string that init wrote into both fields.
     */
    String status, memberId, getCurrentDate;
    LinearLayout txt_layout, linearlayoutmain, linearcheck1, linearcheck2, linearcheck3, layoutdate;
TransectionHistoryModel model;


    /**
     * The shared player that init creates for taps on layout_2. Every other sound uses a player of
     * its own.
     */
    android.media.MediaPlayer mediaPlayer;
    RelativeLayout layout_2;

    ImageView backImg;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_bid_history, container, false);
        // getActivity() is non-null while onCreateView runs. A missing CustomerId gives an empty
        // string, which is still sent as is in the request.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        // init must come after inflation, because every view lookup in it runs on the view field.
        init();

        // The host must be an AppCompatActivity with a support action bar set, or the cast or the
        // hide call throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().hide();

        backImg = view.findViewById(R.id.backImg);
        // A static flag on HomePageActivity; it is cleared here as well as in init.
        HomePageActivity.isHomeFragment = false;
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts HomePageActivity through a new intent with default flags rather than
                // popping this fragment.
                Intent i = new Intent(getActivity(), HomePageActivity.class);
                startActivity(i);
                // Each tap creates a new player of its own and releases it when playback completes.
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }
        });
        return view;
    }

    /**
     * Looks up views, wires the listeners, seeds both date fields with today's date and creates
     * the shared player. It relies on the view field already holding the inflated layout.
     */
    private void init() {
        HomePageActivity.isHomeFragment = false;
        progressBar = new ProgressBar(getActivity());
        dateFrom = view.findViewById(R.id.dateFrom);
        dateTo = view.findViewById(R.id.dateTo);
        layout_2 = view.findViewById(R.id.layout);
        showBidHistoryBtn = view.findViewById(R.id.showBidHistoryBtn);
        recyclerView = view.findViewById(R.id.bidHistoryRecycler);
        txt = view.findViewById(R.id.txt);
        txt_layout = view.findViewById(R.id.txt_layout);
        linearlayoutmain = view.findViewById(R.id.linearlayoutmain);
        linearcheck1 = view.findViewById(R.id.linearcheck1);
        linearcheck2 = view.findViewById(R.id.linearcheck2);
        linearcheck3 = view.findViewById(R.id.linearcheck3);
        layoutdate = view.findViewById(R.id.layoutdate);
        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);

        // SimpleDateFormat uses the device's default time zone, so this is the local date,
        // zero-padded (month 3 is written 03).
        getCurrentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dateTo.setText(getCurrentDate);
        dateFrom.setText(getCurrentDate);
        // MediaPlayer.create returns null when the player cannot be made, hence the null check
        // below. Calling start while the player is still playing has no effect, and after it
        // finishes start plays the sound again from the beginning.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        Log.d("MediaPlayer", "Sound started");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MediaPlayer", "Error: " + e.getMessage());
                }
            }
        });

        // All three check rows run the same toggle. It flips linearlayoutmain and layoutdate
        // independently, so panels that start with the same visibility stay in step, and panels
        // that start different swap on each tap.
        linearcheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linearlayoutmain.getVisibility() == View.VISIBLE) {
                    linearlayoutmain.setVisibility(View.GONE);
                } else {
                    linearlayoutmain.setVisibility(View.VISIBLE);
                }

                if (layoutdate.getVisibility() == View.VISIBLE) {
                    layoutdate.setVisibility(View.GONE);
                } else {
                    layoutdate.setVisibility(View.VISIBLE);
                }

                // A new player for each tap, released on completion, so rapid taps can play
                // overlapping sounds.
                android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });


        // Same toggle as linearcheck1; a tap on any of the three rows acts on the same two shared
        // panels.
        linearcheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linearlayoutmain.getVisibility() == View.VISIBLE) {
                    linearlayoutmain.setVisibility(View.GONE);
                } else {
                    linearlayoutmain.setVisibility(View.VISIBLE);
                }

                if (layoutdate.getVisibility() == View.VISIBLE) {
                    layoutdate.setVisibility(View.GONE);
                } else {
                    layoutdate.setVisibility(View.VISIBLE);
                }

                android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });

        // Third copy of the same toggle and per-tap sound, so a change to the toggle must be made
        // in all three listeners.
        linearcheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linearlayoutmain.getVisibility() == View.VISIBLE) {
                    linearlayoutmain.setVisibility(View.GONE);
                } else {
                    linearlayoutmain.setVisibility(View.VISIBLE);
                }

                if (layoutdate.getVisibility() == View.VISIBLE) {
                    layoutdate.setVisibility(View.GONE);
                } else {
                    layoutdate.setVisibility(View.VISIBLE);
                }

                android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dateFrom) {
            // The picker opens at today's date every time, not at the date currently shown in the
            // field.
            final Calendar cldr = Calendar.getInstance();
            year = cldr.get(Calendar.YEAR);
            month = cldr.get(Calendar.MONTH);
            dayOfMonth = cldr.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // The picker's month is zero-based, hence the +1. Month and day are not
                    // zero-padded, so month index 2 and day 5 give year-3-5 instead of the
                    // year-03-05 form set by init, and this text is sent to the server unchanged.
                    dateFrom.setText(year + "-" + (month + 1) + "-" + dayOfMonth);


                }
            }, year, month, dayOfMonth);
            picker.show();

        } else if (v.getId() == R.id.dateTo) {
            final Calendar cldr = Calendar.getInstance();
            year = cldr.get(Calendar.YEAR);
            month = cldr.get(Calendar.MONTH);
            dayOfMonth = cldr.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    // Same format as dateFrom. The two dates go to the server as entered, in
                    // whatever order the user chose.
                    dateTo.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

                }
            }, year, month, dayOfMonth);
            picker.show();
        } else if (v.getId() == R.id.showBidHistoryBtn) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(),R.raw.succes_sound);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            // The request starts right after start is called, without waiting for the sound to
            // finish.
            getListBidHistory();
        }
    }

    /**
     * The player that init() made for the sound layout goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            // Only the shared player is released here; the per-tap players release themselves when
            // playback completes.
            mediaPlayer.release();
        }
    }

    /**
     * Hold the trimmed field text used by the latest request; only getListBidHistory writes them.
     */
    String dateToString = "", dateFromString = "";

   private void getListBidHistory() {
        dateToString = dateTo.getText().toString().trim();
        dateFromString = dateFrom.getText().toString().trim();
        // The dialog is shown before the call is queued and is hidden in the callback once a reply
        // or failure arrives while the fragment is still added.
        progressBar.showDialog();
        Retrofit retrofit = AppConfig.getRetrofit();
        // A new ApiConfig proxy is built for each request from the Retrofit instance that
        // AppConfig provides.
        ApiConfig apiConfig = retrofit.create(ApiConfig.class);
        // The arguments go in the order member id, from date, to date, matching the field reads
        // above.
        Call<DataResponse> call = apiConfig.getBidHistory(memberId, dateFromString, dateToString);
        // On Android, Retrofit runs enqueue off the main thread and delivers both callbacks on the
        // main thread, so views can be updated directly inside them.
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that comes after the user has left has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                // Expects a non-null body with a non-null status whenever the HTTP call succeeds.
                // The dialog is hidden here, and below on an HTTP error.
                if (response.isSuccessful()) {
                    progressBar.hideDiaolg();
                    status = response.body().getStatus();
                    // The comparison ignores case, so SUCCESS or Success also count as success.
                    if (status.equalsIgnoreCase("success")) {
                        // Each success replaces the list reference and sets a fresh layout manager
                        // and adapter, so nothing is kept from earlier results.
                        list = response.body().getTransectionHistoryList();
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Only txt is hidden here; txt_layout is made visible in the other branch
                        // and is not touched on success.
                        txt.setVisibility(View.GONE);

                    } else {
                        // Removing the adapter clears the rows on screen, so results for an
                        // earlier range don't stay visible beside the message.
                        recyclerView.setAdapter(null);
                        txt.setText("No Data Found");
                        txt.setVisibility(View.VISIBLE);
                        txt_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.hideDiaolg();
                    // HTTP error codes and transport failures show the same toast text.
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // onFailure covers calls that produced no usable response, such as no connection
                // or a body that failed to convert.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
}
