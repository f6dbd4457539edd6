/*
 * Runs a single-digit betting screen. A digit typed in number_betting becomes a one-entry list of
 * GameNumberModel that OpenGameListAdapter shows, and number_amount sets the per-number amount, so
 * totalAmountGame is that amount times the list size. The Continue button runs a chain of checks
 * against wallet, admin limits and account status, then posts the entries as JSON through
 * ApiConfig: setStarLineBid when status is "starLineMarket", otherwise setOpenGameDetails. The
 * text watchers, the radio group, the delete clicks and the LiveData observers all share the
 * fields list, amount, totalAmountGame, bettype, the min/max limits and bettingstatus.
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

public class SingleDigitFragment extends Fragment implements View.OnClickListener {

    TextView openGameContinue, date,openGameTotalAmount;
    EditText number_betting, number_amount;

    RadioGroup radioGroup;
    RadioButton open,close;
    View view;
    RecyclerView game_list_recycler;
    LinearLayoutManager llm;
    CardView crad_view;
    Button success_btn;
    /**
     * Set to this fragment in onCreateView and passed to the adapter, so delete taps in a list row
     * reach onClick below.
     */
    View.OnClickListener onClickListener;
    // model
    List<GameNumberModel> list = new ArrayList<>();


    OpenGameListAdapter adapter;
    /**
     * Per-number amount as text. It is "0" when the amount field is empty while a digit is
     * entered, and "-" when the adapter should show no amount.
     */
    String amount = "", marketId, gameId, marketStatus, status, marketName;
    String  memberId = "";
    /**
     * The per-number amount times list.size(), e.g. "20" with one digit gives 20. The Continue
     * handler compares this with the wallet.
     */
    int totalAmountGame = 0;
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray=new JsonArray();
    ProgressBar progressBar;

    // api section
    DataViewModel mainViewModel;
    /**
     * gameName is sent unchanged in both payloads. bettype stays empty until the radio group sets
     * "Open" or "Close", and a non-star-line bet is refused while it is empty.
     */
    String gameName="Open Game",bettype="",bettingTimeStarLine;
    String marketopentime="",marketCloseTime="";
    /**
     * Both stay 0 until the admin-details observer parses them. Until then the maximum check
     * rejects any positive amount.
     */
    int minimumbettingamount=0,maximumbettingamount=0;
    /**
     * Taken from the first profile entry, and only the value "Active" lets a bet through.
     */
    String bettingstatus="";

    // room databse section
    private RoomViewModel roomViewModel;

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public SingleDigitFragment() {
    }

    /**
     * gameChoiceId is not kept. The other values go both into fields and into the arguments
     * Bundle, which onCreate reads back.
     */
    public SingleDigitFragment(String marketId, String gameId, String gameChoiceId,
                               String marketName, String marketStatus,String status, String bettingTimeStarLine) {
            super();
        this.marketId = marketId;
        this.gameId = gameId;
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
        // These reads depend on the arguments set by the second constructor, or restored by the
        // system after recreation.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
        status = getArguments().getString("status");
        bettingTimeStarLine = getArguments().getString("bettingTimeStarLine");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_single_digit, container, false);

        onClickListener=this;

        // init() must run first: openGameBetting() uses openGameContinue, and the observers from
        // mutablelivedata() use roomViewModel, and both are set in init().
        init();
        mutablelivedata();
        openGameBetting();

        // The member id comes from the "CustomerDetails" preferences and is "" when no id was
        // saved, and it is sent as MemberId in both payloads.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");

        Intent intent = getActivity().getIntent();
        // The host activity's intent overrides the marketId from the arguments and becomes null if
        // the extra is absent. The open and close times come only from this intent.
        marketId = intent.getStringExtra("marketId");
        marketopentime=intent.getStringExtra("marketOpenTime");
        marketCloseTime=intent.getStringExtra("marketCloseTime");

        Calendar calendar = Calendar.getInstance();

        // Shows today's date in the device locale's default date style.
        String selectdate = DateFormat.getDateInstance(DateFormat.DEFAULT).format(calendar.getTime());
        this.date.setText(selectdate);

        return view;
    }

    /**
     * Builds the market bet payload from list, amount, totalAmountGame and bettype, then sends it
     * asynchronously. The progress dialog is shown before the call and hidden in each callback
     * path except the not-attached early return.
     */
    public void openGame(){
        try {
            // Both fields are recreated so that a second submit does not append to the entries
            // from an earlier one.
            jsonArray = new JsonArray();
            jsonObject = new JsonObject();

            for (int i = 0; i < list.size(); i++) {

                JsonObject object =new JsonObject();
                object.addProperty("number",list.get(i).getNumber() );
                // Each entry repeats the single per-number amount rather than holding an amount of
                // its own.
                object.addProperty("amount", amount);
                jsonArray.add(object);
            }

            jsonObject.add("openGame",jsonArray);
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
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // Retrofit delivers these callbacks on the main thread, so the Toasts and view changes
            // below run there.
            apiConfig.setOpenGameDetails(jsonData).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }


                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                         String status = response.body().getStatus();
                        // Only "success" shows the confirmation card. "closed" shows a message,
                        // and any other status just dismisses the dialog silently.
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Runs the observer setup again, attaching fresh observers to the
                            // activity-scoped view model.
                            mutablelivedata();
                            crad_view.setVisibility(View.VISIBLE);

                            success_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hides the card and then closes the host activity, ending the
                                    // betting flow.
                                    crad_view.setVisibility(View.GONE);
                                    getActivity().finish();
                                }
                            });


                        } else if (status.equalsIgnoreCase("closed") | status.equalsIgnoreCase("closed")){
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

    /**
     * Gets the activity-scoped RoomViewModel, binds the views, attaches the adapter to the shared
     * list and registers the watchers and the Open/Close listener. The view field must already
     * hold the inflated layout.
     */
    public void init() {

        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());

        date = view.findViewById(R.id.todayDateSinglePana);
        openGameContinue = view.findViewById(R.id.openGameContinue);
        number_betting = view.findViewById(R.id.number_betting);
        number_amount = view.findViewById(R.id.number_amount);

        radioGroup=view.findViewById(R.id.radioGroupSinglePana);
        open=view.findViewById(R.id.radioBtnOpenSinglePana);
        close=view.findViewById(R.id.radioBtnCloseSinglePana);

        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        crad_view=view.findViewById(R.id.open_game_success_layout);
        success_btn=view.findViewById(R.id.sucess_opne_game_btn);
        // The success card stays hidden until a bet request succeeds.
        crad_view.setVisibility(View.GONE);


        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);

        adapter = new OpenGameListAdapter(list, getContext(),onClickListener);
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
                // With a number entered, total = amount × entries, e.g. "50" with one digit gives
                // 50. The adapter is only refreshed when the list has entries.
                if (!s.toString().isEmpty()) {
                    amount = s.toString();

                    totalAmountGame = (Integer.parseInt(amount)) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));


                    if (!s.toString().equalsIgnoreCase("amount")) {

                        if (list.size() > 0) {
                            adapter.setData(list, s.toString());
                        }
                    }


                } else {
                    // An emptied amount field makes the adapter show "-", and the displayed total
                    // becomes "0".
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
                // A valid digit rebuilds the list from scratch, so the newest digit replaces the
                // previous entry rather than adding to it.
                if (!s.toString().isEmpty()) {
                    String enteredText = s.toString().trim();
                    // Only a whole value from 0 to 9 is accepted. Clearing the field on a rejected
                    // value re-enters this watcher with empty text, which takes the else branch
                    // and resets the list and total.
                    if (isValidSingleDigit(enteredText)) {

                        // The amount is read again here because a digit can be typed before or
                        // after the amount.
                        amount = number_amount.getText().toString();

                        if (amount.isEmpty()) {
                            amount = "0";
                        }

                        // A valid single digit gives one chunk, e.g. "7" becomes ["7"], so the
                        // list ends with one entry and the total equals the amount.
                        List<String> chunks = splitEqually(enteredText, 1);

                        list.clear();


                        for (int i = 0; i < chunks.size(); i++) {

                            list.add(new GameNumberModel(chunks.get(i), false));

                        }

                        totalAmountGame = (Integer.parseInt(amount)) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);

                    }else {
                        // Show an error message or take appropriate action
                        // indicating that the entered value is not a valid single digit.
                        number_betting.setText("");
                        Toast.makeText(getActivity(), "Please enter a valid single digit", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty digit field clears the entries and resets the shown amount and
                    // total to "0".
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
                // The Open time is parsed from marketopentime, and only its hour and minute are
                // compared with the current clock. Open is accepted up to and including that
                // minute: with "10:30 AM", 10:30 passes and 10:31 does not. When marketopentime is
                // null, bettype is left unchanged.
                if (checkedId == R.id.radioBtnOpenSinglePana) {
                    if (marketopentime != null) {
                        Calendar openTime = getTimeFromString(marketopentime);
                        Calendar currentTime = Calendar.getInstance();

                        if (currentTime.get(Calendar.HOUR_OF_DAY) < openTime.get(Calendar.HOUR_OF_DAY)
                                || (currentTime.get(Calendar.HOUR_OF_DAY) == openTime.get(Calendar.HOUR_OF_DAY)
                                && currentTime.get(Calendar.MINUTE) <= openTime.get(Calendar.MINUTE))) {
                            bettype = "Open";
                        } else {
                            Toast.makeText(getContext(), "Market is currently Open Time closed", Toast.LENGTH_SHORT).show();
                            // Switching the check to Close fires this listener again with the
                            // Close id, which sets bettype to "Close".
                            radioGroup.check(R.id.radioBtnCloseSinglePana);
                        }
                    }
                } else if (checkedId == R.id.radioBtnCloseSinglePana) {
                    bettype = "Close";
                }
            }
        });

    }

    /**
     * Parses text such as "10:30 AM" with an English locale, so "AM"/"PM" parse whatever the
     * device language. The date part is the epoch day, and callers use only HOUR_OF_DAY and
     * MINUTE. It returns null when the text does not match the pattern.
     */
    private Calendar getTimeFromString(String openTimeString) {
        // Parse the open time string into a Calendar object
        // Assuming the open time string is in the format "hh:mm AM/PM"
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date openTime = sdf.parse(openTimeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(openTime);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * True only for integers 0 through 9, so "10" and non-numeric text are false.
     */
    private boolean isValidSingleDigit(String enteredText) {
        // Check if the entered text is a valid single-digit value (0-9)
        boolean isValid = false;
        try {
            // Integer.parseInt also accepts a leading sign, so "-0" and "+5" parse as 0 and 5 and
            // pass this range check.
            int value = Integer.parseInt(enteredText);
            if (value >= 0 && value <= 9) {
                isValid = true;
            }
        } catch (NumberFormatException e) {
            // The entered text is not a valid integer
        }
        return isValid;
    }



    /**
     * Attaches two observers to the activity-scoped DataViewModel, with the activity as lifecycle
     * owner, so they keep delivering while the activity lives. Profile data sets bettingstatus and
     * is stored through Room. Admin data sets the bet limits.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                if (profileDetailsModals != null ) {
                    if (profileDetailsModals.size() > 0){
                        ProfileDetailListTable info = new ProfileDetailListTable(profileDetailsModals);
                        // Only the first profile entry decides the betting status, while the whole
                        // list is wrapped and written to the Room table.
                        bettingstatus=info.getProfileDetailsModals().get(0).getMember_bettingstatus();
                        roomViewModel.InsertProfileDetailList(info);
                    }
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                if (adminDetaisModels != null ) {
                    if (adminDetaisModels.size() > 0){
                        try {
                            // Only the first admin entry is read. If either value fails to parse,
                            // the catch leaves that limit and any limit not yet set at its earlier
                            // value.
                            minimumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                            maximumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                        }catch (Exception e){

                        }

                    }
                }

            }
        });

    }


    /**
     * Cuts text into pieces of size characters, the last one possibly shorter, e.g. "12345" with
     * size 2 gives "12", "34", "5". Empty text gives an empty list.
     */
    private List<String> splitEqually(String text, int size) {
        List<String> ret = new ArrayList<>();

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }


    private boolean check(int l) {
        if (l % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in this order: market status, both fields non-empty, total non-zero, wallet
     * covers the total, per-number amount within min/max, account Active, Open or Close chosen.
     * Only when all pass is openGame() called.
     */
    private void openGameBetting() {
        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A market whose status is "Close" ends the check chain here, before any field is
                // read.
                if (marketStatus.equalsIgnoreCase("Close")) {

                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();

                } else {
                    if (!((number_betting.getText().toString().trim().isEmpty())
                            | (number_amount.getText().toString().trim().isEmpty()))) {

                        if ((number_betting.length() != 0) | !(number_amount.getText().toString().isEmpty())) {

                            // The wallet balance is the static text HomePageActivity.wallet_amt,
                            // parsed as an int before it is compared with the total.
                            int available_wallet_amount = Integer.parseInt(HomePageActivity.wallet_amt);


                            if (totalAmountGame != 0) {

                                if (totalAmountGame <= available_wallet_amount) {
                                    // The minimum compares the amount as a double and the maximum
                                    // as an int. With limits 10 and 5000, "5" shows the minimum
                                    // message and "6000" shows the maximum message.
                                    if (Double.parseDouble(amount) < minimumbettingamount) {
                                        Toast.makeText(getActivity(), "Minimum betting amount is "
                                                + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                                    }
                                    else if (Integer.parseInt(amount) > maximumbettingamount) {
                                        Toast.makeText(getContext(), "maximum betting amount is "
                                                + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                                    }
                                    else if (!(bettingstatus.equalsIgnoreCase("Active")))
                                    {
                                        Toast.makeText(getActivity(),"You Betting has been deactivated." +
                                                "Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                                    }else{

                                        // Star-line markets skip the Open/Close requirement,
                                        // because their payload carries the bet time instead of
                                        // BetType.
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
                    } else {

                        Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            // Star-line request: the same number entries, but with a fixed GamechoiceId, this
            // screen's GameId and the star-line bet time in place of the market fields.
            private void openGameStartLine() {
                try {
                    jsonArray = new JsonArray();
                    jsonObject = new JsonObject();

                    for (int i = 0; i < list.size(); i++) {

                        JsonObject object =new JsonObject();
                        object.addProperty("number",list.get(i).getNumber() );
                        object.addProperty("amount", amount);
                        jsonArray.add(object);
                    }

                    jsonObject.add("openGame",jsonArray);
                    jsonObject.addProperty("MemberId", memberId);
                    jsonObject.addProperty("status", "Active");
                    jsonObject.addProperty("GameName", gameName);
                    // GamechoiceId is always sent as "3" for this screen's star-line bids.
                    jsonObject.addProperty("GamechoiceId", "3");
                    jsonObject.addProperty("GameId", gameId);
                    jsonObject.addProperty("totalAmountGame", totalAmountGame);
                    jsonObject.addProperty("star_line_bat_time",bettingTimeStarLine);


                    String jsonData = JsonDeserializer.serializeJson(jsonObject);

                    ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
                    apiConfig.setStarLineBid(jsonData).enqueue(new Callback<DataResponse>() {
                        @Override
                        public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                            if (!isAdded()) {
                                return;
                            }


                            if (response.isSuccessful()) {
                                 String status = response.body().getStatus();
                                if (status.equalsIgnoreCase("success")){
                                    mutablelivedata();
                                    crad_view.setVisibility(View.VISIBLE);

                                    // The success sound starts with the card, and the player is
                                    // kept so the close button can stop it.
                                    MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                    mediaPlayer.start();


                                    success_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Here the close button itself is hidden rather than
                                            // the card, then the activity is finished and the
                                            // sound stopped.
                                            success_btn.setVisibility(View.GONE);
                                            getActivity().finish();
                                            mediaPlayer.stop();
                                        }
                                    });

                                }else {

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
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Handles delete taps from list rows. The tapped view's tag holds the row position, which is
     * removed from the shared list before the total is recomputed.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.deleteMultiList) {
                try {
                    int positoin = (int) v.getTag();
                    list.remove(positoin);

                    amount = number_amount.getText().toString();

                    // With no amount typed, the adapter shows "-" and the total is left unchanged.
                    if (amount.isEmpty()) {
                        amount = "-";
                    } else {


                        // Deleting still leaves entries, so total = amount × remaining entries,
                        // e.g. "10" with 2 left gives 20.
                        if (list.size() > 0) {

                            totalAmountGame = (Integer.parseInt(amount)) * (list.size());
                            openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        } else {
                            // Once the last entry is removed, the total drops to 0, so the
                            // Continue check asks for an amount again.
                            amount = "-";
                            totalAmountGame = 0;
                            openGameTotalAmount.setText("0");
                        }
                    }

                    // The adapter gets the same list instance and the new amount text, so the rows
                    // redraw after the removal.
                    adapter.setData(list, amount);


                } catch (Exception e) {

                }

        }

    }
}
