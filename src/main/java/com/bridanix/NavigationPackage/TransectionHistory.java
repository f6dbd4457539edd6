/*
 * Lists the customer's transaction history. onCreateView reads the stored customer id, and init
 * builds the dialog, finds the list view and starts the request before finding the message text
 * and back button. If the Retrofit reply has a "success" status, it fills the RecyclerView with a
 * new layout manager and TransectionHistoryAdapter. Otherwise it shows a no-transactions message.
 * The back button starts HomePageActivity and plays a short sound.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransectionHistory extends Fragment {
    String memberId, status;
    View view;
    TransectionHistoryModel model;
    TransectionHistoryAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, by the list from the reply.
     */
    List<TransectionHistoryModel> list = new ArrayList<>();
    RecyclerView recyclerView;
    LinearLayoutManager llm;
    ProgressBar progressBar;
    ImageView backImg;
    TextView txt;
    RelativeLayout layout_2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_transection_history, container, false);
        // The customer id falls back to an empty string when none is stored.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        init();
        return view;
    }


    private void init() {
        HomePageActivity.isHomeFragment=false;
        // The dialog must exist before getListTransactionHistory runs, because that method shows
        // it at once.
        progressBar = new ProgressBar(getActivity());

        recyclerView = view.findViewById(R.id.transectionHistoryRecycler);
        // The request starts before txt and layout_2 are found. Retrofit on Android delivers the
        // reply on the main thread after init returns, so txt is set by the time onResponse uses
        // it.
        getListTransactionHistory();
        txt = view.findViewById(R.id.txt_history);
        layout_2 = view.findViewById(R.id.layout);

        // Swallows clicks so they don't reach views underneath
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backImg = view.findViewById(R.id.backImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                startActivity(intent);
                // Each tap makes a local player that releases itself when its sound completes.
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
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

    private void getListTransactionHistory() {
        progressBar.showDialog();
        ApiConfig config = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = config.GetTransactionHistory(memberId);

        call.enqueue(new Callback<DataResponse>() {

            @Override

            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The dialog is hidden first, for every reply whether or not it succeeded.
                progressBar.hideDiaolg();
                // A non-2xx reply leaves the list empty and shows no message.
                if (response.isSuccessful()) {
                    status = response.body().getStatus();

                    // The status is compared ignoring case; any other value shows the
                    // no-transactions text.
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getTransectionHistoryList();

                        // A new layout manager and adapter are built on each reply, so the view
                        // shows only the latest list.
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);

                        adapter = new TransectionHistoryAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        txt.setText("No Any Transactions");
                        txt.setVisibility(View.VISIBLE);
                    }


                }


            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();

            }
        });

    }
}
