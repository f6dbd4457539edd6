/*
 * Lets a user type a run of two-digit numbers and one stake, shows them as a list with a running
 * total, checks the stake against the wallet, the admin limits and the member's betting status,
 * and posts the bets to the server. Typing into number_betting splits the text into pairs that
 * fill the shared list, typing into number_amount sets amount and totalAmountGame, and a row's
 * delete button, handled in onClick, recomputes both. The continue button reads that shared state
 * and sends it either as a star line bid or as an open game bet, chosen by the status argument.
 * The admin limits and the betting status come from LiveData observers that mutablelivedata
 * registers, so they keep their zero or empty defaults until those observers fire.
 */
package com.bridanix.BettingFramgnet;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AdapterClasses.OpenGameListAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;
import com.bridanix.Utility.JsonDeserializer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoubleDigitFragment extends Fragment implements View.OnClickListener {

    View view;
    TextView date;
    LinearLayoutManager llm;
    RecyclerView game_list_recycler;
    /**
     * One GameNumberModel per two-digit pair. The adapter is given this same list object, so the
     * watchers and onClick change it in place and then call adapter.setData.
     */
    List<GameNumberModel> list = new ArrayList<>();
    OpenGameListAdapter adapter;
    EditText number_betting, number_amount;
    /**
     * Per-number stake kept as text. Depending on the last edit it holds digits, "0" or "-", and
     * openGame and openGameStartLine send it as each item's amount.
     */
    String status, amount = "", marketName, memberId = "";
    RadioGroup radioGroup;
    RadioButton open, close;
    TextView openGameContinue, openGameTotalAmount, submitSingleDigite;
    /**
     * Stake times the count of numbers, for example 10 × 3 numbers = 30. It is checked against the
     * wallet and sent as totalAmountGame.
     */
    int totalAmountGame = 0;
    com.bridanix.Classes.ProgressBar progressBar;
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
    /**
     * bettype is set to "Open" or "Close" by the radio group and stays empty until one is chosen.
     * marketopentime is read later in the "hh:mm a" form.
     */
    String gameName = "Open Game", bettype = "",
            marketopentime = "", marketCloseTime = "", gameId, marketId, marketStatus,
            bettingTimeStarLine;
    private RoomViewModel roomViewModel;
    DataViewModel mainViewModel;
    /**
     * Admin limits on the per-number stake. Both stay 0 until the admin details observer parses
     * them.
     */
    int minimumbettingamount = 0,maximumbettingamount = 0;
    /**
     * Taken from the first profile entry. Submitting needs it to equal "Active", ignoring case, so
     * it blocks bets until the profile observer has fired.
     */
    String bettingstatus = "";
    CardView crad_view;
    Button success_btn;

    /**
     * Holds the fragment itself, so the adapter sends row delete clicks to onClick. It must be set
     * before init builds the adapter.
     */
    View.OnClickListener onClickListener;

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public DoubleDigitFragment() {
    }

    /**
     * Keeps each value both in a field and in the arguments bundle. onCreate reads the bundle
     * copy, so an instance the system rebuilds through the empty constructor gets the same values
     * back.
     */
    public DoubleDigitFragment(String marketId, String gameId, String gameChoiceId,
                               String marketName, String marketStatus, String status,
                               String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId =gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
        Bundle arguments = new Bundle();
        arguments.putString("marketId", marketId);
        arguments.putString("gameId", gameId);
        arguments.putString("marketName", marketName);
        arguments.putString("marketStatus", marketStatus);
        arguments.putString("status", status);
        arguments.putString("bettingTimeStarLine", bettingTimeStarLine);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields with the bundle values. This needs the arguments bundle set by the
        // seven-argument constructor.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        status = getArguments().getString("status");
        bettingTimeStarLine = getArguments().getString("bettingTimeStarLine");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        // Member id comes from the "CustomerDetails" preferences and is "" when no "CustomerId" is
        // stored.
        memberId = getActivity().getSharedPreferences("CustomerDetails",
                Context.MODE_PRIVATE).getString("CustomerId", "");
        onClickListener = this;

        // Order matters: init needs the inflated view and onClickListener already set.
        // openGameBetting then wires the continue button that init looked up.
        init();
        mutablelivedata();                                     // from data view model
        openGameBetting();


        // Market open and close times come from the host activity's intent, not the arguments. The
        // marketId read here replaces the one onCreate took from the bundle.
        Intent intent = getActivity().getIntent();
        marketId = intent.getStringExtra("marketId");
        marketopentime = intent.getStringExtra("marketOpenTime");
        marketCloseTime = intent.getStringExtra("marketCloseTime");
        Calendar cal = Calendar.getInstance();
        // Shows today's date in the device's default date style.
        String s = DateFormat.getDateInstance(DateFormat.DEFAULT).format(
                cal.getTime());
        date.setText(s);
        return view;
    }

    /**
     * Sends every number in the list at the same amount, in a request built afresh for each
     * submit.
     */
    public void openGame() {
        try {
            // A new array and object on each call keep a second submit from carrying earlier
            // numbers. For example, list ["12","34"] with amount "10" gives two items of amount
            // "10" and a totalAmountGame of 20.
            jsonArray = new JsonArray();
            jsonObject = new JsonObject();
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("number", list.get(i).getNumber());
                item.addProperty("amount", amount);
                jsonArray.add(item);
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName",  gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", bettype);
            // The whole payload goes to setOpenGameDetails as one serialized JSON string.
            String info = JsonDeserializer.serializeJson(jsonObject);
            // The dialog is shown before enqueue and hidden in each callback branch that passes
            // the isAdded check.
            progressBar.showDialog();
            Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class)
                    .setOpenGameDetails(info);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        // The status is compared ignoring case. When it is "success", the card
                        // stays visible until its button hides it and finishes the host activity.
                        // Statuses other than success and closed show no message.
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();

                            mutablelivedata();
                            crad_view.setVisibility(View.VISIBLE);
                            success_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    crad_view.setVisibility(View.GONE);

                                    getActivity().finish();
                                }
                            });

                        } else if (status.equalsIgnoreCase("closed") | status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        progressBar.hideDiaolg();
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        // Both view models are taken from the activity, so they are shared with other fragments of
        // the same activity.
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateSinglePana);
        openGameContinue = view.findViewById(R.id.openGameContinue);
        number_betting = view.findViewById(R.id.number_betting);
        number_amount = view.findViewById(R.id.number_amount);
        radioGroup = view.findViewById(R.id.radioGroupSinglePana);
        open = view.findViewById(R.id.radioBtnOpenSinglePana);
        close = view.findViewById(R.id.radioBtnCloseSinglePana);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        crad_view = view.findViewById(R.id.open_game_success_layout);
        success_btn = view.findViewById(R.id.sucess_opne_game_btn);


        // The success card stays hidden until a bet succeeds.
        crad_view.setVisibility(View.GONE);

        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The stake watcher recomputes the total from the current list. For example, "10" with 3
        // numbers shows 30. Clearing the field sets amount to "-" and the label to "0".
        number_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {
                            adapter.setData(list, s.toString());
                        }
                    }
                } else {
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }
            }
        });

        // Only even-length input is split, so an odd digit waits for its partner and the list
        // keeps its old pairs until then. For example, "1234" with stake "5" gives ["12","34"] and
        // a total of 10. An empty stake counts as "0".
        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        amount = "0";
                    }
                    if (check(s.length())) {
                        //to List
                        List<String> listtemp = splitEqually(s.toString(), 2);

                        list.clear();
                        for (int i = 0; i < listtemp.size(); i++) {
                            list.add(new GameNumberModel(listtemp.get(i), false));
                        }

                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);
                    }
                } else {
                    // Clearing the numbers empties the list and resets the total label to "0".
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }
            }
        });

        // All three callbacks are empty, so changes to the total label trigger nothing.
        openGameTotalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Open is allowed only up to the market open minute. With an open time of 11:30
                // AM, choosing Open at 11:30 sets "Open", while at 11:31 the toast shows and Close
                // is checked. That check fires this listener again and sets bettype to "Close".
                // Only hour and minute are compared, so the date part of the parsed time plays no
                // part.
                if (checkedId == R.id.radioBtnOpenSinglePana) {

                    // Extract the market open hour and minute
                    Calendar timeCalendar = getTimeFromString(marketopentime);

                    // Get the current time
                    Calendar currentTime = Calendar.getInstance();

                    // Get the current hour and minute
                    int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
                    int currentMinute = currentTime.get(Calendar.MINUTE);

                    // Check if the current time is before or after the input time
                    if (currentHour < timeCalendar.get(Calendar.HOUR_OF_DAY) ||
                            (currentHour == timeCalendar.get(Calendar.HOUR_OF_DAY) && currentMinute <= timeCalendar.get(Calendar.MINUTE))) {

                        bettype = "Open";
                    } else {
                        Toast.makeText(getContext(), "Market is currently Open Time closed", Toast.LENGTH_SHORT).show();
                        radioGroup.check(R.id.radioBtnCloseSinglePana);
                    }

                } else if (checkedId == R.id.radioBtnCloseSinglePana) {
                    bettype = "Close";

                }
            }
        });

    }

    /**
     * Parses 12-hour text with an English locale, for example "02:15 PM" gives HOUR_OF_DAY 14. It
     * returns null when the text does not parse.
     */
    private Calendar getTimeFromString(String timeString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date = sdf.parse(timeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void mutablelivedata() {
        // The observers use the activity as their lifecycle owner, so they live as long as the
        // activity, not this fragment's view. Each call adds another pair of observers.
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals1) {
                if (profileDetailsModals1 != null && profileDetailsModals1.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals1);
                    // Only the first profile entry's betting status is kept. The whole list is
                    // then stored in Room through the shared RoomViewModel.
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);

                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        // Both limits are read from the first admin entry. If a value fails to
                        // parse, the exception is dropped and that limit keeps its earlier value,
                        // which is zero at first.
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());

                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    public List<String> splitEqually(String text, int size) {
        // Give the list the right capacity to start with.
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * True for even lengths, for example 4 gives true and 3 gives false. The caller only passes
     * non-empty text.
     */
    private boolean check(int l) {
        if (l % 2 == 0) {
            return true;
        } else
            return false;
    }

    /**
     * The checks run in a fixed order: market closed, empty fields, zero total, total over wallet,
     * stake below minimum, stake above maximum, then betting status. The first that fails shows
     * its toast and stops. For example, stake 10 on 3 numbers with a wallet of 50, a minimum of 10
     * and a maximum of 1000 passes every check. A stake of 5 stops at the minimum.
     */
    private void openGameBetting() {
        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else if (!(number_betting.getText().toString().trim().isEmpty() | number_amount.getText().toString().trim().isEmpty())) {
                    if ((number_betting.length() != 0) | !number_amount.getText().toString().isEmpty()) {
                        // The wallet balance is read from a static text field on HomePageActivity
                        // and parsed as an int.
                        int wallet = Integer.parseInt(HomePageActivity.wallet_amt);
                        if (totalAmountGame != 0) {
                            if (totalAmountGame <= wallet) {

                                if (Double.parseDouble(amount) < minimumbettingamount) {
                                    Toast.makeText(getActivity(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                                }
                                else if(Integer.parseInt(amount)> maximumbettingamount){
                                    Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();

                                }
                                else if (!bettingstatus.equalsIgnoreCase("Active")) {
                                    Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    // A status of "starLineMarket", ignoring case, sends a star
                                    // line bid. Any other status sends an open game bet.
                                    if (status.equalsIgnoreCase("starLineMarket")) {
                                        openGameStartLine();
                                    } else {
                                        openGame();
                                    }
                                }
                            } else {
                                Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please Enter Fields", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                }
            }

            // Star line variant of openGame. It uses a fixed choice id, this screen's game id and
            // the star line betting time given to the constructor.
            private void openGameStartLine() {
                try {
                    jsonArray = new JsonArray();
                    // Unlike openGame, this payload has no MarketId, MarketName or BetType. Items
                    // are built the same way, one per listed number at the shared amount.
                    jsonObject = new JsonObject();
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject item = new JsonObject();
                        item.addProperty("number", list.get(i).getNumber());
                        item.addProperty("amount", amount);
                        jsonArray.add(item);
                    }
                    jsonObject.add("openGame", jsonArray);
                    jsonObject.addProperty("MemberId", memberId);
                    jsonObject.addProperty("status", "Active");
                    jsonObject.addProperty("GameName", gameName);
                    jsonObject.addProperty("GamechoiceId", "3");
                    jsonObject.addProperty("GameId", gameId);
                    jsonObject.addProperty("totalAmountGame", totalAmountGame);
                    jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
                    String info = JsonDeserializer.serializeJson(jsonObject);
                    progressBar.showDialog();
                    Call<DataResponse> call = AppConfig.getRetrofit().create(ApiConfig.class)
                            .setStarLineBid(info);
                    call.enqueue(new Callback<DataResponse>() {
                        @Override
                        public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                            if (!isAdded()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                progressBar.hideDiaolg();
                                String status = response.body().getStatus();
                                if (status.equalsIgnoreCase("success")) {
                                    mutablelivedata();
                                    crad_view.setVisibility(View.VISIBLE);
                                    // A success sound plays with the card. The button click
                                    // requests finish and then stops the sound.
                                    final MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                    mediaPlayer.start();
                                    success_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            success_btn.setVisibility(View.GONE);
                                            getActivity().finish();
                                            mediaPlayer.stop();


                                        }
                                    });
                                } else {
                                    // Any status other than success shows "No Bet", and the card
                                    // stays hidden.
                                    Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                progressBar.hideDiaolg();
                                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<DataResponse> call, Throwable t) {
                            if (!isAdded()) {
                                return;
                            }
                            Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                            progressBar.hideDiaolg();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row's delete button carries its list position as an Integer tag. After removal the
        // total is recomputed, so a stake of 10 on 3 numbers drops to 20. Removing the last number
        // zeroes the total, and an empty stake sets amount to "-" and leaves the total label
        // unchanged.
        if (v.getId()==R.id.deleteMultiList){
            try {
                int i = (int) v.getTag();
                list.remove(i);

                amount = number_amount.getText().toString();
                if (amount.isEmpty()) {
                    amount = "-";
                } else if (list.size() > 0) {


                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));

                } else {
                    amount = "-";
                    totalAmountGame = 0;

                    openGameTotalAmount.setText("0");
                }

                // The adapter is refreshed in every branch, so the removed row disappears even
                // when the total was not recomputed.
                adapter.setData(list, amount);

            }
            catch (Exception e){
            }

        }
    }
}
