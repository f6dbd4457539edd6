/*
 * Runs a betting screen where the digits typed into one field are cut into three-digit panas, and
 * each pana is staked with the same amount typed into a second field. The shown total is that
 * stake times the number of panas. Text watchers on both fields rebuild the shared list and the
 * total, the adapter draws that list, and a row's delete button comes back through onClick to
 * remove an entry. An Open or Close choice sets the bet type, and Open is refused once the
 * market's opening time has passed. The continue button checks the market status, the wallet, the
 * admin's limits and the member's betting status, then posts either a regular bet or a star line
 * bid as JSON through Retrofit.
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

/**
 * Acts as its own click listener, so the list adapter can send row delete taps back to onClick
 * below.
 */
public class TriplePanaFragment extends Fragment implements View.OnClickListener{
    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public TriplePanaFragment() {
    }

    /**
     * Keeps the values in fields and also copies them into the argument bundle, under the same
     * keys onCreate reads, so a recreated fragment gets them back.
     */
    public TriplePanaFragment(String MoRunningId, String MOId, String GamechoiceId, String marketName,
                              String market_status, String status, String bettingTimeStarLine) {
        marketId = MoRunningId;
        gameId = MOId;
        this.marketName = marketName;
        marketStatus = market_status;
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
        // Takes all six values from the argument bundle, replacing whatever the constructor set on
        // this instance.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        status = getArguments().getString("status");
        bettingTimeStarLine = getArguments().getString("bettingTimeStarLine");
    }

    View view;
    TextView date,openGameContinue;
    private RoomViewModel roomViewModel;
    EditText number_betting, number_amount;
    RadioGroup radioGroup;
    RadioButton open, close;
    RecyclerView game_list_recycler;
    View.OnClickListener onClickListener;
    OpenGameListAdapter adapter;
    /**
     * Holds the panas being bet. The adapter is given this same list, and both watchers and
     * onClick change it in place before calling adapter.setData.
     */
    List<GameNumberModel> list = new ArrayList<>();
    TextView openGameTotalAmount;
    /**
     * Stake per pana as typed text. It becomes "0" when numbers are entered with the amount field
     * empty, and "-" when the amount field is cleared or a deletion finds it empty.
     */
    String amount = "";
    String marketId, gameId, marketStatus, status;
    String memberId = "";
    /**
     * Stake times the number of panas, so a stake of 10 on three panas gives 30. It is checked
     * against the wallet and sent as totalAmountGame.
     */
    int totalAmountGame = 0;
    /**
     * Both are replaced on each submission, so no entries from an earlier attempt are carried into
     * the next payload.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
    LinearLayoutManager llm;
    CardView crad_view;
    Button success_btn;
    /**
     * bettype stays empty until a radio button is chosen, and the regular bet path will not submit
     * while it is empty.
     */
    String marketName, gameName = "Open Game", bettype = "";
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    String marketopentime = "", marketCloseTime = "";
    /**
     * Both start at zero and are filled from the admin details. Until those arrive, the maximum
     * check rejects any stake above zero.
     */
    int minimumbettingamount = 0, maximumbettingamount = 0;
    /**
     * Empty until the first profile arrives, and the continue check treats that as not active.
     */
    String bettingstatus = "";
    String bettingTimeStarLine = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=  inflater.inflate(R.layout.fragment_triple_pana, container, false);
        // The member id comes from the CustomerDetails preferences and stays empty when no
        // CustomerId is saved. It is sent as MemberId in both payloads.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // Must be set before init, which hands this listener to the adapter.
        onClickListener = this;
        // init() must run before mutablelivedata() and openGameBetting(), which use roomViewModel,
        // progressBar and openGameContinue.
        init();
        mutablelivedata();
        openGameBetting();
        // These extras come from the hosting activity's intent. They are read after init, which
        // works because the radio listener reads marketopentime only when a choice is made. The
        // intent's marketId replaces the one from the arguments.
        Intent intent = getActivity().getIntent();
        marketId = intent.getStringExtra("marketId");
        marketopentime = intent.getStringExtra("marketOpenTime");
        marketCloseTime = intent.getStringExtra("marketCloseTime");
        // Shows today's date in the full date style of the device locale.
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        String todaysdate = dateFormat.format(calendar.getTime());
        date.setText(todaysdate);
        return view;
    }
    /**
     * Builds the regular bet payload: an openGame array with one entry per pana, each with the
     * same stake, plus the member, market and game ids, the total and the bet type. For example,
     * panas 111 and 222 with a stake of 10 give two entries of amount 10 and a totalAmountGame of
     * 20. The payload is serialized and posted with setOpenGameDetails while the progress dialog
     * shows.
     */
    public void openGame() {
        try {
            jsonArray = new JsonArray();
            jsonObject = new JsonObject();
            for (int i = 0; i < list.size(); i++) {
                JsonObject listObject = new JsonObject();
                listObject.addProperty("number", list.get(i).getNumber());
                listObject.addProperty("amount", amount);
                jsonArray.add(listObject);
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", bettype);
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class)
                    .setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        // On success the profile data is observed again, so the betting status is
                        // refreshed. The success card then stays up until its button finishes the
                        // activity.
                        String status = response.body().getStatus();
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
            // An exception while building or enqueuing the request is only printed.
            e.printStackTrace();
        }
    }
    /**
     * Binds the views, connects the adapter to the shared list, and installs the watchers and the
     * radio listener. The view must already be inflated, because every lookup goes through it.
     */
    public void init() {
        // This view model is scoped to the activity, so any other fragment that asks for it from
        // the same activity gets the same one.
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
        // The success card starts hidden and appears only after a successful submission.
        crad_view.setVisibility(View.GONE);
        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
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
                // A non-empty stake is parsed as an integer and multiplied by the pana count, so
                // 25 with four panas shows 100. The adapter is refreshed only when there is at
                // least one pana.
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
                    // With the amount field cleared, "-" is handed to the adapter as the stake and
                    // the shown total becomes 0.
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }
            }
        });
        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    // The stake is read again from the amount field, because numbers may be typed
                    // before any stake. An empty field counts as 0, so the total shows 0.
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        amount = "0";
                    }
                    // Only an entry of whole panas is split, into three-digit numbers. For example,
                    // "111222" gives "111" and "222". Typing "1112" leaves the list as "111"
                    // until the next digits complete a pana.
                    if (check(editable.length())) {
                        List<String> arrList = splitEqually(editable.toString(), 3);
                        // The list is rebuilt from the whole text each time. This also brings back
                        // panas that were deleted from the list but are still in the field.
                        list.clear();
                        for (int i = 0; i < arrList.size(); i++) {
                            list.add(new GameNumberModel(arrList.get(i), false));
                        }
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);
                    }
                } else {
                    // Clearing the number field empties the list and sets the stake and the shown
                    // total to 0.
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }
            }
        });
        openGameTotalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Sets bettype from the checked button. Open is accepted only up to and including the
        // market's opening minute.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtnOpenSinglePana) {
                    // Without an opening time from the intent, choosing Open changes nothing, and
                    // bettype keeps its earlier value.
                    if (marketopentime != null) {
                        // For an opening time of 09:30 PM, the parsed hour is 21 and the minute
                        // 30. So Open is accepted at 21:30 and refused at 21:31. Only hour and
                        // minute are compared, so the date that parsing the time alone gives does
                        // not matter.
                        Calendar marketStartTime = getTimeFromString(marketopentime);
                        Calendar currentTime = Calendar.getInstance();

                        // Compare the current time with the market start time
                        if (currentTime.get(Calendar.HOUR_OF_DAY) < marketStartTime.get(Calendar.HOUR_OF_DAY) |
                                (currentTime.get(Calendar.HOUR_OF_DAY) == marketStartTime.get(Calendar.HOUR_OF_DAY) &&
                                        currentTime.get(Calendar.MINUTE) <= marketStartTime.get(Calendar.MINUTE))) {
                            bettype = "Open";
                        } else {
                            Toast.makeText(getContext(), "Market is currently Open Time closed", Toast.LENGTH_SHORT).show();
                            // Checking Close fires this listener again with the Close id, which
                            // sets bettype to Close.
                            radioGroup.check(R.id.radioBtnCloseSinglePana);
                        }

                    }
                } else if (i == R.id.radioBtnCloseSinglePana) {
                    bettype = "Close";
                }
            }
        });
    }

    /**
     * Parses a 12-hour time such as 09:30 PM, with English AM and PM markers. Returns null when
     * the text does not match that pattern.
     */
    private Calendar getTimeFromString(String timeString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date marketTime = sdf.parse(timeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(marketTime);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Observes the profile and admin details on the activity's lifecycle, so updates keep arriving
     * while the activity lives. Each call registers another pair of observers.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> listDataResponse) {
                if (listDataResponse != null && listDataResponse.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(listDataResponse);
                    // The betting status comes from the first profile, and the whole list is also
                    // saved through the Room view model.
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> listDataResponse) {
                if (listDataResponse != null && listDataResponse.size() > 0) {
                    try {

                        // Both limits come from the first admin entry. If the minimum fails to
                        // parse, neither limit changes; if only the maximum fails, the new minimum
                        // is kept.
                        minimumbettingamount = Integer.parseInt(listDataResponse.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(listDataResponse.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    /**
     * Cuts the text into pieces of size characters, with the last piece shorter when the length is
     * not a multiple. For example, 1112223 with size 3 gives 111, 222 and 3. Empty text gives an
     * empty list.
     */
    public List<String> splitEqually(String text, int size) {
        // Give the list the right capacity to start with.
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * True for every length of whole three-digit panas, including zero.
     */
    private boolean check(int length) {
        // For example, 6 digits pass as two panas and 7 do not.
        return length % 3 == 0;
    }

    /**
     * Wires the continue button. The checks run in this order, and the first that fails shows its
     * message: market closed, an empty field, a zero total, a total above the wallet, a stake
     * below the minimum or above the maximum, and a betting status other than Active.
     */
    private void openGameBetting() {
        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else if (number_betting.getText().toString().trim().isEmpty()
                        | number_amount.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                } else if (number_betting.length() != 0 | !number_amount.getText().toString().isEmpty()) {
                    // The wallet balance is read from HomePageActivity and parsed as an integer on
                    // each tap. For example, a stake of 50 on three panas totals 150, which is
                    // refused with a wallet of 100.
                    int walletamt = Integer.parseInt(HomePageActivity.wallet_amt);
                    if (totalAmountGame != 0) {
                        if (totalAmountGame <= walletamt) {
                            // The stake per pana, not the total, is compared with the minimum and
                            // maximum.
                            if (Double.parseDouble(amount) < minimumbettingamount) {
                                Toast.makeText(getActivity(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(amount) > maximumbettingamount) {
                                Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                            } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                            } else {

                                // Star line markets skip the Open or Close choice and send a star
                                // line bid; other markets need a bet type first.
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

            // The star line payload carries the same entries with a fixed choice id and this
            // screen's game id. The chosen star line time is sent as star_line_bat_time.
            private void openGameStartLine() {
                try {
                    // Same entries as the regular payload, but without market id, market name or
                    // bet type.
                    jsonArray = new JsonArray();
                    jsonObject = new JsonObject();
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject listObject = new JsonObject();
                        listObject.addProperty("number", list.get(i).getNumber());
                        listObject.addProperty("amount", amount);
                        jsonArray.add(listObject);
                    }
                    jsonObject.add("openGame", jsonArray);
                    jsonObject.addProperty("MemberId", memberId);
                    jsonObject.addProperty("status", "Active");
                    jsonObject.addProperty("GameName", gameName);
                    jsonObject.addProperty("GamechoiceId", "3");
                    jsonObject.addProperty("GameId", gameId);
                    jsonObject.addProperty("totalAmountGame", totalAmountGame);
                    jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
                    String jsonData = JsonDeserializer.serializeJson(jsonObject);
                    AppConfig.getRetrofit().create(ApiConfig.class)
                            .setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
                        @Override
                        public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                            if (!isAdded()) {
                                return;
                            }
                            // Unlike the regular path, a star line success also plays a sound. The
                            // card's button hides itself, finishes the activity and stops the
                            // sound.
                            if (response.isSuccessful()) {
                                progressBar.hideDiaolg();
                                String status = response.body().getStatus();
                                if (status.equalsIgnoreCase("success")) {
                                    mutablelivedata();
                                    crad_view.setVisibility(View.VISIBLE);
                                    MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                    mediaPlayer.start();
                                    success_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            success_btn.setVisibility(View.GONE);
                                            getActivity().finish();
                                            mediaPlayer.stop();
                                        }
                                    });
                                } else {
                                    // Any status other than success reports No Bet.
                                    Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                                }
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
    public void onClick(View view) {
        if (view.getId() == R.id.deleteMultiList) {
            try {
                int position = (int) view.getTag();
                // The number field's text is left as it is, so the next edit there rebuilds the
                // list and brings deleted panas back.
                list.remove(position);
                amount = number_amount.getText().toString();
                // With the amount field empty, the stake becomes "-" and the total is not
                // recomputed. With entries left, the total is recomputed, so a stake of 10 on two
                // remaining panas gives 20. With none left, the stake becomes "-" and the total 0.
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
}
