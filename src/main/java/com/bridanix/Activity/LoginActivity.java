/*
 * Signs a member in by mobile number and password, and opens the home screen when the login
 * succeeds. init wires the views and their listeners, and mutablelivedata fills in the contact
 * number from the view model. The login button runs login, which checks the inputs locally before
 * it sends them to the login API through Retrofit. A successful response stores the member id in
 * the "CustomerDetails" preferences and publishes the name and mobile number through static
 * fields. The registration and forgot-password links both open ReplaceActivity, and a typeId extra
 * tells the two apart.
 */
package com.bridanix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    TextView loginBtn, registration, forgatePassword, txtwhatspno;
    EditText mobileEdit, passwordEdit;
    String mobileNumString, passwordString, status;
    DataViewModel mainViewModel;
    /**
     * These fields are static, so other screens can read them after this activity finishes. They
     * are set from every 2xx response before the status is checked, so a rejected login also
     * overwrites them.
     */
    public static String name, mobileNumber;
    ProgressBar progressBar;
    AppCompatCheckBox checkPassowrd;
    ImageView closeEyeImg, openEyeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The focused view is read before init runs. So the keyboard is hidden only for a view
        // that already held focus when the screen was built, and with no focus nothing happens.
        View view = this.getCurrentFocus();
        init();
        mutablelivedata();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void init() {
        progressBar = new ProgressBar(this);
        mobileEdit = findViewById(R.id.phone_num_login);
        passwordEdit = findViewById(R.id.password_login);
        loginBtn = findViewById(R.id.loginBtn);
        txtwhatspno = findViewById(R.id.txtwhatspno);
        registration = findViewById(R.id.newRegistrationTextView);
        forgatePassword = findViewById(R.id.forgatePasswordTextView);
        closeEyeImg = findViewById(R.id.closeEyeImg);
        openEyeImg = findViewById(R.id.openEyeImg);
        checkPassowrd = findViewById(R.id.checkPassowrd);
        // Checked shows the password as plain text, and unchecked masks it again. This box and the
        // two eye images change the same field, so whichever was used last decides what is shown.
        checkPassowrd.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        // The eye images swap visibility as a pair. Tapping the closed eye masks the password and
        // shows the open eye, and tapping the open eye reveals the password and shows the closed
        // eye.
        closeEyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEyeImg.setVisibility(View.VISIBLE);
                closeEyeImg.setVisibility(View.GONE);
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        openEyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeEyeImg.setVisibility(View.VISIBLE);
                openEyeImg.setVisibility(View.GONE);
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        loginBtn.setOnClickListener(this);
        registration.setOnClickListener(this);
        forgatePassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The login button and both text links share this handler and are told apart by view id.
        if (view.getId() == R.id.loginBtn) {
            login();
            // This runs after login has only queued the request. So the keyboard is hidden while
            // the call is still in flight, or right after a validation message.
            closeKeyboard();
        } else if (view.getId() == R.id.newRegistrationTextView) {
            Intent intent = new Intent(LoginActivity.this, ReplaceActivity.class);
            // ReplaceActivity serves both flows: typeId "1" for registration and "2" for a
            // forgotten password.
            intent.putExtra("typeId", "1");
            startActivity(intent);
        } else if (view.getId() == R.id.forgatePasswordTextView) {
            Intent intent = new Intent(LoginActivity.this, ReplaceActivity.class);
            intent.putExtra("typeId", "2");
            startActivity(intent);
        }
    }

    private void login() {
        mobileNumString = mobileEdit.getText().toString().trim();
        passwordString = passwordEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure: an empty number, then a length
        // other than exactly 10 characters, then an empty password. For example, "98765" and an
        // 11-digit number are both refused. Only when all checks pass is the dialog shown and the
        // request sent.
        if (mobileNumString.isEmpty()) {
            mobileEdit.setError("Please enter mobile number");
        } else if (mobileNumString.length() != 10) {
            Toast.makeText(LoginActivity.this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (passwordString.isEmpty()) {
            passwordEdit.setError("Please enter password");
        } else {
            progressBar.showDialog();
            ApiConfig api = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = api.getLoginDetails(mobileNumString, passwordString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (response.isSuccessful()) {
                        // Any 2xx response is read as having a body, and its status, compared
                        // without regard to case, picks the branch.
                        status = response.body().getStatus();
                        name = response.body().getName();
                        mobileNumber = response.body().getMobile();
                        if (status.equalsIgnoreCase("success")) {
                            // MainActivity reads "CustomerId" from "CustomerDetails", and a
                            // non-empty value sends later launches to the passcode screen.
                            // commit() writes synchronously, so the id is stored before
                            // HomePageActivity starts.
                            SharedPreferences.Editor editor = getSharedPreferences("CustomerDetails", MODE_PRIVATE).edit();
                            editor.putString("CustomerId", response.body().getMemberId());
                            editor.commit();
                            Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            // finish removes the login screen, so pressing back on the home screen
                            // does not return here.
                            startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                            finish();
                        } else if (status.equalsIgnoreCase("suspended")) {
                            Toast.makeText(LoginActivity.this, "Account has been suspended by admin", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "Please Enter Valid Details!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The dialog is hidden on every response path. A non-2xx response closes it
                    // without any message.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Toast.makeText(LoginActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }

    //Fetch ADmin Details
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The observer is tied to this activity's lifecycle. Null values are skipped, so the
        // layout's text stays until a number arrives.
        mainViewModel.getAdminDetailswhatsp().observe(this, s -> {
            if (s != null) {
                txtwhatspno.setText(s);
            }
        });
    }

    /**
     * Hides the soft keyboard for the focused view. Without a focused view there is no window
     * token to use, so nothing happens.
     */
    private void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        View view = this.getCurrentFocus();
        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {
            // now assign the system
            // service to InputMethodManager
            InputMethodManager manager
                    = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }
}
