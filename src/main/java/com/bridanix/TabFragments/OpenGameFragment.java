/*
 * Lets the user type betting numbers as a run of two-digit pairs plus one stake per number, shows
 * the numbers in a list with a running total, and sends them to the server as one JSON request.
 * Text watchers on the two inputs and the row-delete handler in onClick all rewrite the shared
 * list, amount and totalAmountGame fields. The continue button checks market status, wallet
 * balance, the min/max limits and the betting status gathered by the activity-scoped observers,
 * then calls openGame. onCreateView must set onClickListener and call init before mutablelivedata
 * and openGameBetting.
 */
package com.bridanix.TabFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenGameFragment extends Fragment implements View.OnClickListener {

    /**
     * Built once in init over the same list instance that the watchers and onClick change in
     * place; each change is passed on through setData together with the current amount text.
     */
    OpenGameListAdapter adapter;

    TextView openGameContinue;

    RecyclerView game_list_recycler;

    LinearLayoutManager llm;

    EditText number_betting, number_amount;

    View view;

    TextView openGameTotalAmount;

    ProgressBar progressBar;

    /**
     * Numbers now shown, each holding one two-digit chunk of number_betting; rebuilt by its
     * watcher, shortened by row deletes, and read by openGame and every total.
     */
    List<GameNumberModel> list = new ArrayList<>();

    /**
     * Per-number stake kept as text. It becomes "-" when the amount field is cleared or the last
     * row is deleted, and "0" when numbers are typed with no amount.
     */
    String amount = "", memberId = "";

    /**
     * Stake times number count, e.g. amount 10 with three numbers gives 30; compared against the
     * wallet balance before submitting.
     */
    int totalAmountGame = 0;

    /**
     * Replaced with a fresh object at the start of each openGame call, so a second submit does not
     * reuse the entries of the first.
     */
    JsonObject jsonObject = new JsonObject();

    JsonArray jsonArray = new JsonArray();

    View.OnClickListener onClickListener;


    CardView crad_view;

    Button success_btn;

    /**
     * Sent unchanged as GameName in every request.
     */
    String gameName = "Open Game";

    String marketId, gameId, marketName, marketStatus;

    DataViewModel mainViewModel;

    /**
     * Both stay 0 until the admin details observer parses them; while the maximum is 0, any stake
     * above 0 fails the maximum check.
     */
    int minimumbettingamount = 0, maximumbettingamount = 0;

    /**
     * Empty until the profile observer fills it, and submit is refused with the deactivated
     * message unless it equals "Active".
     */
    String bettingstatus = "";

    private RoomViewModel roomViewModel;

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public OpenGameFragment() {
    }

    /**
     * Values go into both the fields and the arguments bundle, so an instance the system rebuilds
     * through the empty constructor can read them back in onCreate.
     */
    public OpenGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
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
        // Reading from the arguments rather than relying on the fields covers instances that only
        // ran the empty constructor.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_open_game, container, false);
        // Must come before init, because init hands this listener to the adapter for the row
        // delete buttons.
        onClickListener = this;
        // init() must run first: the observers below write into roomViewModel, and
        // openGameBetting() needs openGameContinue, both of which init() assigns.
        init();
        mutablelivedata();
        openGameBetting();
        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Member id comes from the "CustomerDetails" preferences and is empty when no id is
        // stored.
        memberId = preferences.getString("CustomerId", "");
        // Replaces the argument value with the host activity's intent extra, and this is the id
        // openGame sends.
        marketId = getActivity().getIntent().getStringExtra("marketId");
        return view;
    }

    /**
     * Every entry gets the same amount string next to its number. For list [12, 34] with amount
     * "10", openGame holds two entries of stake 10 and totalAmountGame is 20. The whole object is
     * serialised to one string and posted as the request body.
     */
    public void openGame() {
        try {
            jsonArray = new JsonArray();
            jsonObject = new JsonObject();

            // Iterates the shared list as it stands when submit is pressed, after any row deletes.
            for (int i = 0; i < list.size(); i++) {
                JsonObject jsonObject1 = new JsonObject();
                jsonObject1.addProperty("number", list.get(i).getNumber());
                jsonObject1.addProperty("amount", amount);
                jsonArray.add(jsonObject1);
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            // amount goes out as a string property while the total goes out as a number.
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            String jsonString = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setOpenGameDetails(jsonString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    // The dialog is hidden on every successful HTTP reply before the status is
                    // read. A status other than "success" or "closed" shows no message at all.
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                            mutablelivedata();
                            crad_view.setVisibility(View.VISIBLE);
                            // The listener is set only after a successful bet, so the card's
                            // button closes the host activity rather than returning to the form.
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

                // Transport-level failures end up here, as opposed to HTTP error codes, which
                // reach the else branch of onResponse.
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
     * Looks up the views, hides the success card, and binds the adapter to the shared list. The
     * three watchers set up here keep the total and the list in step with what is typed.
     */
    public void init() {
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        openGameContinue = view.findViewById(R.id.openGameContinue);
        number_betting = view.findViewById(R.id.number_betting);
        number_amount = view.findViewById(R.id.number_amount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        crad_view = view.findViewById(R.id.open_game_success_layout);
        success_btn = view.findViewById(R.id.sucess_opne_game_btn);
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

            // Recomputes the total from the current list size, e.g. typing 5 with three numbers
            // listed shows 15. setData is skipped when no numbers are listed.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!s.toString().equalsIgnoreCase("amount") && list.size() > 0)
                        adapter.setData(list, s.toString());
                } else {
                    // Clearing the stake field resets only the displayed total to "0"; the list
                    // itself stays.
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

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only even lengths rebuild the list. Typing "12345" keeps the [12, 34] built from
            // "1234" until a sixth digit arrives; then "123456" becomes [12, 34, 56], and with
            // stake 10 the total is 30.
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = number_amount.getText().toString();
                    // An empty stake field is read as "0" so the parse below succeeds and the
                    // total shows 0.
                    if (amount.isEmpty())
                        amount = "0";
                    // numbers are entered as consecutive two-digit pairs
                    if (check(s.length())) {
                        List<String> list1 = splitEqually(s.toString(), 2);
                        list.clear();
                        for (int i = 0; i < list1.size(); i++) {
                            list.add(new GameNumberModel(list1.get(i), false));
                        }
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);
                    }
                } else {
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }
            }
        });
        // Registered with no behaviour in any callback.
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
    }

    /**
     * Both view models are scoped to the activity and observed with the activity as lifecycle
     * owner, so the observers outlive this fragment's view. A new pair of observers is added on
     * each call, including after every successful bet.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    // Only the first profile entry's betting status is used; the whole list is
                    // then stored through the room view model.
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // If the minimum fails to parse, the maximum is not read either and both keep
                    // their earlier values. If only the maximum fails, the new minimum is kept.
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Chunks text into pieces of the given size, with the last piece shorter when the length is
     * not a multiple. The capacity is the rounded-up piece count, e.g. "12345" with size 2 gives
     * capacity 3 and [12, 34, 5]. Callers here pass only even lengths, so every piece has two
     * characters.
     */
    public List<String> splitEqually(String text, int size) {
        List<String> ret = new ArrayList<String>((text.length() + size - 1) / size);
        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }

    /**
     * Even-length test that gates rebuilding the list from the number field.
     */
    private boolean check(int length) {
        return length % 2 == 0;
    }

    /**
     * Checks run in a fixed order and the first one that fails shows its message: closed market,
     * then blank fields, then a zero total, then the wallet balance, then the minimum, the maximum
     * and the betting status. openGame is reached only when all of them pass.
     */
    private void openGameBetting() {
        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marketStatus.equalsIgnoreCase("Close")) {
                    Toast.makeText(getContext(), "Betting has been close on today", Toast.LENGTH_SHORT).show();
                } else if (number_betting.getText().toString().trim().isEmpty() | number_amount.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                } else if (number_betting.length() == 0 & number_amount.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter Fields", Toast.LENGTH_SHORT).show();
                } else {
                    // Wallet balance comes from a static string on HomePageActivity and is parsed
                    // as a whole number.
                    int amt = Integer.parseInt(HomePageActivity.wallet_amt);
                    // A zero total, for example a stake of "0", is refused here before the balance
                    // is checked.
                    if (totalAmountGame != 0) {
                        if (totalAmountGame <= amt) {
                            // The minimum is compared against a double parse of the stake, while
                            // the maximum is compared against an int parse.
                            if (Double.parseDouble(amount) < minimumbettingamount) {
                                Toast.makeText(getActivity(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(amount) > maximumbettingamount) {
                                Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                            } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                            } else {
                                openGame();
                            }
                        } else {
                            Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Handles the delete button in a list row, whose tag holds the row position. With three
     * numbers at stake 10, deleting one leaves a total of 20. Deleting the last row sets amount to
     * "-" and the total to 0. The number field text is left as it was, so the next edit there
     * rebuilds the full list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteMultiList) {
            try {
                int pos = (int) v.getTag();
                list.remove(pos);
                amount = number_amount.getText().toString();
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
