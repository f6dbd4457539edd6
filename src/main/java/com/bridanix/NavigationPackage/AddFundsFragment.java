/*
 * Runs the wallet top-up screen: the user builds an amount with quick-add tiles or typing, then
 * picks a UPI app or asks for a QR payment link. Admin-details LiveData supplies the deposit
 * limits, payee VPAs and app notes, while profile details flow through Room into the balance
 * label. A tile tap checks the limits, then tranId fetches a server transaction id, and the stored
 * type picks one pay method that launches EasyUpiPayment with this fragment as listener. On a
 * SUCCESS status, addMoney reports the deposit and shows the success card. The fields amount,
 * transactionId, type and paymenttype carry state between these asynchronous steps.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Models.QRCodeLinkData;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFundsFragment extends Fragment implements PaymentStatusListener, View.OnClickListener {
    /**
     * Last amount parsed to a double by a pay method; its string form is what goes to the UPI
     * request.
     */
    Double amountValue;
    private EasyUpiPayment easyUpiPayment;
    /**
     * Filled by tranId from the server reply, then used as both UPI transaction id and reference
     * id, and sent again by addMoney.
     */
    String transactionId;
    /**
     * Trimmed text of fieldAmount, re-read by every handler; addMoney posts whatever the most
     * recent read left here.
     */
    String amount;
    private EditText fieldAmount;
    private TextView payButton;
    Button qrcodeButton;
    String memberId;
    DataViewModel mainViewModel;
    /**
     * Both limits stay 0 until the admin-details observer runs, so until then a maximum of 0
     * rejects every positive amount with "Maximum Deposit Amount is ₹0".
     */
    int minimumdepositamount = 0;
    int maximumdepositamount = 0;
    ProgressBar progressBar;
    TextView txt_minamount;
    float floatValue;
    RelativeLayout relativeLayout;
    private RoomViewModel roomViewModel;
    TextView txtWalletBalance;
    View view;
    MediaPlayer mediaPlayer;
    LinearLayout layout_2;
    ImageView backImg;
    CardView success;
    /**
     * Payee VPAs, one per app branch, copied from the first admin-details record; they are null
     * until that observer fires.
     */
    String paytm_upi, phonpe_upi, googlepay_upi, other_upi;
    TextView txt_othernote, txt_paytmnote, txt_phonepenote, txt_googlepaynote;
    LinearLayout layoutno1, layoutno2, layoutno3, layoutno4;
    LinearLayout layoutGoogle, layoutPhonepe, layoutPaytm, layoutOther;
    AppCompatButton btnSuccess;
    String whatsappNumber;
    /**
     * Payment app chosen by handleTransaction (1 Google Pay, 2 PhonePe, 3 Paytm, 4 any app) and
     * read later by tranId's reply to pick the pay method.
     */
    int type = 0;

    /**
     * Label sent to the server by addMoney, set by whichever pay method launched the payment.
     */
    String paymenttype="";

    public AddFundsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_add_funds, container, false);

        // The member id falls back to an empty string when nothing is stored, and that value is
        // passed to every API call here.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        (( AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // initViews must come first: it creates roomViewModel and finds the text views that both
        // observer methods write into.
        initViews();
        mutablelivedata();
        roomdatabase();
        return view;
    }

    private void initViews() {
        // Clears the shared static flag on HomePageActivity while this screen is shown.
        HomePageActivity.isHomeFragment = false;
        // Scoped to this fragment, so a new RoomViewModel is created for each fragment instance.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        relativeLayout = view.findViewById(R.id.addMoneytopLayout);

        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        progressBar = new ProgressBar(getActivity());
        payButton = view.findViewById(R.id.addmoney);
        fieldAmount = view.findViewById(R.id.wallet_amount_add);

        success = view.findViewById(R.id.successAddmoneyCard);
        btnSuccess = view.findViewById(R.id.successAddMoneyBtn);
        // Routes to onClick for now; addMoney's reply later replaces this listener with one that
        // does the same thing.
        btnSuccess.setOnClickListener(this::onClick);

        txt_minamount = view.findViewById(R.id.txt_minamount);
        layout_2 = view.findViewById(R.id.layout_addFunds);
        backImg = view.findViewById(R.id.backImg);
        layoutno1 = view.findViewById(R.id.layoutno1);
        layoutno2 = view.findViewById(R.id.layoutno2);
        layoutno3 = view.findViewById(R.id.layoutno3);
        layoutno4 = view.findViewById(R.id.layoutno4);
        qrcodeButton = view.findViewById(R.id.qrcode_button);

        // The success card stays hidden until addMoney gets a "success" status back.
        success.setVisibility(View.GONE);

        // This binding is replaced further down, since setOnClickListener keeps only the last
        // listener set on the view.
        payButton.setOnClickListener(this::onClick);
        qrcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the app tiles, this path skips the min/max check; an empty field is
                // filled with 500 so the request always carries an amount.
                amount = fieldAmount.getText().toString().trim();

                if(amount.isEmpty()){
                    fieldAmount.setText("500");
                }

                progressBar.showDialog();
                // The request reads the field text untrimmed, so a typed " 700 " is sent with its
                // spaces while an empty field sends "500".
                AppConfig.getRetrofit().create(ApiConfig.class)
                        .getQRCodeLink(memberId,fieldAmount.getText().toString())
                        .enqueue(new Callback<QRCodeLinkData>() {
                            @Override
                            public void onResponse(Call<QRCodeLinkData> call, Response<QRCodeLinkData> response) {
                                // A reply that comes after the user has left has no screen to answer.
                                if (!isAdded()) {
                                    return;
                                }
                                // A non-2xx reply shows no message and only closes the dialog
                                // below.
                                if(response.isSuccessful()){
                                    QRCodeLinkData qrCodeLinkData = response.body();
                                    if(qrCodeLinkData == null){
                                        Toast.makeText(getContext(),"Null Response received for QR Code Link!", Toast.LENGTH_LONG).show();
                                        progressBar.hideDiaolg();
                                        return;
                                    }

                                    // A true status opens the returned payment URL with
                                    // ACTION_VIEW; FLAG_ACTIVITY_NEW_DOCUMENT lets the page open
                                    // as its own entry in recents.
                                    if(qrCodeLinkData.isStatus()){
                                        Toast.makeText(getContext(),qrCodeLinkData.getMsg(),Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeLinkData.getData().getPayment_url()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(getContext(),qrCodeLinkData.getMsg(),Toast.LENGTH_LONG).show();
                                    }

                                }

                                progressBar.hideDiaolg();

                            }

                            @Override
                            public void onFailure(Call<QRCodeLinkData> call, Throwable t) {
                                if (!isAdded()) {
                                    return;
                                }
                                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                                progressBar.hideDiaolg();
                            }
                        });
            }
        });
        // Each quick-add tile adds its value to the current amount, e.g. "700" plus this 500 tile
        // gives "1200", and an empty field becomes "500"; Integer.parseInt throws on non-integer
        // text such as "12.5".
        layoutno1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    int amt = Integer.parseInt(amount);
                    amt = amt + 500;
                    fieldAmount.setText(String.valueOf(amt));
                }
                else {
                    fieldAmount.setText("500");
                }
                // Every tap makes its own player and frees it when the sound ends, so rapid taps
                // don't share a player.
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Release the MediaPlayer resources
                    }
                });
            }
        });
        // Same as the first tile with 1000, e.g. "500" becomes "1500".
        layoutno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    int amt = Integer.parseInt(amount);
                    amt = amt + 1000;
                    fieldAmount.setText(String.valueOf(amt));
                }
                else {
                    fieldAmount.setText("1000");
                }
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Release the MediaPlayer resources
                    }
                });
            }
        });
        // Same as the first tile with 2000, e.g. empty becomes "2000".
        layoutno3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    int amt = Integer.parseInt(amount);
                    amt = amt + 2000;
                    fieldAmount.setText(String.valueOf(amt));
                }
                else {
                    fieldAmount.setText("2000");
                }
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Release the MediaPlayer resources
                    }
                });
            }
        });
        // Same as the first tile with 5000, e.g. "1000" becomes "6000".
        layoutno4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    int amt = Integer.parseInt(amount);
                    amt = amt + 5000;
                    fieldAmount.setText(String.valueOf(amt));
                }
                else {
                    fieldAmount.setText("5000");
                }
                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Release the MediaPlayer resources
                    }
                });
            }
        });

        txt_othernote = view.findViewById(R.id.txt_othernote);
        txt_paytmnote = view.findViewById(R.id.txt_paytmnote);
        txt_phonepenote = view.findViewById(R.id.txt_phonepenote);
        txt_googlepaynote = view.findViewById(R.id.txt_googlepaynote);

        layoutGoogle = view.findViewById(R.id.layoutGoogle);
        layoutGoogle.setOnClickListener(this::onClick);
        layoutPhonepe = view.findViewById(R.id.layoutPhonepe);
        layoutPhonepe.setOnClickListener(this::onClick);
        layoutPaytm = view.findViewById(R.id.layoutPaytm);
        layoutPaytm.setOnClickListener(this::onClick);
        layoutOther = view.findViewById(R.id.layoutOther);
        layoutOther.setOnClickListener(this::onClick);

        // One player is kept in the field for taps on the top layout; playSuccessSound later
        // overwrites this field with its own player.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any player error is logged instead of crashing the tap.
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        Log.d("MediaPlayer", "Sound started");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MediaPlayer", "Error: " + e.getMessage());
                }
            }
        });


        // The handler that runs for the pay button: it checks the amount against the limits and
        // then calls tranId, which starts a payment only if type was already set by a tile tap.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = fieldAmount.getText().toString().trim();

                if (!amount.isEmpty()) {
                    // With a minimum of 100 and a maximum of 10000, "50" shows the minimum toast,
                    // "20000" the maximum toast, and "500" moves on to tranId.
                    if (Integer.parseInt(amount) < minimumdepositamount) {
                        Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amount) > maximumdepositamount) {
                        Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();
                    } else {
                        tranId();
                    }
                } else {
                    fieldAmount.setError("enter amount");
                }
            }
        });
        // Starts HomePageActivity as a new activity and plays a throwaway sound player that frees
        // itself on completion.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                startActivity(intent);

                MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();

                // Release resources after the sound finishes playing
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Release the MediaPlayer resources
                    }
                });
            }
        });
    }

    /**
     * Binds the screen to the DataViewModel's admin and profile LiveData; the first observer fills
     * limits and payee data, the second writes profiles into Room.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Observed with the activity as owner, so this callback stays registered for the
        // activity's lifetime, not just this view's.
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                // Only the first admin record is used; an empty or null list leaves the limits at
                // 0.
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        // Limits come as strings; a non-numeric one throws, and the catch skips
                        // everything after it in this block, leaving the VPAs and notes unset.
                        minimumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMin_deposit_rate());
                        maximumdepositamount = Integer.parseInt(adminDetaisModels.get(0).getMax_deposite_rate());
                        paytm_upi = adminDetaisModels.get(0).getPaytm_upiid();
                        phonpe_upi = adminDetaisModels.get(0).getPhonpe_upiid();
                        googlepay_upi = adminDetaisModels.get(0).getGooglepay_upiid();
                        other_upi = adminDetaisModels.get(0).getOtherupi_id();
                        txt_googlepaynote.setText(adminDetaisModels.get(0).getGoogle_paynote());
                        txt_paytmnote.setText(adminDetaisModels.get(0).getPaytm_upinote());
                        txt_phonepenote.setText(adminDetaisModels.get(0).getPhonepe_upinote());
                        txt_othernote.setText(adminDetaisModels.get(0).getOther_paynote());


                        // Only the minimum is shown; the maximum surfaces only in the rejection
                        // toast.
                        txt_minamount.setText("Minimum Deposit Amount ₹" + minimumdepositamount);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // A non-empty profile list is wrapped in one ProfileDetailListTable and inserted into
        // Room, and roomdatabase's observer then shows it, so the balance always comes from Room
        // rather than straight from the network.
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
    }

    /**
     * Shows the wallet balance from the first stored row's first profile and also copies it into
     * HomePageActivity's static wallet_amt.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    List<ProfileDetailsModal> profiledetailsModals = profileDetailListTables.get(0).getProfileDetailsModals();
                    // This line expects the stored row to hold at least one profile; an empty
                    // inner list makes get(0) throw.
                    HomePageActivity.wallet_amt = profiledetailsModals.get(0).getMember_wallet_balance();
                    txtWalletBalance.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

    /**
     * Launches a UPI request that any installed UPI app may handle (PaymentApp.ALL), paid to
     * other_upi.
     */
    private void pay() {
        try {
            paymenttype = "Other";
            amount = fieldAmount.getText().toString().trim();
            // The amount is parsed as a double, so "500" becomes 500.0 and upiId below holds
            // "500.0"; text that isn't a number throws into the catch and no payment starts.
            amountValue = Double.parseDouble(amount);
            String upiId = String.valueOf(amountValue);
            String upiId1 = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            // The server id from tranId serves as both the transaction id and the reference id.
            String transactionId = this.transactionId;
            String transactionRefId = this.transactionId;
            PaymentApp paymentApp = PaymentApp.ALL;

            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(other_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription("OK")
                    .setAmount(upiId)
                    .build();
            // Registering this fragment routes the app's result to onTransactionCompleted.
            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as pay, but restricted to Paytm and paid to paytm_upi, with type label "Paytm".
     */
    private void payPaytm() {
        try {
            paymenttype = "Paytm";
            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String upiId = String.valueOf(amountValue);
            String upiId1 = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionId = this.transactionId;
            String transactionRefId = this.transactionId;
            PaymentApp paymentApp = PaymentApp.PAYTM;

            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(paytm_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription("OK")
                    .setAmount(upiId)
                    .build();
            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as pay, but restricted to PhonePe and paid to phonpe_upi, with type label
     * "PhonePay".
     */
    private void payPhonepe() {
        try {
            paymenttype = "PhonePay";
            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String upiId = String.valueOf(amountValue);
            String upiId1 = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionId = this.transactionId;
            String transactionRefId = this.transactionId;
            PaymentApp paymentApp = PaymentApp.PHONE_PE;

            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(phonpe_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription("OK")
                    .setAmount(upiId)
                    .build();
            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as pay, but restricted to Google Pay and paid to googlepay_upi; only this branch
     * uses the "Add money" description.
     */
    private void payGooglePay() {
        try {
            paymenttype = "Google Pay";
            amount = fieldAmount.getText().toString().trim();
            amountValue = Double.parseDouble(amount);
            String upiId = String.valueOf(amountValue);
            String upiId1 = HomePageActivity.upi_id;
            String payeeName = HomePageActivity.adminName;
            String payeeMerchantCode = HomePageActivity.marchant_code;
            String transactionId = this.transactionId;
            String transactionRefId = this.transactionId;
            PaymentApp paymentApp = PaymentApp.GOOGLE_PAY;
            easyUpiPayment = new EasyUpiPayment.Builder(getActivity())
                    .with(paymentApp)
                    .setPayeeVpa(googlepay_upi)
                    .setPayeeName(payeeName)
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode(payeeMerchantCode)
                    .setDescription("Add money")
                    .setAmount(upiId)
                    .build();
            easyUpiPayment.setPaymentStatusListener(this);
            easyUpiPayment.startPayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only SUCCESS reaches the server through addMoney; FAILURE and SUBMITTED just show a toast,
     * and other statuses do nothing.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        Log.d("TransactionDetails", transactionDetails.toString());
        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    @Override
    public void onTransactionCancelled() {

    }

    /**
     * Relies on amount, transactionId and paymenttype still holding the values the pay method set
     * before the UPI app opened.
     */
    private void onTransactionSuccess() {

        addMoney();
    }

    private void onTransactionSubmitted() {
        toast("Pending | Submitted");
    }

    private void onTransactionFailed() {
        toast("Failed");
    }

    /**
     * Short toast helper used by the failure and submitted branches.
     */
    private void toast(String message) {
        Toast.makeText(getContext(),
                message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server for a transaction id for memberId, and on a "success" status stores it and
     * starts the payment chosen by type.
     */
    public void tranId() {
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).getTransectionId(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The dialog is closed before the payment app opens, so it never covers the
                    // UPI screen.
                    progressBar.hideDiaolg();
                    // A successful reply is assumed to carry a body with a non-null status.
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        transactionId = response.body().getTransection_id();
                        // A type outside 1 to 4, such as the initial 0, fetches an id but starts
                        // no payment.
                        if(type == 1)
                            payGooglePay();
                        else if(type == 2)
                            payPhonepe();
                        else if(type == 3)
                            payPaytm();
                        else if(type == 4)
                            pay();
                    } else {
                        Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressBar.hideDiaolg();
                    Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    /**
     * Posts memberId, amount, transactionId and paymenttype as a deposit request and, on a
     * "success" status, swaps the form for the success card.
     */
    public void addMoney() {
        progressBar.showDialog();
        AppConfig.getRetrofit().create(ApiConfig.class).addMoneyInfo(memberId, amount, transactionId, paymenttype).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) {
                    return;
                }
                progressBar.hideDiaolg();
                // Rebinds the success button on every reply; it behaves like the onClick branch,
                // hiding the card and opening HomePageActivity.
                btnSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        success.setVisibility(View.GONE);
                        startActivity(new Intent(getActivity(), HomePageActivity.class));
                    }
                });
                // Only a request that the server took shows the success card.
                if (response.isSuccessful()) {
                    String msg = response.body().getMessage();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // The form is hidden so only the success card is visible.
                        layout_2.setVisibility(View.GONE);
                        success.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),
                                "Add Money Request has been successfully send",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // For a non-success status the server's own message is shown as is.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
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

    /**
     * Routes clicks by view id: the success button goes home and each app tile starts
     * handleTransaction with its code; the pay button, QR button and amount tiles have their own
     * listeners and never come here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.successAddMoneyBtn) {
            success.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), HomePageActivity.class));
        }
        else if (id == R.id.layoutGoogle) {
            handleTransaction(1);
        }
        else if (id == R.id.layoutPhonepe) {
            handleTransaction(2);
        }
        else if (id == R.id.layoutPaytm) {
            handleTransaction(3);
        }
        else if (id == R.id.layoutOther) {
            handleTransaction(4);
        }
    }

    /**
     * Stores the chosen app code before validating, so a rejected attempt still leaves type set
     * for a later pay-button tap.
     */
    private void handleTransaction(int paymentTypeCode) {
        playSuccessSound();
        type = paymentTypeCode;
        amount = fieldAmount.getText().toString().trim();
        // An empty field stops here with an inline error and no network call.
        if (amount.isEmpty()) {
            fieldAmount.setError("Enter amount");
            return;
        }

        // With a minimum of 100, typing "80" and tapping Paytm sets type 3 but only shows the
        // minimum toast; "300" calls tranId, which then runs payPaytm.
        int enteredAmount = Integer.parseInt(amount);
        if (enteredAmount < minimumdepositamount) {
            Toast.makeText(getContext(), "Minimum Deposit Amount is ₹" + minimumdepositamount, Toast.LENGTH_SHORT).show();
        } else if (enteredAmount > maximumdepositamount) {
            Toast.makeText(getContext(), "Maximum Deposit Amount is ₹" + maximumdepositamount, Toast.LENGTH_SHORT).show();
        } else {
            tranId();
        }
    }

    /**
     * Creates a new player on each call and frees it when the sound ends; it also replaces the
     * shared mediaPlayer field used by the top-layout tap.
     */
    private void playSuccessSound() {
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
    }


}
