/*
 * Collects a bet amount for each number in a grid of editable cells, keeps a running total as the
 * user types, and sends all filled cells as one request. onCreateView reads the member id from
 * shared preferences and the market id from the host activity's intent, then sets up the
 * view-model observers. It also builds a five-column grid from GameCategoriesActivity.countingList
 * and passes this fragment to the adapter as its TextWatcher. Pressing continue runs jantaribet,
 * which compares the total with HomePageActivity.wallet_amt. getLotties then reads each cell
 * through the static jantariViewmodels list, applies the minimum bet from the admin details, and
 * posts the JSON.
 */
package com.bridanix.TabFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AdapterClasses.JantariAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.JantariViewmodel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;
import com.bridanix.Utility.JsonDeserializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JantariFragment extends Fragment implements View.OnClickListener, TextWatcher {
    View view;
    CardView crad_view;
    AppCompatButton success_btn;
    RecyclerView countingRecycler;
    GridLayoutManager gridLayoutManager;
    JantariAdapter adapter;
    TextView btn_continitue,jan_total_amt;
    List<String> countingList = new ArrayList<>();
    /**
     * Static, so every instance shares it; getLotties expects each entry to give one view holding
     * listCounting and one holding jan_enumber.
     */
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();
    String marketId,gameId,marketName,marketStatus,memberId;
    TextWatcher textWatcher;
    /**
     * previousvalue holds a cell's text from before an edit so onTextChanged can subtract it;
     * minimumbettingamount stays 0 until admin details arrive, which lets any amount pass.
     */
    int previousvalue,totalamount=0,minimumbettingamount = 0;
    EditText txtlottryamount;
    JsonArray jsonArray;
    /**
     * Created once per fragment, so each later submit replaces the properties set by the one
     * before.
     */
    JsonObject jsonObject = new JsonObject();
    ProgressBar progressBar;
    /**
     * Sent as GameName in every request.
     */
    String game_name = "Jodi Bat";
    private RoomViewModel roomViewModel;
    DataViewModel mainViewModel;



    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public JantariFragment() {
    }

    /**
     * Stores the values both in fields and in the argument bundle that onCreate reads back.
     */
    public JantariFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        Bundle arguments = new Bundle();
        arguments.putString("marketId", marketId);
        arguments.putString("gameId", gameId);
        arguments.putString("marketName", marketName);
        arguments.putString("marketStatus", marketStatus);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_jantari, container, false);

        // A missing preference gives an empty member id; the market id from the activity's intent
        // replaces the one onCreate restored from the arguments.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        marketId = getActivity().getIntent().getStringExtra("marketId");
        // The adapter gets this fragment as its watcher, so cell edits arrive in beforeTextChanged
        // and onTextChanged.
        textWatcher=this;
        init();
        btn_continitue.setOnClickListener(this);
        // Both observer setups use roomViewModel, so they must run after init has set it.
        mutablelivedata();
        roomdatabase();




        gridLayoutManager=new GridLayoutManager(getContext(),5);
        countingRecycler.setLayoutManager(gridLayoutManager);
        // The grid's rows come from the static GameCategoriesActivity.countingList, not from this
        // fragment's own countingList field.
        adapter=new JantariAdapter(getContext(), GameCategoriesActivity.countingList,textWatcher);
        countingRecycler.setAdapter(adapter);

        return view;
    }

    public void init(){

        // Scoped to the activity, so other fragments of the same activity share this instance.
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        countingRecycler = view.findViewById(R.id.countingRecycler);
        btn_continitue = view.findViewById(R.id.btn_continitue);
        jan_total_amt = view.findViewById(R.id.jan_total_amt);
        crad_view = view.findViewById(R.id.jantari_card_view_success);
        success_btn = view.findViewById(R.id.sucess_jantari_game_btn);
    }

    public void mutablelivedata(){
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);

        // The observer's owner is the activity, so it stays registered for the activity's
        // lifetime; each non-empty profile list is saved to Room.
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals!=null && profileDetailsModals.size()>0) {

                    ProfileDetailListTable profileDetailListTable=new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);

                }

            }
        });

        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if(adminDetaisModels!=null && adminDetaisModels.size()>0){
                    try {
                        // Only the first admin record counts; a value that does not parse keeps
                        // the previous minimum.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                    }
                    catch (Exception e){

                    }
                }
            }
        });
    }

    public void roomdatabase(){

        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {

                if(profileDetailListTables!=null && profileDetailListTables.size()>0){

                    // Publishes the first stored profile's wallet balance through the static
                    // HomePageActivity.wallet_amt, which jantaribet reads.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the cell's old value before the edit; an empty cell counts as 0.
        if (!s.toString().isEmpty()) {
            previousvalue = Integer.parseInt(s.toString());
        } else {
            previousvalue = 0;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String s1 = s.toString().isEmpty() ? "0" : s.toString();
        // Example: a cell going from 20 to 250 sets previousvalue to 20, so total becomes total -
        // 20 + 250, and each edit moves the total by exactly its difference.
        totalamount = totalamount - previousvalue + Integer.parseInt(s1);
        jan_total_amt.setText(String.valueOf(totalamount));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_continitue) {
            jantaribet();
        }
    }

    /**
     * Builds one JSON entry per non-empty cell, holding the cell's number and its raw amount text;
     * empty cells add nothing.
     */
    public void getLotties(){
        jsonArray=new JsonArray();
      int flag=0;
        int invalid=0;
      for(int i=0;i<jantariViewmodels.size();i++)
      {
          JsonObject jsonObject1=new JsonObject();
          // Both views come from the stored list entry, not from this fragment's layout.
          TextView listCount=(TextView)jantariViewmodels.get(i).getViewtext().findViewById(R.id.listCounting);
          txtlottryamount=(EditText)jantariViewmodels.get(i).getViewetxt().findViewById(R.id.jan_enumber);

          if(txtlottryamount.getText().toString().isEmpty()){

          }
          else {
              jsonObject1.addProperty("LottryNumber", listCount.getText().toString());
              jsonObject1.addProperty("Lottryamount", txtlottryamount.getText().toString());
              // If either text fails to parse, the minimum check is skipped but the entry is still
              // added.
              try {
                  int amount = Integer.parseInt(txtlottryamount.getText().toString());
                  int number = Integer.parseInt(listCount.getText().toString());
                  // Any amount under the minimum blocks the whole submit; invalid keeps the last
                  // such number, so if cells 5 and 12 are both too low, the toast names 12.
                  if(amount<minimumbettingamount){
                      flag = 1;
                      invalid = number;
                  }
              }
              catch (Exception e){

              }

              jsonArray.add(jsonObject1);
          }
      }
      if(flag==1){
          Toast.makeText(getActivity(),"Enter Minimum Betting "+minimumbettingamount + " For Number "+invalid,Toast.LENGTH_LONG).show();
      }
      else {
          // The total sent is the one kept by the text watcher, not a sum of the entries just
          // built.
          jsonObject.add("Lottries", jsonArray);
          jsonObject.addProperty("Memberid", memberId);
          jsonObject.addProperty("MarketId", marketId);
          jsonObject.addProperty("GameId",gameId);
          jsonObject.addProperty("status","Active");
          jsonObject.addProperty("MarketName",marketName);
          jsonObject.addProperty("GameName",game_name);
          jsonObject.addProperty("totalLotteriesAmount", totalamount);

          // The API receives this string form rather than the JsonObject itself.
          String jsonToSend = JsonDeserializer.serializeJson(jsonObject);



          progressBar.showDialog();
          ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
          Call<DataResponse> call = api.setJantariBettingDetails(jsonToSend);
          call.enqueue(new Callback<DataResponse>() {
              @Override
              public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                  // A reply that comes after the user has left has no screen to answer.
                  if (!isAdded()) {
                      return;
                  }
                  // Only an HTTP success with status "success" shows the success card; "closed"
                  // shows a toast, and any other status only hides the dialog.
                  if (response.isSuccessful()) {
                      progressBar.hideDiaolg();
                      String status = response.body().getStatus();
                      if (status.equalsIgnoreCase("success")) {
                          // Registers the view-model observers again after a successful bet.
                          mutablelivedata();
                          Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();

                            crad_view.setVisibility(View.VISIBLE);

                              // The card's button hides the card and finishes the host activity,
                              // which closes the betting screen.
                              success_btn.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      // Hide the CardView when the button is clicked
                                      crad_view.setVisibility(View.GONE);
                                      getActivity().finish();
                                  }
                              });



                      }else  if (status.equalsIgnoreCase("closed")|status.equalsIgnoreCase("closed")) {
                          Toast.makeText(getContext(), "Market is closed on today", Toast.LENGTH_SHORT).show();
                      }
                  } else {
                      progressBar.hideDiaolg();
                      Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                  }
              }

              @Override
              public void onFailure(Call<DataResponse> call, Throwable t) {
                  if (!isAdded()) {
                      return;
                  }
                  Toast.makeText(getContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                  progressBar.hideDiaolg();
              }
          });
      }

    }

    public void jantaribet() {
        // The checks run in order: wallet text present, wallet text numeric, total not zero, total
        // not over the wallet. For example, wallet "500" with total 300 goes on to getLotties,
        // while a total of 600 gives the insufficient-funds toast.
        String initialWalletAmount = HomePageActivity.wallet_amt;

        if (!TextUtils.isEmpty(initialWalletAmount)) {
            try {
                int walletAmount = Integer.parseInt(initialWalletAmount);
                if (totalamount != 0) {
                    if (totalamount <= walletAmount) {
                        getLotties();
                    } else {
                        Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "Invalid Wallet Amount", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Wallet Amount is Empty", Toast.LENGTH_SHORT).show();
        }
    }
}
