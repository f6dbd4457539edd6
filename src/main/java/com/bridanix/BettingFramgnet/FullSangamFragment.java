/*
 * Lets the user pick an open pana and a close pana from a searchable list dialog, enter points,
 * and submit a full sangam bet over Retrofit. onCreateView inflates the layout, reads the member
 * id from shared preferences, wires the views, fetches the game number list into GameNumberList,
 * and subscribes to DataViewModel LiveData. Those observers fill the state that singleValidation
 * checks before bettingFullSangam sends the bet: betting status, minimum and maximum amounts, the
 * picker's number list and the wallet balance. On success the form is hidden, a success card
 * appears and a sound plays; the card's button closes the host activity.
 */
package com.bridanix.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AdapterClasses.NumberListAdapterSecond;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.FetchDataRepository;
import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;
import com.bridanix.Utility.GameNumberList;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullSangamFragment extends Fragment implements View.OnClickListener {
    ArrayAdapter<String> adapter;
    String memberId;
    View view;
    EditText fullSangamOpenPana,fullSangmaClosePana,fullSangamPoints;
    TextView fullSangamBtn;
    String status;
    LinearLayout parentHalfSangam;
    ProgressBar progressBar;
    ImageView titleicon;
    ImageView successIconWithdraw;
    CardView successFullSangamBat;
    Button succesBtnFullSangam;
    String marketId, gameId, gameChoiceId, marketName, marketStatus;
    MediaPlayer mediaPlayer;
    Dialog dialog;
    NumberListAdapterSecond numberListAdapter;
    String number1, number2, points1;
    String number = "";
    String edttype = "";
    TextView todayDatefullSnagam;
    /**
     * Set to 1 for the open pana field or 2 for the close pana field before the picker opens, and
     * read when a row is tapped.
     */
    int type;
    /**
     * Source list handed to each new picker adapter; the single pana observer replaces it.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<GameNumberModel> gameNumberModels2 = new ArrayList<>();
    String bettype = "FullSangamBatType";
    String gameName = "FullSangam";
    /**
     * Stays 0 until admin details arrive and parse; while both limits are 0, any points above 0
     * fail the maximum check.
     */
    private int minimumbettingamount = 0;
    int maximumbettingamount = 0;
    /**
     * Empty until a profile arrives, so submitting before then shows the deactivated message.
     */
    String bettingstatus = "";
    private RoomViewModel roomViewModel;
    RecyclerView searchListRecycler;
    TextView toolbarTitle;
    public TextView wallet_balanceToolbar;
    DataViewModel mainViewModel;
    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public FullSangamFragment() {
    }

    /**
     * Values go both into fields and into the arguments bundle, so onCreate can restore them when
     * the system rebuilds the fragment.
     */
    public FullSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        Bundle arguments = new Bundle();
        arguments.putString("marketId", marketId);
        arguments.putString("gameId", gameId);
        arguments.putString("gameChoiceId", gameChoiceId);
        arguments.putString("marketName", marketName);
        arguments.putString("marketStatus", marketStatus);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        gameChoiceId = getArguments().getString("gameChoiceId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_full_sangam, container, false);
        // Falls back to an empty string when no CustomerId is stored, and that value is sent with
        // the bet as is.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // init must run before mutablelivedata, because the wallet observer writes to
        // wallet_balanceToolbar, which init looks up.
        init();
        getGameNumbers();
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // Full locale format, which includes the weekday.
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        todayDatefullSnagam.setText(currentDate);

        return view;
    }

    public void init() {
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        progressBar = new ProgressBar(getActivity());
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Scoped to this fragment, so it is rebuilt if the fragment is.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        parentHalfSangam = view.findViewById(R.id.parentHalfSangam);
        successFullSangamBat = view.findViewById(R.id.successFullSangamBat);
        succesBtnFullSangam = view.findViewById(R.id.succesBtnFullSangam);
        todayDatefullSnagam=view.findViewById(R.id.todayDateFullSnagam);
        fullSangamOpenPana = view.findViewById(R.id.fullSangamOpenPana);
        fullSangmaClosePana = view.findViewById(R.id.fullSangmaClosePana);
        fullSangamBtn = view.findViewById(R.id.fullSangamBtn);
        fullSangamPoints = view.findViewById(R.id.fullSangamPoints);
        successFullSangamBat = view.findViewById(R.id.successFullSangamBat);
        fullSangamOpenPana.setOnClickListener(this);
        fullSangmaClosePana.setOnClickListener(this);
        fullSangamBtn.setOnClickListener(this);
        succesBtnFullSangam.setOnClickListener(this);
    }

    public void getGameNumbers() {
        // The fetched list goes into the static GameNumberList, not into this fragment's picker
        // list. A non-success status shows a toast, while an unsuccessful HTTP reply or a network
        // failure is dropped silently.
        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = api.getGameNumber();

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that comes after the user has left has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        GameNumberList.setGameNumberList(response.body().getNumberList());

                    } else {

                        Toast.makeText(getActivity(), "List Can Not Fetch", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });




    }

    public void mutablelivedata() {

        // Called from onCreateView and again after a successful bet; each call registers the four
        // observers anew.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

 mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        // Only the first profile entry is read. The whole list is saved to Room,
                        // and that entry's wallet balance goes into the static
                        // HomePageActivity.wallet_amt, which singleValidation parses.
                        ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                        roomViewModel.InsertProfileDetailList(profileDetailListTable);
                        HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                        bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                        // Pushing the balance into this LiveData is what updates the toolbar
                        // through the wallet observer below.
                        FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                    }

                }

            }
        });


        mainViewModel.getsinglepana().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                if (FullSangamFragment.this.gameNumberModels!=null){
                    // The list reference is swapped without changing an adapter that already
                    // exists; a dialog opened earlier keeps the list it was given, and the next
                    // showDialog uses the new one.
                    gameNumberModels = gameNumberModels1;
                }


            }
        });
        // Observed with the activity as owner, so this observer lives as long as the activity
        // rather than the fragment's view.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                if (adminDetaisModels != null) {
                    if (adminDetaisModels.size() > 0) {
                        // If parsing fails, for example on a blank or non-numeric value, the
                        // limits parsed so far stay; a good minimum with a bad maximum updates
                        // only the minimum.
                        try {
                            minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());

                        } catch (Exception e) {

                        }
                    }
                }
            }
        });


        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s != null) {

                    // Adds the rupee sign, so "500" shows as "₹500".
                    wallet_balanceToolbar.setText("\u20B9" + s);

                }
            }
        });
    }


    @Override
    public void onClick(View view) {

        // Each pana field opens the picker for itself.
        if ((view.getId() == R.id.fullSangamOpenPana) || (view.getId() == R.id.fullSangmaClosePana)) {
            // Records which field the chosen row should fill.
            type = view.getId() == R.id.fullSangamOpenPana ? 1 : 2;
            showDialog();

        } else if (view.getId() == R.id.fullSangamBtn) {
            // A market status of "Close", in any letter case, blocks the bet before any validation
            // runs.
            if(marketStatus.equalsIgnoreCase("Close")){
                Toast.makeText(getContext(), "Betting has been closed today", Toast.LENGTH_SHORT).show();
            }else{
                singleValidation("Open");
            }

        } else if (view.getId() == R.id.succesBtnFullSangam) {
            // This card only becomes visible after a successful bet, which is also when
            // mediaPlayer is created.
            successFullSangamBat.setVisibility(View.GONE);
            getActivity().finish();
            mediaPlayer.stop();
        } else if (view.getId() == R.id.selectLayout) {
            // The row tag holds a position into the adapter's list; type 1 fills the
            // open pana and type 2 the close pana, and any other value leaves both fields
            // unchanged.
            int pos = (Integer) view.getTag();
            String number = numberListAdapter.list.get(pos).getNumber();
            if (type == 1) {
                fullSangamOpenPana.setText(number);
                // Hiding keeps the old dialog object; the next showDialog builds a fresh one.
                dialog.hide();
            } else if (type == 2) {
                fullSangmaClosePana.setText(number);
                dialog.hide();
            }
        }
    }

    public void showDialog() {
        // Builds a new dialog on each call, sized 1000 by 1300 pixels. The adapter gets this
        // fragment's onClick as its row handler, so row taps arrive in the selectLayout branch.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searcable_spinner_row);
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        searchListRecycler = dialog.findViewById(R.id.searchListRecycler);

        numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels,this::onClick);

        searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchListRecycler.setAdapter(numberListAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Filters the list again after every edit in the search box.
                numberListAdapter.getFilter().filter(editable);
            }
        });
    }


    public void singleValidation(String betSession) {
        // Parsed before any check, so the stored wallet amount must be integer text or parseInt
        // throws.
        int intent_money = Integer.parseInt(HomePageActivity.wallet_amt);
        number1 = fullSangamOpenPana.getText().toString().trim();
        number2 = fullSangmaClosePana.getText().toString().trim();
        points1 = fullSangamPoints.getText().toString().trim();
        // Checks run in order and only the first failure is reported. For example, with points 50,
        // limits 10 and 1000, both panas chosen and a wallet of 40, every check passes until 50 <=
        // 40 fails, so the insufficient wallet toast shows.
        if (points1.isEmpty())
            fullSangamPoints.setError("Please enter amount");
        else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(points1) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum Betting Amt \u20B9" + minimumbettingamount, Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(points1) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (number1.isEmpty()) {
            Toast.makeText(getContext(), "Please select single digit number for betting", Toast.LENGTH_SHORT).show();
        } else if (number2.isEmpty()) {
            Toast.makeText(getContext(), "Please select single pana number for betting", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(points1) <= intent_money) {
            bettingFullSangam();
        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the three fields again instead of reusing the values from validation, shows the
     * progress dialog, and sends the bet.
     */
    private void bettingFullSangam() {
        number1 = fullSangamOpenPana.getText().toString().trim();
        number2 = fullSangmaClosePana.getText().toString().trim();
        points1 = fullSangamPoints.getText().toString().trim();
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Argument order must match the sangamBat declaration in ApiConfig, because each value
        // goes to the request field at that position.
        Call<DataResponse> sangambat = apiConfig.sangamBat(memberId, marketId, marketName, gameName, gameId, gameChoiceId, number1, number2, bettype, points1);
        sangambat.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that arrives after the fragment is detached returns here, before any
                // view or context is touched.
                if (!isAdded()) {
                    return;
                }
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // "success" switches to the success card, "Failure" shows the server's
                    // message, and "closed" shows fixed text; any other status only hides the
                    // progress dialog.
                    if (status.equalsIgnoreCase("success")) {
                        successFullSangamBat.setVisibility(View.VISIBLE);
                        parentHalfSangam.setVisibility(View.GONE);
                        // Registers the observers again so profile, limits and wallet values keep
                        // flowing into this fragment after the bet.
                        mutablelivedata();
                        // Played once. It is stopped when the success button is pressed.
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();
                    } else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else if (status.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "you can bet only on open time", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // A network failure only hides the progress dialog, and the user gets no message.
                progressBar.hideDiaolg();
            }
        });


    }

}
