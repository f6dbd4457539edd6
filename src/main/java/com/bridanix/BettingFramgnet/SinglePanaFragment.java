/*
 * Single pana betting screen: the user types digits, which are cut into three-digit panas and
 * listed with one shared stake per pana, and the running total is the stake times the number of
 * panas. The two text watchers and the row delete handler keep the shared list, the amount string
 * and the total in step, and each pushes the result to the adapter. A continue button checks the
 * market status, the wallet, the admin betting limits and the member's betting status in turn. It
 * then posts the bet as JSON through Retrofit, either as a market bet with an Open or Close type
 * or as a starline bid. Profile and limit values arrive through LiveData observers, so the checks
 * use whatever values were last received.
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
 * Listeners and callbacks all share the fields below, so any change to one field must keep the
 * list, amount and total consistent.
 */
public class SinglePanaFragment extends Fragment implements View.OnClickListener {
    View view;
    RecyclerView game_list_recycler;
    /**
     * The list of panas currently entered. It is the same list object the adapter holds, so every
     * change is followed by adapter.setData.
     */
    List<GameNumberModel> list = new ArrayList<>();

    LinearLayoutManager llm;
    /**
     * The stake for each pana as typed. It is "-" or "0" when no stake applies, so code that
     * parses it must run only after a number has been entered.
     */
    String amount = "";
    String memberId = "";
    /**
     * The stake times the number of panas. It is recomputed whenever either input changes or a row
     * is deleted.
     */
    int totalAmountGame = 0;
    /**
     * Request payload holders. They are rebuilt at the start of each submit, so a retried bet
     * never carries rows from an earlier attempt.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();

    EditText number_betting, number_amount;
    TextView openGameContinue, openGameTotalAmount, date;

    ProgressBar progressBar;
    CardView crad_view;
    Button success_btn;
    RadioGroup radioGroup;
    RadioButton open,close;
    OpenGameListAdapter adapter;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    View.OnClickListener onClickListener;
    String gameName = "Open Game";
    /**
     * Stays empty until the user picks Open or Close. A market bet is refused while it is empty.
     */
    String bettype = "";
    String marketId;
    String gameId;
    String marketName;
    String marketStatus;
    String status;
    /**
     * Read from the activity intent in onCreateView and parsed as "hh:mm a". It can be null if the
     * intent lacks the extra.
     */
    String marketopentime = "";
    String marketCloseTime = "";
    /**
     * These stay 0 until the admin details observer delivers parsable values, so until then only
     * the zero limits apply.
     */
    int minimumbettingamount = 0, maximumbettingamount = 0;
    String bettingtimestarline;
    /**
     * Filled from the first profile record. Any value other than "Active" blocks submission.
     */
    String bettingstatus = "";

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public SinglePanaFragment() {
    }

    //constructor setting
    public SinglePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingtimestarline) {
        // Values go both into fields and into the arguments bundle, because only the bundle
        // survives a system re-creation of the fragment.
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingtimestarline = bettingtimestarline;
        Bundle arguments = new Bundle();
        arguments.putString("marketId", marketId);
        arguments.putString("gameId", gameId);
        arguments.putString("marketName", marketName);
        arguments.putString("marketStatus", marketStatus);
        arguments.putString("status", status);
        arguments.putString("bettingtimestarline", bettingtimestarline);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes arguments were set, as the parameterised constructor does; without them
        // getArguments() returns null here.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        status = getArguments().getString("status");
        bettingtimestarline = getArguments().getString("bettingtimestarline");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because init() looks up every widget through it.
        view = inflater.inflate(R.layout.fragment_single_pana, container, false);

        // The member id comes from the activity's private preferences and falls back to an empty
        // string when no customer is stored.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        onClickListener = this;
        // init must run first, since mutablelivedata and openGameBetting use the widgets and the
        // progress dialog it creates.
        init();
        mutablelivedata();
        openGameBetting();
        Intent intent = getActivity().getIntent();
        // The intent's marketId replaces the value taken from the arguments. The market times
        // exist only in the intent.
        marketId = intent.getStringExtra("marketId");
        marketopentime = intent.getStringExtra("marketOpenTime");
        marketCloseTime = intent.getStringExtra("marketCloseTime");

        Calendar calendar = Calendar.getInstance();
        // The header shows today's date in the device locale's full style.
        String date1 = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(date1);

        return view;
    }

    //OpenGame Api play the single pana game...
    public void openGame() {
        try {
            // New containers each time, so panas from a previous submission are not sent again.
            jsonArray = new JsonArray();
            jsonObject = new JsonObject();
            for (int i = 0; i < list.size(); i++) {
                // This local object holds a single pana row and shadows the field. The field stays
                // the outer request body.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", list.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
            // Every row carries the same amount string, and the total is sent separately as
            // totalAmountGame.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", bettype);

            // The body is sent as a serialized JSON string, not as a Gson object.
            String jsonData = JsonDeserializer.serializeJson(jsonObject);
            // The dialog stays up until one of the callbacks below hides it.
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {

                        progressBar.hideDiaolg();
                        // The server's status word decides the outcome; a "success" match ignores
                        // case.
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // This re-observes profile and admin data so that updated betting
                            // status and limits are picked up after the bet.
                            mutablelivedata();
                            crad_view.setVisibility(View.VISIBLE);

                            // The confirmation card's button closes the whole activity, not just
                            // this card.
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
                        // A non-2xx HTTP reply is reported to the user the same way as a transport
                        // failure.
                        progressBar.hideDiaolg();
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // onFailure covers transport errors and errors while converting the response.
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        // Scoped to the activity, so the Room view model is shared with other fragments of the
        // same screen.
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

        //OpenGameListAdapter adaper Setting...........
        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        // The adapter receives this fragment as its click listener, so row delete taps reach
        // onClick below.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        //Bet amount entry: updates the total and the adapter...
        number_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    // For example, a stake of "10" with 3 panas listed gives a total of 30.
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));

                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {
                            adapter.setData(list, s.toString());
                        }
                    }
                } else {
                    // When the stake is cleared the rows show "-" and the total drops to "0", but
                    // totalAmountGame keeps its last value.
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }

            }
        });


        //Bet number entry: split into two-character numbers and store in the list...
        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    // The stake is read again here so the total follows new panas even when the
                    // stake field was not touched.
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        amount = "0";
                    }

                    // Only input of whole panas rebuilds the list; otherwise the previous panas
                    // and total stay as they were until the pana is complete.
                    if (check(s.length())) {
                        // Input is cut into three-digit panas, for example "123456" becomes
                        // "123" and "456".
                        List<String> stringList = splitEqually(s.toString(), 3);
                        // The list is rebuilt from the whole text each time, not appended to, so
                        // edits in the middle of the input are reflected.
                        list.clear();

                        for (int i = 0; i < stringList.size(); i++) {
                            list.add(new GameNumberModel(stringList.get(i),
                                    false));

                        }
                        // For example, input "123456" with stake "20" gives two panas and a total
                        // of 40.
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);

                    }

                } else {
                    // Clearing the number field removes every pana and resets the displayed total
                    // to "0".
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }


            }
        });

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
                if(checkedId==R.id.radioBtnOpenSinglePana){
                    // When no open time was passed, choosing Open leaves bettype unchanged.
                    if (marketopentime != null) {
                        Calendar opentime = getTimeFromString(marketopentime);
                        Calendar currenttime = Calendar.getInstance();

                        // Only hour and minute are compared, and an equal minute still counts as
                        // before opening. With an open time of "11:30 AM", 11:30 allows Open and
                        // 11:31 does not.
                        if (currenttime.get(Calendar.HOUR_OF_DAY) < opentime.get(Calendar.HOUR_OF_DAY) || (currenttime.get(Calendar.HOUR_OF_DAY) == opentime.get(Calendar.HOUR_OF_DAY) && currenttime.get(Calendar.MINUTE) <= opentime.get(Calendar.MINUTE))) {
                            bettype = "Open";

                        } else {
                            Toast.makeText(getContext(), "Market is currently Open Time closed", Toast.LENGTH_SHORT).show();
                            // Switching the check fires this listener again with the Close id,
                            // which sets bettype to "Close".
                            radioGroup.check(R.id.radioBtnCloseSinglePana);

                        }

                    }
                }else if (checkedId==R.id.radioBtnCloseSinglePana){
                    // Close has no time check here.
                    bettype = "Close";

                }
            }
        });

    }
    /**
     * Parses a 12-hour time such as "09:15 PM" with English AM/PM markers. It returns null when
     * parsing fails, and the caller dereferences the result without a null check.
     */
    private Calendar getTimeFromString(String timeString) {
        try {
            DateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date = timeFormat.parse(timeString);
            Calendar calendar = Calendar.getInstance();
            // The date part comes from the parsed string alone, so only the hour and minute fields
            // are meaningful to callers.
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }



    //live data of profile details and admin betting limits
    public void mutablelivedata() {
        // The view model is scoped to the activity, so this fragment reads the same profile and
        // admin data the activity loaded.
        mainViewModel = ViewModelProviders.of(this.getActivity()).get(DataViewModel.class);
        // Each call adds new observers tied to the activity lifecycle. Calling this again after a
        // bet adds another pair alongside the earlier ones.
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if (profileDetailsModals != null) {
                    if (profileDetailsModals.size() > 0) {
                        ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                        // Only the first profile record sets the betting status. The whole list is
                        // then stored in Room.
                        bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                        roomViewModel.InsertProfileDetailList(profileDetailListTable);

                    }
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModelsList) {
                if (adminDetaisModelsList != null) {
                    if (adminDetaisModelsList.size() > 0) {
                        try {
                            // If either value fails to parse, the exception is ignored. Any limit
                            // already set, or the initial 0, stays in place.
                            minimumbettingamount = Integer.parseInt(adminDetaisModelsList.get(0).getMin_betting_rate());
                            maximumbettingamount = Integer.parseInt(adminDetaisModelsList.get(0).getMaximum_bid_amount());
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteMultiList) {
            try {
                // The adapter stores the row position in the delete view's tag. A missing tag or
                // an out-of-range position is absorbed by the empty catch below.
                int pos = (Integer) v.getTag();

                // Removing by an int position deletes that row, not a matching object.
                list.remove(pos);
                amount = number_amount.getText().toString();
                if (amount.isEmpty()) {
                    // With no stake, the rows show "-" and the displayed total is left as it was.
                    amount = "-";
                } else {
                    if (list.size() > 0) {
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    } else {
                        // Deleting the last pana resets the stake marker and both totals to zero.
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
     * Cuts text into pieces of the given size in order, with a shorter last piece when the length
     * is not a multiple. For example, "12345" with size 3 gives "123" and "45".
     */
    public List<String> splitEqually(String text, int size) {
        // Give the list the right capacity to start with.
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            // Math.min keeps the last substring inside the string, so a length of 7 with size 3
            // gives pieces of 3, 3 and 1.
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * True for lengths that are whole panas of three digits, including 0.
     */
    private boolean check(int length) {

        // For example, lengths 0, 3 and 6 pass, and 4 does not.
        if (length % 3 == 0) {
            return true;
        } else {
            return false;

        }

    }

    /**
     * Wires the continue button. It runs the validations and then sends either the starline bid or
     * the market bet.
     */
    private void openGameBetting() {

        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A market already marked Close refuses every bet before any input is read.
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else if (number_betting.getText().toString().trim().isEmpty() | number_amount.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                } else if (number_betting.length() != 0 | !number_amount.getText().toString().isEmpty()) {
                    // The wallet balance is a string held statically on the home activity, and it
                    // is parsed on each tap.
                    int totalwallet = Integer.parseInt(HomePageActivity.wallet_amt);

                    // A total of 0 means no complete pana or a zero stake, and the user is asked
                    // for an amount.
                    if (totalAmountGame != 0) {
                        // Checks run in this order: total against wallet, stake per number against
                        // minimum and maximum, then the member's betting status and, for a market
                        // bet, the Open or Close choice.
                        if (totalAmountGame <= totalwallet) {

                            // Both limits apply to the stake per pana, not to the total. For
                            // example, a stake of 5 with a minimum of 10 is rejected even if the
                            // total is higher.
                            if (Double.parseDouble(amount) < minimumbettingamount) {
                                Toast.makeText(getActivity(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(amount) > maximumbettingamount) {
                                Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                            } else {
                                if (bettingstatus.equalsIgnoreCase("Active")) {
                                    // A starline screen needs no Open or Close choice, so it goes
                                    // straight to the starline request.
                                    if (status.equalsIgnoreCase("starLineMarket")) {
                                        openGameStartLine();
                                    } else if (bettype.isEmpty()) {
                                        Toast.makeText(getContext(), "Please select Open or Close", Toast.LENGTH_SHORT).show();
                                    } else {
                                        openGame();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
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


            // Builds the starline bid, which has the same per-pana rows as openGame but no market
            // id, market name or bet type.
            private void openGameStartLine() {
                try {
                    jsonArray = new JsonArray();
                    jsonObject = new JsonObject();
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("number", list.get(i).getNumber());
                        jsonObject.addProperty("amount", amount);
                        jsonArray.add(jsonObject);
                    }
                    jsonObject.add("openGame", jsonArray);
                    jsonObject.addProperty("MemberId", memberId);
                    jsonObject.addProperty("status", "Active");
                    jsonObject.addProperty("GameName", gameName);
                    // The starline request sends a fixed game choice id and this screen's game id.
                    jsonObject.addProperty("GamechoiceId", "3");
                    jsonObject.addProperty("GameId", gameId);
                    jsonObject.addProperty("totalAmountGame", totalAmountGame);
                    // The starline slot time comes from the constructor arguments.
                    jsonObject.addProperty("star_line_bat_time", bettingtimestarline);


                    String json = JsonDeserializer.serializeJson(jsonObject);
                    AppConfig.getRetrofit().create(ApiConfig.class).setStarLineBid(json).enqueue(new Callback<DataResponse>() {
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
                                    // Success plays a confirmation sound. The player is stopped
                                    // when the user dismisses the card.
                                    final MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                    mediaPlayer.start();


                                    success_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This hides the button and then finishes the
                                            // activity, so the card itself is not hidden first.
                                            success_btn.setVisibility(View.GONE);
                                            getActivity().finish();
                                            mediaPlayer.stop();
                                        }
                                    });

                                } else {
                                    // Any status other than "success" is reported as "No Bet",
                                    // with no separate message for a closed market.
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


}
