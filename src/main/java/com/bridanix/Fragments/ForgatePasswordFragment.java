/*
 * Runs a two-step reset on one screen. sendOtp checks for a 10-character mobile, requests an OTP,
 * and shows the OTP section when the status is success. It also saves the mobile in
 * mobileNumString, and reset reuses that saved value. reset checks a 4-character OTP and the new
 * value, then calls resetPasscode or resetPassword depending on the passcode flag, and finishes
 * the host activity on success. The same flag also decides which EditText holds the new value.
 */
package com.bridanix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forgotten password: the registered mobile gets an OTP, and the OTP with a new password replaces
 * the password, and the login screen shows again. With the argument "passcode" set (ForgatePasscodeActivity)
 * the same steps replace the 4-digit passcode and return to the passcode screen.
 */
public class ForgatePasswordFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText mobileEdit, otpEdit, newValueEdit;
    TextView sendOtp, submit;
    LinearLayout layoutOPT;
    ProgressBar progressBar;
    /**
     * Set by sendOtp and read by reset. If the mobile field is edited after the OTP is sent, reset
     * still uses the number the OTP went to.
     */
    String mobileNumString;
    /**
     * Read once in onCreateView. It is false when the fragment has no arguments.
     */
    boolean passcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forgate_password, container, false);
        passcode = getArguments() != null && getArguments().getBoolean("passcode");
        progressBar = new ProgressBar(getActivity());
        mobileEdit = view.findViewById(R.id.edit_mobile);
        sendOtp = view.findViewById(R.id.sendOtp);
        layoutOPT = view.findViewById(R.id.layoutOPT);
        otpEdit = view.findViewById(R.id.edit_OTP);
        // Both inputs exist in the layout. Only the one chosen here is made visible and read; the
        // other is left as the layout sets it.
        newValueEdit = view.findViewById(passcode ? R.id.edit_passcode : R.id.edit_Password);
        submit = view.findViewById(R.id.forgatePassEdit);
        newValueEdit.setVisibility(View.VISIBLE);
        // The OTP section stays hidden until send_otp answers with a success status.
        layoutOPT.setVisibility(View.GONE);
        sendOtp.setOnClickListener(this);
        submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, because one listener serves both buttons.
        if (v.getId() == R.id.sendOtp) {
            sendOtp();
        } else if (v.getId() == R.id.forgatePassEdit) {
            reset();
        }
    }

    private void sendOtp() {
        mobileNumString = mobileEdit.getText().toString().trim();
        if (mobileNumString.isEmpty()) {
            mobileEdit.setError("Please enter phone number");
        } else if (mobileNumString.length() != 10) {
            Toast.makeText(getContext(), "Please enter valid phone number", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.showDialog();
            // Type "2" is not "0", so by sendOtp's rule the number is treated as a registered
            // member's. Any non-success status is shown as not registered.
            AppConfig.getRetrofit().create(ApiConfig.class).sendOtp(mobileNumString, "2").enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // A reply with an error HTTP code hides the spinner and shows no message.
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            layoutOPT.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getContext(), "Mobile Number Not Registered", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    progressBar.hideDiaolg();
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void reset() {
        String otpString = otpEdit.getText().toString().trim();
        String newValue = newValueEdit.getText().toString().trim();
        // The OTP is checked only for length: any four characters pass.
        if (otpString.length() != 4) {
            Toast.makeText(getContext(), "Enter Valid Otp", Toast.LENGTH_SHORT).show();
        } else if (passcode ? !newValue.matches("[0-9]{4}") : newValue.isEmpty()) {
            newValueEdit.setError(passcode ? "Enter a 4-digit passcode" : "Please enter Password");
        } else {
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // mobileNumString is the number from the last sendOtp call, not the current text of
            // the mobile field.
            Call<DataResponse> call = passcode ? apiConfig.resetPasscode(mobileNumString, otpString, newValue)
                    : apiConfig.resetPassword(mobileNumString, otpString, newValue);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), passcode ? "Passcode Changed Successfully" : "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                            // Finishing the host activity returns to the screen beneath it, rather
                            // than just removing this fragment.
                            getActivity().finish();
                        } else {
                            // Every non-success status is reported as a wrong OTP, whatever the
                            // server's reason.
                            Toast.makeText(getContext(), "Otp Incorrect", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // The spinner is hidden on failure too, because it is not cancelable and would
                    // otherwise block the screen.
                    progressBar.hideDiaolg();
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
