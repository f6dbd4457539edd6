/*
 * Lets a member place a half sangam bet on one market. The user picks the Open or Close side with
 * a radio group, fills that side's digit and pana fields from searchable picker dialogs, enters
 * points and presses that side's button. Market and game ids come from the fragment arguments and
 * the member id from shared preferences. LiveData observers keep the wallet balance, betting
 * status, bid limits and both number lists in fields. A button press runs the market-status check,
 * then singleValidation, then betting, which posts the bet with Retrofit and, on success, swaps
 * the form for a success card.
 */
package com.bridanix.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AdapterClasses.NumberListAdapterSecond;
import com.bridanix.AdapterClasses.OpenGameListAdapter;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener for the four number fields, both bet buttons, the success
 * button and the picker rows, so onClick tells them apart only by view id.
 */
public class HalfSangamFragment extends Fragment implements View.OnClickListener {

    View view;
    public TextView wallet_balanceToolbar;
    TextView todayDateHalfSangam;
    CardView successHalfSangamBat;
    ImageView titleicon, successIconWithdraw;
    Button succesBtnHalfSangam;
    TextView halfSangamOpenBtn, halfCloseSangamBtn;
    RadioGroup radioGroupHalfSangam;
    RadioButton open, close;
    LinearLayout halfSangamOpenLayout, halfSangamCloseLayout;
    EditText HalfSangamOpenDigite, HalfSangmaClosePana, halfSangamOpenPoints;
    EditText HalfSangamCloseDigite, HalfSangmaOpenPana, halfSangamClosePoints;
    MediaPlayer mediaPlayer;
    Dialog dialog;
    LinearLayout parentHalfSangam;
    /**
     * The five market and game strings are restored from the arguments in onCreate, memberId is
     * read in onCreateView, and status keeps the status of the last bet reply.
     */
    String status, memberId, gameId, gameChoiceId, marketId, marketName, marketStatus;
    /**
     * points1 holds the points of the side being validated, and that value is the one sent with
     * the bet.
     */
    String bettype = "", points1 = "", number = "";
    String gameName = "Half Sangam";
    /**
     * Records which picker is open so the chosen row lands in the right field: 1 is
     * HalfSangamOpenDigite, 2 HalfSangmaClosePana, 3 HalfSangamCloseDigite, 4 HalfSangmaOpenPana.
     */
    int type;
    ProgressBar progressBar;
    private RoomViewModel roomViewModel;
    /**
     * Bid limits taken from admin details. Both stay 0 until a parsable value arrives, so until
     * then any positive points fail the maximum check, for example 50 > 0 shows "maximum betting
     * amount is 0".
     */
    private int minimumbettingamount = 0;
    /**
     * gameNumberModels feeds the single-digit pickers (types 1 and 3) and gameNumberModels2 the
     * single-pana pickers (types 2 and 4); observers replace both.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<GameNumberModel> gameNumberModels2 = new ArrayList<>();
    List<Integer> numberarrray = new ArrayList<>();
    DataViewModel mainViewModel;
    NumberListAdapterSecond numberListAdapter;
    RecyclerView searchListRecycler;
    TextView toolbarTitle;
    OpenGameListAdapter openGameAdapter;
    int maximumbettingamount = 0;
    /**
     * Set from the first profile record; any value other than "Active", ignoring case, blocks
     * betting, including this empty start value.
     */
    String bettingstatus = "";
    /**
     * number1 is the digit and number2 the pana of the side being validated; both are sent with
     * the bet.
     */
    String number1, number2, number3, number4;
    String points2;
    int edttype;

    /**
     * The system recreates the fragment with this constructor, and onCreate takes the values
     * back from the arguments.
     */
    public HalfSangamFragment() {
    }

    /**
     * Keeps the values in fields and also in the argument bundle, so they survive when the system
     * rebuilds the fragment through the empty constructor.
     */
    public HalfSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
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
        // Overwrites the fields from the arguments, so the fragment needs a bundle set through
        // setArguments, as the five-argument constructor does.
        marketId = getArguments().getString("marketId");
        gameId = getArguments().getString("gameId");
        gameChoiceId = getArguments().getString("gameChoiceId");
        marketName = getArguments().getString("marketName");
        marketStatus = getArguments().getString("marketStatus");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_half_sangam, container, false);
        // The member id is stored under "CustomerId" in the "CustomerDetails" preferences and
        // falls back to an empty string when absent.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        // init must run first because the observers in mutablelivedata and the date line below
        // write to views that init looks up.
        init();
        mutablelivedata();
        Calendar c = Calendar.getInstance();
        // The FULL style of the default locale spells out the weekday and month names.
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL);
        String formattedDate = df.format(c.getTime());
        todayDateHalfSangam.setText(formattedDate);
        return view;
    }

    /**
     * Looks up every view and wires the listeners. The four number fields get this fragment as
     * click listener, so tapping one opens a picker.
     */
    public void init() {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow hands control to the host activity's back handling.
                getActivity().onBackPressed();
            }
        });
        parentHalfSangam = view.findViewById(R.id.parentHalfSangam);
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        progressBar = new ProgressBar(getActivity());
        // The Room view model is scoped to this fragment and caches profile details.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        radioGroupHalfSangam = view.findViewById(R.id.radioGroupHalfSangam);
        open = view.findViewById(R.id.radioBtnOpnHalfSangam);
        close = view.findViewById(R.id.radioBtnCloseHalfSangam);
        todayDateHalfSangam = view.findViewById(R.id.todayDateHalfSnagam);
        successHalfSangamBat = view.findViewById(R.id.successHalfSangamBat);
        succesBtnHalfSangam = view.findViewById(R.id.succesBtnHalfSangam);
        halfSangamOpenLayout = view.findViewById(R.id.halfSangamOpenLayout);
        halfSangamCloseLayout = view.findViewById(R.id.halfSangamCloseLayout);

        //  Single Digite and Single Pana
        HalfSangamOpenDigite = view.findViewById(R.id.HalfSangamOpenDigite);
        HalfSangmaClosePana = view.findViewById(R.id.HalfSangmaClosePana);
        halfSangamOpenBtn = view.findViewById(R.id.halfSangamOpenBtn);
        halfSangamOpenPoints = view.findViewById(R.id.halfSangamOpenPoints);

        // Close
        HalfSangamCloseDigite = view.findViewById(R.id.HalfSangamCloseDigite);
        HalfSangmaOpenPana = view.findViewById(R.id.HalfSangmaOpenPana);
        halfCloseSangamBtn = view.findViewById(R.id.halfCloseSangamBtn);
        halfSangamClosePoints = view.findViewById(R.id.halfSangamClosePoints);

        // Open
        HalfSangamOpenDigite.setOnClickListener(this);
        HalfSangmaClosePana.setOnClickListener(this);
        halfSangamOpenBtn.setOnClickListener(this);

        // Close
        HalfSangamCloseDigite.setOnClickListener(this);
        HalfSangmaOpenPana.setOnClickListener(this);
        halfCloseSangamBtn.setOnClickListener(this);

        // Radio Button
        radioGroupHalfSangam.setSelected(true);
        succesBtnHalfSangam.setOnClickListener(this);
        // Only the chosen side's layout stays visible, so one side's fields show at a time.
        radioGroupHalfSangam.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpnHalfSangam) {
                    // bettype starts as "" and changes only when the radio selection changes.
                    bettype = "Open";
                    halfSangamOpenLayout.setVisibility(View.VISIBLE);
                    halfSangamCloseLayout.setVisibility(View.GONE);
                } else {
                    bettype = "Close";
                    halfSangamOpenLayout.setVisibility(View.GONE);
                    halfSangamCloseLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds the fragment-scoped DataViewModel's LiveData to fields and views; it is called again
     * after a successful bet.
     */
    public void mutablelivedata() {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        // A null or empty list is ignored. Otherwise the whole list is saved to Room, the first
        // record supplies the wallet balance and betting status, and the balance is pushed into
        // FetchDataRepository.walletbalance.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals == null || profileDetailsModals.size() <= 0) {
                } else {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });

        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> newModels) {
                // The list reference is swapped, so a picker that is already open keeps the list
                // it was built with.
                if (gameNumberModels != null) {
                    gameNumberModels = newModels;
                }
            }
        });

        mainViewModel.getsinglepana().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> newModels) {
                if (gameNumberModels2 != null) {
                    gameNumberModels2 = newModels;
                }
            }
        });

        // This observer is tied to the activity rather than the view lifecycle; the toolbar shows
        // the balance prefixed with ₹.
        mainViewModel.getwalletbalance().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String balance) {
                if (balance != null) {
                    wallet_balanceToolbar.setText("₹" + balance);
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels == null || adminDetaisModels.size() <= 0) {
                } else {
                    // If a value fails to parse, the exception is swallowed and the limits keep
                    // their earlier values, 0 at first. If only the maximum fails, the new minimum
                    // is still kept.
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
     * Shows the wallet balance from the first cached Room profile, without the ₹ prefix that the
     * LiveData observer adds.
     */
    public void roomdatabase() {

        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables == null || profileDetailListTables.size() <= 0) {
                } else {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });

    }

    /**
     * Reads the fields of the given side and runs the checks in order; the first failing check
     * shows its message and stops. Example: points "50", minimum 10, maximum 1000, both numbers
     * chosen and wallet "40" passes every check until the wallet one and shows "Insufficient
     * Amount Wallet".
     */
    public void singleValidation(String type) {
        points1 = halfSangamOpenPoints.getText().toString().trim();
        points1 = halfSangamClosePoints.getText().toString().trim();
        // The side is compared ignoring case; the buttons pass "Open" or "Close".
        if (type.equalsIgnoreCase("open")) {
            number1 = HalfSangamOpenDigite.getText().toString().trim();
            number2 = HalfSangmaClosePana.getText().toString().trim();
            points1 = halfSangamOpenPoints.getText().toString().trim();
        } else if (type.equalsIgnoreCase("close")) {
            number1 = HalfSangamCloseDigite.getText().toString().trim();
            number2 = HalfSangmaOpenPana.getText().toString().trim();
            points1 = halfSangamClosePoints.getText().toString().trim();
        }

        // The wallet is parsed before any check runs, so HomePageActivity.wallet_amt must hold
        // whole-number text whenever a bet button is pressed.
        int walletamount = Integer.parseInt(HomePageActivity.wallet_amt);
        if (points1.isEmpty()) {
            halfSangamOpenPoints.setError("Please enter amount");
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(points1) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(points1) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (number1.isEmpty()) {
            Toast.makeText(getContext(), "Please select single digit number for betting", Toast.LENGTH_SHORT).show();
        } else if (number2.isEmpty()) {
            Toast.makeText(getContext(), "Please select single pana number for betting", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(points1) > walletamount) {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        } else {
            betting(type);
        }
    }

    /**
     * Builds a new dialog on each call with a fixed 1000 by 1300 pixel window. The adapter gets
     * this::onClick, so tapping a row comes back through onClick with the type still set.
     */
    public void showDialog(int type) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searcable_spinner_row);
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        searchListRecycler = dialog.findViewById(R.id.searchListRecycler);

        // Types 1 and 3 list single digits and types 2 and 4 list single panas, matching the field
        // that opened the picker.
        if (type == 1) {
            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);
        } else if (type == 2) {
            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels2, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);
        } else if (type == 3) {
            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);
        } else if (type == 4) {
            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels2, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the search text filters the adapter that was just built for this
                // dialog.
                numberListAdapter.getFilter().filter(s);
            }


        });
    }

    /**
     * Shows the progress dialog, posts the bet asynchronously and handles the reply on the
     * callback.
     */
    private void betting(String type) {
        progressBar.showDialog();
        ApiConfig apiService = AppConfig.getRetrofit().create(ApiConfig.class);
        // Every bet is sent with the member, market and game ids, the two chosen numbers, the side
        // of the button that was pressed and the points.
        Call<DataResponse> call = apiService.sangamBat(memberId, marketId, marketName, gameName, gameId, gameChoiceId, number1, number2, type, points1);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that comes after the user has left has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                // The progress dialog is hidden only while the fragment is attached, after the
                // check above.
                progressBar.hideDiaolg();
                // For a non-successful HTTP response, only the progress dialog is hidden and no
                // message is shown.
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // On "success", the form is replaced by the success card, the LiveData is
                    // bound again to refresh the balance, and a sound plays.
                    if (status.equalsIgnoreCase("success")) {
                        successHalfSangamBat.setVisibility(View.VISIBLE);
                        parentHalfSangam.setVisibility(View.GONE);
                        mutablelivedata();
                        // The player is kept in a field so that the success button can stop it
                        // later.
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();

                    } else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    } else if (status.equalsIgnoreCase("Removed")) {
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
                // A network failure only hides the progress dialog, with no message to the user.
                progressBar.hideDiaolg();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The branches are chosen by view id: number fields open pickers, rows fill a field, the
        // two bet buttons start validation and the success button leaves.
        if (v.getId() == R.id.HalfSangamOpenDigite || v.getId() == R.id.HalfSangmaClosePana
                || v.getId() == R.id.HalfSangamCloseDigite || v.getId() == R.id.HalfSangmaOpenPana) {
            // Each number field opens the picker of its own type.
            type = v.getId() == R.id.HalfSangamOpenDigite ? 1 : v.getId() == R.id.HalfSangmaClosePana ? 2
                    : v.getId() == R.id.HalfSangamCloseDigite ? 3 : 4;
            showDialog(type);
        } else if (v.getId() == R.id.selectLayout) {
            // The row view carries its position as a tag, and that position is read against the
            // adapter's own list field rather than the fragment's lists.
            int postion = (int) v.getTag();
            String number = numberListAdapter.list.get(postion).getNumber();
            if (type == 1) {
                HalfSangamOpenDigite.setText(number);
            } else if (type == 2) {
                HalfSangmaClosePana.setText(number);
            } else if (type == 3) {
                HalfSangamCloseDigite.setText(number);
            } else if (type == 4) {
                HalfSangmaOpenPana.setText(number);
            }
            // The dialog is only hidden; the next field tap builds a fresh one in showDialog.
            dialog.hide();
        } else if (v.getId() == R.id.halfSangamOpenBtn) {
            // A market whose status is "Close", ignoring case, refuses the bet before any field is
            // validated.
            if (marketStatus.equalsIgnoreCase("Close")) {
                Toast.makeText(getContext(), "Betting has been closed today", Toast.LENGTH_SHORT).show();
            } else {
                singleValidation("Open");
            }
        } else if (v.getId() == R.id.halfCloseSangamBtn) {
            if (marketStatus.equalsIgnoreCase("Close")) {
                Toast.makeText(getContext(), "Betting has been closed today", Toast.LENGTH_SHORT).show();
            } else {
                singleValidation("Close");
            }
        } else if (v.getId() == R.id.succesBtnHalfSangam) {
            // Leaving the success card finishes the host activity, which ends this betting screen.
            successHalfSangamBat.setVisibility(View.GONE);
            getActivity().finish();
            mediaPlayer.stop();
        }
    }
}
