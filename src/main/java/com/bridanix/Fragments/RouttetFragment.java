/*
 * Lists the roulette games fetched from the server and routes taps: an Active game opens the
 * betting screen with its timing and id, a Close game shows a wait message, and two links open
 * history screens. It also keeps the toolbar wallet balance current. Profile details from
 * DataViewModel are stored in Room through RoomViewModel, and Room's observed list then sets
 * HomePageActivity.wallet_amt and the toolbar text. onCreateView runs init first, because both
 * observers need the roomViewModel and the wallet view that init sets up.
 */
package com.bridanix.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.BettingRouletteActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.RouletteTransactionHistoryActivity;
import com.bridanix.Activity.RouletteWinnigNumberHistory;
import com.bridanix.AdapterClasses.RouttetGameAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.Mvvm.Models.RouttetGameModel;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouttetFragment extends Fragment implements View.OnClickListener {

    View view;
    RecyclerView recyclerView;
    RouttetGameAdapter adapter;
    LinearLayoutManager llm;
    ProgressBar progressBar;
    String status;
    /**
     * Starts empty and is replaced by the server list; onClick indexes into it using the tapped
     * row's tag.
     */
    List<RouttetGameModel> list=new ArrayList<>();
    int position;
    String batOpenTime,batCloseTime,duration;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    /**
     * Static, so it is shared by all instances; each onCreateView points it at this fragment's
     * toolbar view.
     */
    public static TextView wallet_balanceToolbar;
    TextView toolbarTitle;
    /**
     * Holds this fragment, because inside the anonymous Callback `this` means the callback, yet
     * the adapter needs the fragment as its click listener.
     */
    View.OnClickListener onClickListener;
    TextView historyRouletteBid,rouletteWinningNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_routtet, container, false);
        init();
        mutablelivedata();
        roomdatabase();

        return view;
    }

    public void init(){
        Toolbar toolbar=view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow hands off to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
        wallet_balanceToolbar=toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle=toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Roulette Game");

        roomViewModel= ViewModelProviders.of(this).get(RoomViewModel.class);
        onClickListener=this;
        progressBar=new ProgressBar(getActivity());

        recyclerView=view.findViewById(R.id.routtetRecyclerView);
        historyRouletteBid=view.findViewById(R.id.historyRouletteBid);
        rouletteWinningNumber=view.findViewById(R.id.rouletteWinningNumber);
        historyRouletteBid.setOnClickListener(this);
        rouletteWinningNumber.setOnClickListener(this);
        // The fetch starts inside init, so every newly created view asks for the list again.
        getGameList();
    }
    private void getGameList(){
        progressBar.showDialog();
        Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class).getRouttetGameList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that comes after the user has left has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                progressBar.hideDiaolg();
                if(response.isSuccessful()){
                    status=response.body().getStatus();
                    // On success the list is replaced and a new layout manager and adapter are
                    // built each time, so no old adapter state is kept.
                    if(status.equalsIgnoreCase("success")){
                        list=response.body().getRouttetGameList();
                        llm = new LinearLayoutManager(getContext());
                        recyclerView.setLayoutManager(llm);
                        adapter=new RouttetGameAdapter(getContext(),list,onClickListener);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    else {
                        Toast.makeText(getContext(),"List Can't Fetch",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.routtetTopLayout){
            // Expects the tapped row's tag to be an Integer index into list; the values are turned
            // into strings because they are passed as string extras.
            position= (Integer) v.getTag();
            batOpenTime= String.valueOf(list.get(position).getGameOpenTime());
            batCloseTime= String.valueOf(list.get(position).getGameCloseTime());
            duration= String.valueOf(list.get(position).getDuration());
            String gameId=String.valueOf(list.get(position).getGameid());

            // The status is compared without regard to case; a status matching none of the three
            // branches does nothing.
            if (list.get(position).getGameActiveStatus().equalsIgnoreCase("Active")){
                Intent intent=new Intent(getActivity(), BettingRouletteActivity.class);
                intent.putExtra("batOpenTime",batOpenTime);
                intent.putExtra("batCloseTime",batCloseTime);
                intent.putExtra("duration",duration);
                // The game id is passed under the key "gamdid", so the receiving screen must read
                // that exact key.
                intent.putExtra("gamdid",gameId);
                startActivity(intent);
            }
          else if (list.get(position).getGameActiveStatus().equalsIgnoreCase("Close")){
              Toast.makeText(getContext(),"Betting Open Coming Soon Please Wait",Toast.LENGTH_LONG).show();
            }
            else if(list.get(position).getGameActiveStatus().equalsIgnoreCase("Removed")){
                // removed games are ignored
            }
        }
        else if(v.getId()==R.id.rouletteWinningNumber){
            startActivity(new Intent(getActivity(),RouletteWinnigNumberHistory.class));
        }
        else if(v.getId()==R.id.historyRouletteBid){
            startActivity(new Intent(getActivity(),RouletteTransactionHistoryActivity.class));
        }
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Null or empty emissions are skipped; each non-empty list is wrapped in one table
                // row and inserted.
                if(profileDetailsModals!=null&&profileDetailsModals.size()>0){
                    ProfileDetailListTable tableClass=new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(tableClass);
                }
            }
        });
    }

    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if(profileDetailListTables!=null&&profileDetailListTables.size()>0){
                    // Takes the wallet balance of the first profile in the first stored row, keeps
                    // it in the static HomePageActivity.wallet_amt and shows it in the toolbar.
                    HomePageActivity.wallet_amt=profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

}
