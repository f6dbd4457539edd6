/*
 * Shows seven game-type tiles for one market and, when a tile is tapped, opens ReplaceActivity
 * with that market's details and a pair of ids tied to the tile. The market fields come in through
 * the six-argument constructor and are also stored in the argument bundle. onCreate reads them
 * back from that bundle, so they return when the system recreates the fragment. onCreateView
 * inflates the layout, init looks up the tiles, and find makes this fragment their one click
 * listener. loadImage separately fetches the game list into list behind a progress dialog.
 */
package com.bridanix.TabFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bridanix.Activity.ReplaceActivity;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.GameListModel;
import com.bridanix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesGameFragment extends Fragment implements View.OnClickListener {
    View view;
    LinearLayout imgSingleDigit,imgJodiDigit,imgSinglePanna,imgDoublePanna,imgTriplePanna,imgHalfSangam,imgFullSangam;
    List<GameListModel> list;
    ProgressBar progressBar;
    String marketId,gameId,marketName,marketStatus,gameChoiceId,marketopentime,marketclosetime;
    /**
     * Both default to "market"; startGameActivity sends status1 as the "status" extra.
     */
    String status = "market",status1 = "market";

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the market
     * fields back from the arguments.
     */
    public CategoriesGameFragment(){ }

    /**
     * Keeps the values in fields and also in the argument bundle, under the same keys onCreate
     * reads.
     */
    public CategoriesGameFragment(String marketId, String gameId, String marketName, String marketStatus, String marketopentime, String marketclosetime) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.marketopentime = marketopentime;
        this.marketclosetime = marketclosetime;
        Bundle arguments = new Bundle();
        arguments.putString("marketId", marketId);
        arguments.putString("gameId", gameId);
        arguments.putString("marketName", marketName);
        arguments.putString("marketStatus", marketStatus);
        arguments.putString("marketopentime", marketopentime);
        arguments.putString("marketclosetime", marketclosetime);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework restores the saved arguments before onCreate, so these reads
        // return what the six-argument constructor stored.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        marketopentime = getArguments().getString("marketopentime");
        marketclosetime = getArguments().getString("marketclosetime");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_categories_game, container, false);
        // init must run after the inflate, since every lookup searches inside view.
        init();
        return view;
    }

    public void init(){
        progressBar= new ProgressBar(getActivity());
        imgSingleDigit = view.findViewById(R.id.imgSingleDigit);
        imgJodiDigit = view.findViewById(R.id.imgJodiDigit);
        imgSinglePanna = view.findViewById(R.id.imgSinglePanna);
        imgDoublePanna = view.findViewById(R.id.imgDoublePanna);
        imgTriplePanna = view.findViewById(R.id.imgTriplePanna);
        imgHalfSangam = view.findViewById(R.id.imgHalfSangam);
        imgFullSangam = view.findViewById(R.id.imgFullSangam);
        // find runs last because it needs every tile field already set.
        find();
    }

    public void find(){

        // This one listener serves all seven tiles; onClick tells them apart by view id.
        imgSingleDigit.setOnClickListener(this);
        imgJodiDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
        imgHalfSangam.setOnClickListener(this);
        imgFullSangam.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tile maps to a fixed pair; for example, the Jodi tile gives gameChoiceId "2" and
        // typeId "4". Choice ids run 1 to 7 in tile order, while type ids go 3 to 7 and then 9 and
        // 10.
        String typeId = "", gameChoiceId = "";
        if (view.getId() == R.id.imgSingleDigit) {
            gameChoiceId = "1";
            typeId = "3";
        } else if (view.getId() == R.id.imgJodiDigit) {
            gameChoiceId = "2";
            typeId = "4";
        } else if (view.getId() == R.id.imgSinglePanna) {
            gameChoiceId = "3";
            typeId = "5";
        } else if (view.getId() == R.id.imgDoublePanna) {
            gameChoiceId = "4";
            typeId = "6";
        } else if (view.getId() == R.id.imgTriplePanna) {
            gameChoiceId = "5";
            typeId = "7";
        } else if (view.getId() == R.id.imgHalfSangam) {
            gameChoiceId = "6";
            typeId = "9";
        } else if (view.getId() == R.id.imgFullSangam) {
            gameChoiceId = "7";
            typeId = "10";
        }
        // A click from any other view leaves both ids empty, so no activity starts.
        if (!typeId.isEmpty() && !gameChoiceId.isEmpty()) {
            startGameActivity(typeId, gameChoiceId);
        }
    }

    /**
     * Packs the stored market fields and the chosen ids into extras; gameicon is sent empty, and
     * the open and close times use the keys marketOpenTime and marketCloseTime, which differ from
     * the bundle keys.
     */
    private void startGameActivity(String typeId, String gameChoiceId) {
        Intent intent = new Intent(getActivity(), ReplaceActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("marketId", marketId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("gameChoiceId", gameChoiceId);
        intent.putExtra("gameicon", "");
        intent.putExtra("marketName", marketName);
        intent.putExtra("marketOpenTime", marketopentime);
        intent.putExtra("marketCloseTime", marketclosetime);
        intent.putExtra("marketStatus", marketStatus);
        intent.putExtra("status", status1); // Pass the status
        startActivity(intent);
    }

    /**
     * Shows the dialog first, then sends the request asynchronously; Retrofit on Android runs the
     * callbacks later on the main thread.
     */
    public void loadImage(){
        progressBar.showDialog();
        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = api.getGameDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that comes after the user has left has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                // For an HTTP success the dialog is hidden and the body's status decides:
                // "success", compared ignoring case, stores the game list in list, and anything
                // else shows a toast.
                if (response.isSuccessful()){
                    progressBar.hideDiaolg();
                    if(response.body().getStatus().equalsIgnoreCase("success")){
                        list = response.body().getGameList();

                    }
                    else{
                        Toast.makeText(getActivity(),"Game Not Available",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Same attachment check as onResponse, made before getActivity() is used for the
                // toast.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(),"Netwrok Connection Failure",Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });


    }
}
