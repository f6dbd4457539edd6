/*
 * Lets the customer pick a date range and fetch their winning transactions for it. init wires the
 * views, sets both date fields to today in yyyy-MM-dd form and attaches listeners. onClick opens a
 * date picker for either field or, for the show button, calls getListWinningHistory. That method
 * reads the two date texts, sends them with memberId through Retrofit and fills the RecyclerView
 * with the returned list, or shows a no-transactions message. Three check rows toggle the
 * visibility of the main layout and the date layout and play a short sound.
 */
package com.bridanix.NavigationPackage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class WinningHistoryFrgment extends Fragment implements  View.OnClickListener{
    TextView txt,dateFrom, dateTo;
    LinearLayout txt_layout;
    RecyclerView recyclerView;
    TransectionHistoryAdapter adapter;
    TransectionHistoryModel model;
    LinearLayoutManager llm;
    /**
     * Today's date parts, recomputed each time a picker opens and used only as the picker's
     * starting value.
     */
    int year,month,dayOfMonth;
    /**
     * dateFromString and dateToString hold the texts sent with the last request; status holds the
     * last reply's status.
     */
    String status,getCurrentDate, memberId, dateToString ="", dateFromString ="";
    ProgressBar progressBar;
    AppCompatButton showBidHistoryBtn;
    /**
     * Starts empty and is replaced by the list from each successful reply.
     */
    List<TransectionHistoryModel> list = new ArrayList<>();
    LinearLayout linearcheck1,linearcheck2,linearcheck3,layoutdate,linearlayoutmain;
    RelativeLayout layout_2;
    MediaPlayer mediaPlayer;
    View view;
    public WinningHistoryFrgment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_winning_history_frgment, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Empty string when no customer id was stored.
        memberId = sp.getString("CustomerId", "");
        init();
        return view;
    }

    private void init() {
        // Sets the static flag on HomePageActivity to false whenever this screen builds its views.
        HomePageActivity.isHomeFragment=false;

        progressBar = new ProgressBar(getActivity());
        dateFrom = view.findViewById(R.id.dateFrom);
        dateTo = view.findViewById(R.id.dateTo);
        layout_2 = view.findViewById(R.id.layout);
        showBidHistoryBtn = view.findViewById(R.id.showBidHistoryBtn);
        recyclerView= view.findViewById(R.id.bidHistoryRecycler);
        txt = view.findViewById(R.id.txt);
        linearlayoutmain = view.findViewById(R.id.linearlayoutmain);
        linearcheck1 = view.findViewById(R.id.linearcheck1);
        linearcheck2 = view.findViewById(R.id.linearcheck2);
        linearcheck3 = view.findViewById(R.id.linearcheck3);
        layoutdate = view.findViewById(R.id.layoutdate);

        showBidHistoryBtn.setOnClickListener(this);
        dateFrom.setOnClickListener(this);
        dateTo.setOnClickListener(this);

        // SimpleDateFormat uses the device's default time zone, so the text is the local date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        getCurrentDate = sdf.format(new Date());

        // Both ends default to today, so a request sent without picking asks with today as both
        // from and to.
        dateTo.setText(getCurrentDate);
        dateFrom.setText(getCurrentDate);

        // An empty listener makes this layout clickable, so its taps are consumed and don't reach
        // views underneath.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        linearcheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two layouts flip independently: if main is VISIBLE and date is GONE, one tap
                // gives main GONE and date VISIBLE; if both start in the same state they hide or
                // show together.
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

                // Each tap creates a new player that releases itself when the clip ends.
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
        // Same toggle and sound as linearcheck1.
        linearcheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Same behaviour again, so any of the three rows switches the two layouts.
        linearcheck3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    }




    private void getListWinningHistory() {
        // Dates are read from the TextViews at request time, so whatever the default or the picker
        // wrote is sent as is.
        dateToString = dateTo.getText().toString().trim();;
        dateFromString = dateFrom.getText().toString().trim();
        // Hidden in every reply branch below and in onFailure.
        progressBar.showDialog();
        Retrofit retrofit = AppConfig.getRetrofit();
        ApiConfig apiConfig = retrofit.create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.GetWinningTransactionDetails(memberId,dateFromString,dateToString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response)
            {
                // A reply that comes after the user has left has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccessful())
                {
                    // Hidden before the body is read, so the dialog closes even when the status is
                    // not success.
                    progressBar.hideDiaolg();
                     status = response.body().getStatus();
                    if(status.equalsIgnoreCase("success"))
                    {
                        // A new layout manager and adapter are built on every successful reply
                        // rather than reusing the old ones.
                        list = response.body().getTransectionHistoryList();
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter = new TransectionHistoryAdapter(getContext(),list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        txt.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Any status other than success, compared without case, clears the list
                        // and shows the empty-state text, even right after an earlier successful
                        // fetch.
                        recyclerView.setAdapter(null);
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Non-2xx replies only close the dialog; the list and message keep their
                    // previous state.
                    progressBar.hideDiaolg();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t)
            {
                // Same guard as onResponse, since a detached fragment has no context for the
                // toast.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dateFrom){
            // The picker always opens on today's date, not on the date already shown in the field.
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth =c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based, hence the +1; the parts are joined without
                    // zero padding, so month index 2 and day 7 give year-3-7.
                    dateFrom.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                }
            },year,month,dayOfMonth);
            datePickerDialog.show();
        }
        else if (v.getId()==R.id.dateTo){

            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth =c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Written in the same format as dateFrom.
                    dateTo.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                }
            },year,month,dayOfMonth);
            datePickerDialog.show();
        }
        else if (v.getId() == R.id.showBidHistoryBtn){
            // Fetches using whatever dates both fields show at this moment.
            getListWinningHistory();
        }
    }
}
