/*
 * Lets a member type a run of three-digit panas and one amount per pana, shows them as a list with
 * a running total, and sends them as a single bet. The amount and number watchers keep the shared
 * list, amount and totalAmountGame in step with the two fields. Delete buttons in the list rows
 * call back into onClick to remove an entry. The continue button runs a chain of checks against
 * the wallet balance, the admin limits and the member status, which arrive through the
 * activity-scoped view models. It then sends either a market bet or a starline bid through
 * Retrofit, and both requests build the same openGame array from the list and the shared amount.
 */
package com.bridanix.BettingFramgnet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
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

public class DoublePanaFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. init looks up every widget from it, so it must be assigned
     * before init runs.
     */
    View view;
    TextView date;
    EditText number_betting, number_amount;
    LinearLayoutManager llm;
    /**
     * Panas currently entered. This same list instance is given to the adapter, and every change
     * here is followed by setData so the rows match it.
     */
    List<GameNumberModel> list = new ArrayList<>();
    OpenGameListAdapter adapter;
    RecyclerView game_list_recycler;
    TextView openGameTotalAmount, openGameContinue;
    ProgressBar progressBar;
    RadioButton open, close;
    RadioGroup radioGroup;
    CardView crad_view;
    Button success_btn;
    String marketId, gameId, marketName, marketStatus, status, bettingTimeStarLine;
    /**
     * Per-pana amount as text, sent unchanged for every pana. The amount watcher and onClick set
     * it to "-" when the amount field is empty, and the number watcher uses "0" in that case.
     */
    String amount = "";
    String memberId = "";
    /**
     * Amount times the number of panas. The watchers and onClick recompute it, and a value of 0
     * stops submission with "please Enter Amount".
     */
    int totalAmountGame = 0;
    /**
     * Request body and its pana array. Both submit methods replace them with new objects before
     * filling them, so one submission never carries entries from an earlier one.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
    /**
     * Sent as GameName in both the market request and the starline request.
     */
    String gameName = "Open Game";
    /**
     * Empty until the radio group sets "Open" or "Close". A market bet is refused while it is
     * still empty.
     */
    String bettype="";
    /**
     * Both times come from the activity intent. Only the open time is used, parsed as "hh:mm a"
     * when Open is chosen.
     */
    String marketopentime="";
    String marketCloseTime="";
    /**
     * Per-pana limits from the first admin record. They stay 0 until that data arrives or if it
     * fails to parse.
     */
    int minimumbettingamount=0,maximumbettingamount=0;
    /**
     * Betting status of the first profile record. A bet goes out only when it equals "Active",
     * ignoring case, so bets are refused until the profile has loaded.
     */
    String bettingstatus="";

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public DoublePanaFragment() {
    }

    /**
     * Copies each value into its field and into the arguments bundle under the same key, so
     * onCreate can restore the same values after the system recreates the fragment.
     */
    public DoublePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status,String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine=bettingTimeStarLine;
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
        // Reads back the values written by the full constructor. The fragment therefore needs that
        // arguments bundle, which the system keeps across recreation.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        status = getArguments().getString("status");
        bettingTimeStarLine = getArguments().getString("bettingTimeStarLine");
    }

    /**
     * Activity-scoped DataViewModel. mutablelivedata fetches it again on every call.
     */
    DataViewModel mainViewModel;
    /**
     * Holds this fragment as the click handler given to the adapter, so a delete button in a row
     * reaches onClick.
     */
    View.OnClickListener onClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_double_pana, container, false);

        // The member id comes from the "CustomerDetails" preferences and is an empty string when
        // no "CustomerId" has been stored. It is sent as MemberId in both requests.
        SharedPreferences preferences_customer_id = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = preferences_customer_id.getString("CustomerId", "");

        // Must be assigned before init, because init passes it to the adapter constructor.
        onClickListener = this;
        // init() must run first because mutablelivedata() uses roomViewModel and openGameBetting()
        // uses openGameContinue, both assigned in init().
        init();
        mutablelivedata();
        openGameBetting();

        // marketId is replaced here by the activity's intent extra, so the submitted MarketId
        // comes from the intent rather than from the arguments. The open and close times are read
        // from the same intent.
        Intent intent=getActivity().getIntent();
        marketId = intent.getStringExtra("marketId");
        marketopentime=intent.getStringExtra("marketOpenTime");
        marketCloseTime=intent.getStringExtra("marketCloseTime");

        // Today's date in the device locale's full date style, shown in the header.
        final Calendar c = Calendar.getInstance();
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
        String formattedDate = df.format(c.getTime());
        date.setText(formattedDate);

        return view;
    }

    // ********************* Open Game Api Call **********************************
    public void openGame() {
        try {
            // Each pana gets the same amount string. For example, panas 123 and 456 at amount 10
            // give two entries, each with amount "10", and totalAmountGame 20.
            jsonArray = new JsonArray();
            jsonObject = new JsonObject();
            for (int i = 0; i < list.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("number", list.get(i).getNumber());
                object.addProperty("amount", amount);
                jsonArray.add(object);
            }

            // Market bet body: the pana array plus the member, market and game ids, the market and
            // game names, the total, and the Open or Close choice as BetType.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType",bettype);
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            // The dialog is shown before the call is queued. Every path in the callback that
            // passes the isAdded check hides it again.
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(@NonNull Call<DataResponse> call, @NonNull Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // The progress dialog is hidden here for successful HTTP replies, below for
                        // HTTP errors and in onFailure.
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        // On "success" the profile observers are registered again through
                        // mutablelivedata and the success card is shown. Its button hides the card
                        // and finishes the activity.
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
                public void onFailure(@NonNull Call<DataResponse> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the body is printed and nothing more happens.
            e.printStackTrace();
        }
    }

    // ****************** Initialization ****************************
    public void init() {
        // Both the Room view model and the DataViewModel are scoped to the activity, so other
        // screens of the same activity share them.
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
        // The success card starts hidden and is shown only after a bet succeeds.
        crad_view.setVisibility(View.GONE);
        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        // The adapter gets the shared list and this fragment as its click listener. Later updates
        // go through setData with the current amount.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        number_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is the amount times the number of panas. For example, "20" with 3
                // panas gives 60.
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    // The total is recomputed on every edit of the amount, even when no panas are
                    // entered. In that case it stays 0.
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    // setData runs only when there is at least one pana and the text is not the
                    // word "amount".
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {
                            adapter.setData(list, s.toString());
                        }
                    }
                } else {
                    // For an empty field the rows get "-" and the shown total becomes 0.
                    // Submission is still blocked, because the empty amount field fails the first
                    // field check.
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }
            }
        });

        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only whole panas rebuild the list, so a partial one keeps the previous panas.
                // For example, "123456" gives 12, 34 and 56, and with amount 10 the total is 30.
                if (!s.toString().isEmpty()) {
                    // The amount is read from its field on each number edit, and "0" stands in for
                    // an empty field so the multiplication below still runs.
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        amount = "0";
                    }
                    if (check(s.length())) {
                        // Splits into chunks of three. For example, "123456" gives "123" and
                        // "456", and with amount 10 the total is 20.
                        List<String> strings = splitEqually(s.toString(), 3);
                        // The list is rebuilt from the whole text each time, so a changed digit
                        // anywhere replaces the matching pana.
                        list.clear();
                        for (int i = 0; i < strings.size(); i++) {
                            list.add(new GameNumberModel(strings.get(i), false));
                        }
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);
                    }
                } else {
                    // Clearing the number field drops every pana and resets the total to 0.
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }
            }
        });

        // This watcher reacts to no change of the shown total.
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
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing Open is allowed only up to the market's open minute. With open time
                // "10:15 AM", 10:15 passes, 10:16 and 11:00 are refused, and 9:59 passes, because
                // only hour and minute are compared.
                if (checkedId == R.id.radioBtnOpenSinglePana) {

                    // Without an open time, choosing Open leaves bettype as it was.
                    if (marketopentime!=null){
                        Calendar marketopentimeCalendar=getTimeFromString(marketopentime);
                        Calendar calendar=Calendar.getInstance();

                        if((calendar.get(Calendar.HOUR_OF_DAY) >= marketopentimeCalendar.get(Calendar.HOUR_OF_DAY)) &&
                                (calendar.get(Calendar.HOUR_OF_DAY) != marketopentimeCalendar.get(Calendar.HOUR_OF_DAY) ||
                                        calendar.get(Calendar.MINUTE) > marketopentimeCalendar.get(Calendar.MINUTE) ) ){
                            Toast.makeText(getContext(), "Market is currently Open Time closed", Toast.LENGTH_SHORT).show();
                            // check() fires this listener again with the Close id, so bettype
                            // becomes "Close" after the refusal.
                            radioGroup.check(R.id.radioBtnCloseSinglePana);
                        } else {
                            bettype = "Open";
                        }
                    }


                } else if (checkedId == R.id.radioBtnCloseSinglePana) {
                    bettype = "Close";
                }
            }
        });
    }

    /**
     * Parses a 12-hour time with an AM/PM marker in English, so "02:30 PM" gives HOUR_OF_DAY 14
     * and MINUTE 30. The other calendar fields are those of the parsed default and are not used.
     * Returns null when the text does not match the pattern.
     */
    private Calendar getTimeFromString(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date = sdf.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Assigned in init and used by the profile observer to store the fetched profile list.
     */
    private RoomViewModel roomViewModel;

    /**
     * Both observers use the activity as lifecycle owner, so they keep running while the activity
     * lives, even after this fragment's view is gone.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                // Only a non-empty list is used. The first record supplies the betting status, and
                // the whole list is wrapped and inserted into Room.
                if (profileDetailsModals!=null && profileDetailsModals.size()>0) {
                    ProfileDetailListTable profileDetailsTable=new ProfileDetailListTable(profileDetailsModals);
                    bettingstatus=profileDetailsTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    roomViewModel.InsertProfileDetailList(profileDetailsTable);

                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                // Both limits come from the first admin record as text. A parse failure is
                // swallowed and leaves the earlier values in place, which are 0 at first.
                if (adminDetaisModels!=null && adminDetaisModels.size()>0) {
                    try {
                        minimumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());

                    }catch (Exception e){

                    }
                }

            }
        });
    }

    /**
     * Capacity is the ceiling of length divided by size, and a final shorter chunk is kept. For
     * example, "12345" with size 3 gives "123" and "45". The number watcher passes only lengths
     * that are multiples of three.
     */
    public List<String> splitEqually(String text, int size) {
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * True for lengths of whole three-digit panas, which are the only ones split.
     */
    private boolean check(int s) {
        // Zero also passes, but the number watcher handles empty text before calling this.
        return s % 3 == 0;
    }

    /**
     * Each delete button carries its list position as its tag. Removing that pana recomputes the
     * total from the amount field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteMultiList) {
            try {
                // Any exception here, such as a tag that is not an Integer or a position past the
                // end, is caught and ignored. In that case setData is not called.
                final int listPosition = (int) v.getTag();
                list.remove(listPosition);
                amount = number_amount.getText().toString();
                // With an empty amount field, the rows get "-" and the total is not recomputed.
                if (amount.isEmpty()) {
                    amount = "-";
                } else {
                    if (list.size() > 0) {
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    } else {
                        amount = "-";
                        totalAmountGame = 0;
                        openGameTotalAmount.setText("0");
                    }
                }

                adapter.setData(list, amount);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Checks run in this order: market closed, empty fields, zero total, wallet balance, minimum
     * amount, maximum amount, member betting status, then for a market bet the Open or Close
     * choice. Only when all pass is the regular bet sent.
     */
    private void openGameBetting() {
        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // marketStatus comes from the arguments. A value of "Close", ignoring case, stops
                // every bet from this screen.
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else {
                    // The non-short-circuit "|" evaluates both sides, and either empty field gives
                    // the same message.
                    if (number_betting.getText().toString().trim().isEmpty() | number_amount.getText().toString().trim().isEmpty()) {
                        Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                    } else {
                        if (number_betting.length() != 0 | !number_amount.getText().toString().isEmpty()) {

                            // The wallet balance is the static text in HomePageActivity, parsed as
                            // a whole number on each press.
                            int walletAmt = Integer.parseInt(HomePageActivity.wallet_amt);
                            if (totalAmountGame != 0) {
                                // This compares the full total, not the per-number amount, against
                                // the wallet. For example, 4 panas at 50 need a balance of at
                                // least 200.
                                if (totalAmountGame <= walletAmt) {

                                    // The limits apply to the per-pana amount, not to the total.
                                    // For example, with a minimum of 10 and a maximum of 5000, an
                                    // amount of 5 shows the minimum message and 6000 shows the
                                    // maximum message.
                                    if (Double.parseDouble(amount)<minimumbettingamount){
                                        Toast.makeText(getActivity(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                                    }else if (Integer.parseInt(amount)>maximumbettingamount){
                                        Toast.makeText(getContext(), "maximum betting amount is "+String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                                    }else  if (!bettingstatus.equalsIgnoreCase("Active")){
                                        Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                                    }else {
                                        // Starline screens skip the Open or Close requirement.
                                        // Every other screen needs bettype before openGame runs.
                                        if (status.equalsIgnoreCase("starLineMarket")) {
                                            openGameStartLine();
                                        } else if (bettype.isEmpty()) {
                                            Toast.makeText(getContext(), "Please select Open or Close", Toast.LENGTH_SHORT).show();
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
                    }
                }
            }

            // Starline bid body. It carries the starline time from the constructor, a fixed
            // GamechoiceId "3" and this screen's GameId.
            private void openGameStartLine() {
                try {
                    jsonArray = new JsonArray();
                    jsonObject = new JsonObject();
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject object = new JsonObject();
                        object.addProperty("number", list.get(i).getNumber());
                        object.addProperty("amount", amount);
                        jsonArray.add(object);
                    }

                    // Unlike the market bet, this body sends no MarketId, MarketName or BetType.
                    jsonObject.add("openGame", jsonArray);
                    jsonObject.addProperty("MemberId", memberId);
                    jsonObject.addProperty("status", "Active");
                    jsonObject.addProperty("GameName", gameName);
                    jsonObject.addProperty("GamechoiceId", "3");
                    jsonObject.addProperty("GameId", gameId);
                    jsonObject.addProperty("totalAmountGame", totalAmountGame);
                    jsonObject.addProperty("star_line_bat_time",bettingTimeStarLine);
                    String jsonData = JsonDeserializer.serializeJson(jsonObject);
                    AppConfig.getRetrofit().create(ApiConfig.class).
                            setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<DataResponse> call, @NonNull Response<DataResponse> response) {
                            if (!isAdded()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                // On "success" the profile observers are registered again, the
                                // success card is shown and a success sound starts. The card's
                                // button hides itself, finishes the activity and stops the sound.
                                progressBar.hideDiaolg();
                                String status = response.body().getStatus();
                                if (status.equalsIgnoreCase("success")) {
                                    mutablelivedata();
                                    crad_view.setVisibility(View.VISIBLE);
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
                                    Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<DataResponse> call, @NonNull Throwable t) {
                            // A reply after the fragment has left its activity is dropped, as in
                            // openGame, because getContext would have no screen to show the
                            // message on.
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

}
