/*
 * Runs the PIN login screen: on-screen digit buttons append to a PinView, and a text watcher sends
 * the PIN for checking as soon as it holds four characters, then empties the field. The member id
 * is read once from the "CustomerDetails" preferences in onCreate and reused for every check. One
 * onClick method serves all keypad keys and links, telling them apart by view id. Besides digits
 * it handles backspace, clear, hiding the fingerprint panel, opening the forgot-passcode screen
 * and a back-to-login path that wipes stored customer data. Back press asks for confirmation
 * before leaving to the home screen.
 */
package com.bridanix.Activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.FetchDataRepository;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import java.security.KeyStore;

import javax.crypto.Cipher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinLoginActivity extends AppCompatActivity implements View.OnClickListener {

    PinView edtPin;
    TextView button0,button1,button2,button3,button4,button5,button6,button7,button8,button9;
    ImageView btn_bakcpress;
    /**
     * Holds the PIN text as read when setPasscode runs; the value set in finds is replaced before
     * any request uses it.
     */
    String str_passcode;
    /**
     * Customer id from the "CustomerDetails" preferences, or "" if that key is absent; it is sent
     * with each PIN check.
     */
    String memberId;
    TextView txtCancel,txtwhatspno,txtForgot, txtLogin;
    TextView btn_clr;
    RelativeLayout layoutFingerPrint;
    ProgressBar progressBar;

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;

    private KeyStore keyStore;
    private String KEY_NAME = "AndroidKey";
    private ImageView mFingerprintImage;
    private TextView mParaLabel;
    private TextView mHeadingLabel;
    private Cipher cipher;
    boolean isbioenabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_login);
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        // init runs after memberId is set, and finds wires the listeners, so no key press can
        // reach setPasscode before the id is known.
        init();

    }

    public void init(){
        finds();
        progressBar = new ProgressBar(this);
    }

    public void finds(){
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        button0 = findViewById(R.id.button0);
        btn_bakcpress = findViewById(R.id.btn_bakcpress);
        btn_clr = findViewById(R.id.btn_clr);
        txtCancel = findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(this);
        txtLogin = findViewById(R.id.txtBackLogin);
        txtLogin.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button0.setOnClickListener(this);
        btn_clr.setOnClickListener(this);
        btn_bakcpress.setOnClickListener(this);
        layoutFingerPrint = findViewById(R.id.layoutFingerPrint);
        layoutFingerPrint.setOnClickListener(this);

        edtPin = findViewById(R.id.edtPin);
        txtForgot = findViewById(R.id.txtForgot);
        txtForgot.setOnClickListener(this);

        edtPin.setFocusable(false);
        edtPin.setFocusableInTouchMode(true);
        str_passcode = edtPin.getText().toString();
        // Each setText or clear from the keypad fires this watcher, so the length check here sees
        // every change to the field.
        edtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A full four-digit PIN triggers verification
                if (s.toString().length()==4) {

                    // setPasscode reads the field synchronously before the clear on the next line,
                    // so this order matters: clearing first would send an empty PIN. For example,
                    // keys 1, 2, 3, 4 make "1234", which is sent. The field then resets to "", and
                    // the watcher runs again with length 0 and does nothing.
                    setPasscode();
                    edtPin.getText().clear();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.button1) {
            // Appends by rebuilding the text; e.g. "12" followed by this key gives "12" + "1" =
            // "121". The other digit branches below work the same way.
            edtPin.setText(edtPin.getText() + "1");
        }
        else if (view.getId()==R.id.button2) {
            edtPin.setText(edtPin.getText() + "2");
        }
        else if (view.getId()==R.id.button3) {
            edtPin.setText(edtPin.getText() + "3");

        }
        else if (view.getId()==R.id.button4) {
            edtPin.setText(edtPin.getText() + "4");

        }
        else if (view.getId()==R.id.button5) {
            edtPin.setText(edtPin.getText() + "5");

        }
        else if (view.getId()==R.id.button6) {
            edtPin.setText(edtPin.getText() + "6");

        }
        else if (view.getId()==R.id.button7) {
            edtPin.setText(edtPin.getText() + "7");

        }
        else if (view.getId()==R.id.button8) {
            edtPin.setText(edtPin.getText() + "8");

        }
        else if (view.getId()==R.id.button9) {
            edtPin.setText(edtPin.getText() + "9");

        }
        else if (view.getId()==R.id.button0) {
            edtPin.setText(edtPin.getText() + "0");
        }
        else if (view.getId() == R.id.btn_bakcpress) {
            if (!edtPin.getText().toString().isEmpty()) {
                // Drops the last character, e.g. "123" becomes "12"; the isEmpty check keeps
                // substring from getting an end index of -1 on an empty field.
                edtPin.setText(edtPin.getText().toString().trim().substring(0, edtPin.getText().toString().length() - 1));
            }
        }
        else if (view.getId()==R.id.btn_clr) {
            // Clearing to length 0 fires the watcher without reaching four, so no request is sent.
            edtPin.getText().clear();
        }
        else if (view.getId() == R.id.txtCancel) {
            // Cancel only hides the fingerprint panel; the PIN keypad stays usable.
            layoutFingerPrint.setVisibility(View.GONE);
        } else if (view.getId() == R.id.txtForgot) {
            startActivity(new Intent(this,ForgatePasscodeActivity.class));
        }
        else if (view.getId() == R.id.txtBackLogin) {
            // clear removes every key in "CustomerDetails", including CustomerId, so later reads
            // of it get the "" default.
            SharedPreferences.Editor edit= getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit();
            edit.clear();
            edit.apply();
            // Drops the message and profile cached in static fields of FetchDataRepository along
            // with the stored login.
            FetchDataRepository.message = null;
            FetchDataRepository.profiledetailmodel = null;
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * Sends memberId and the current PIN. A body status equal to "success" (ignoring case) opens
     * HomePageActivity, and any other status or an HTTP error shows a toast.
     */
    public void setPasscode(){
        str_passcode = edtPin.getText().toString();
        // The dialog is shown before the async call and hidden in every callback branch below:
        // success, HTTP error and failure.
        progressBar.showDialog();
        ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
        // memberId may be "" if no id was stored; the request is still sent with it.
        Call<DataResponse> call = api.getPasscode(memberId,str_passcode);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // isSuccessful means an HTTP status from 200 to 299; the app-level result comes
                // from the body's status field.
                if (response.isSuccessful()) {
                    progressBar.hideDiaolg();
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        startActivity(new Intent(PinLoginActivity.this, HomePageActivity.class));
                    } else {
                        Toast.makeText(PinLoginActivity.this, "Enter Valid Passcode", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.hideDiaolg();
                    Toast.makeText(PinLoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Runs for transport errors or a reply that cannot be parsed, when there is no
                // usable HTTP response.
                Toast.makeText(PinLoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so tapping outside the dialog or pressing back cannot dismiss it; only
        // Cancel or Confirm close it.
        builder.setCancelable(false);
        builder.setMessage("Are you sure you want exist in App");
        builder.setTitle("Alert");
        builder.setIcon(R.drawable.warning_icon);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(
                "Confirm",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm brings up the launcher via a HOME intent. finishAffinity then
                        // finishes this activity and those below it in the task that share its
                        // affinity.
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(a);
                        finishAffinity();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}
