/*
 * Runs a two-step sign-up screen: the user fills in a form, requests a one-time code, then enters
 * that code to finish registering. sendOtp checks the form, copies the trimmed values into fields,
 * and on a "success" reply swaps the form for the code-entry layouts and starts a countdown that
 * later reveals the resend link. verifyOtp sends the phone and a four-digit code, and only a
 * "success" reply leads to submitRegistarationDetails. That call posts the values copied earlier
 * plus the stored referral id, then saves the returned member id and status and opens the home
 * screen. Every network callback returns at once if the fragment is no longer added.
 */
package com.bridanix.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chaos.view.PinView;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.LoginActivity;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick serves all four clickable views, so init must register this fragment on each of
 * them.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view returned by onCreateView; init and closeKeyboard look up views and the window
     * token through it, so it must be set before either runs.
     */
    View view;
    LinearLayout layoutOPT,layoutotptext,layoutInformation,signuptext;
    /**
     * Filled by sendOtp and later sent by submitRegistarationDetails, so registration uses the
     * form as it stood when the code was requested; verifyOtp re-reads only the phone number.
     */
    String phoneNumString,nameString,passwordString,passcodeString;
    EditText nameEdit,phoneNumberEdit,emailRegistration,passcode_registration,passwordEdit;
    /**
     * The fixed type arguments are "0" for both the first send and a resend, and "1" for
     * verification; status is overwritten by every reply.
     */
    String sendType="0"; String verifyType="1"; String status,OTP,otpString;
    TextView sendOtpBtn,verifyOtpBtn,resendOtpTxtView,timeTxt,txtPasscode,toolbarTitle;
    PinView otpRegisterPinView;
    TextView txtBackLogin;
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    /**
     * referid starts empty and is replaced in init from preferences, so registration always sends
     * a non-null value.
     */
    String referid="",stremailregistrtion;
    /**
     * Seconds shown by the countdown, kept apart from the timer's own remaining time and reset to
     * 30 on each start.
     */
    int count=30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view= inflater.inflate(R.layout.fragment_registration, container, false);
        init();
        // Must run after init, because its observer writes to toolbarTitle, which init looks up.
        mutablelivedata();
        return view;
    }

    private void init() {
        // The same "CustomerDetails" file that a successful registration writes CustomerId and
        // CustomerStatus into.
        SharedPreferences preferences=getActivity().getSharedPreferences("CustomerDetails",Context.MODE_PRIVATE);
     referid=preferences.getString("referid","");

        progressBar=new ProgressBar(getActivity());
        nameEdit=view.findViewById(R.id.nameRegistration);
        phoneNumberEdit=view.findViewById(R.id.phone_num_registration);
        passwordEdit=view.findViewById(R.id.pass_registration);
        toolbarTitle=view.findViewById(R.id.toolbarTitle);
        otpRegisterPinView=view.findViewById(R.id.registerPinOtp);
        timeTxt=view.findViewById(R.id.timerOtpRegistration);
        emailRegistration=view.findViewById(R.id.emailRegistration);
        resendOtpTxtView=view.findViewById(R.id.resendOtpRegistration);
        sendOtpBtn=view.findViewById(R.id.sendOtpRegistration);
        verifyOtpBtn=view.findViewById(R.id.verifyotpRegistration);
        passcode_registration=view.findViewById(R.id.passcode_registration);
        txtPasscode=view.findViewById(R.id.txtPasscode);
        layoutOPT=view.findViewById(R.id.layoutOPT);
        layoutotptext=view.findViewById(R.id.layoutotptext);
        layoutInformation=view.findViewById(R.id.layoutInformation);
        signuptext=view.findViewById(R.id.signuptext);

        txtBackLogin=view.findViewById(R.id.txtBackLogin);
        txtBackLogin.setOnClickListener(this);

        sendOtpBtn.setOnClickListener(this);
        verifyOtpBtn.setOnClickListener(this);
        resendOtpTxtView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.sendOtpRegistration){
            sendOtp();

            closeKeyboard();
        }
        else if(v.getId()==R.id.verifyotpRegistration){
            verifyOtp();
            closeKeyboard();
        }
        else if(v.getId()==R.id.resendOtpRegistration){
            resendOtp();
            closeKeyboard();
        }
        else if(v.getId()==R.id.txtBackLogin){
            // Starts the login screen without finishing this activity, so Back returns here.
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    /**
     * Each call builds and starts a new timer of 31000 ms that ticks every 1000 ms, so there is
     * about one tick for each value from 30 down.
     */
    public void countDownTimerMethod() {
        count = 30;
        final CountDownTimer countdowntimer = new CountDownTimer(31000, 1000) {
            public void onTick(long millisUntilFinished) {
                timeTxt.setVisibility(View.VISIBLE);
                timeTxt.setText("Left Time: " + String.valueOf(count));
                // The count is shown before it is decremented, so the first text reads "Left Time:
                // 30".
                count--;

            }
            // The resend link appears only when the countdown ends, and a successful resend hides
            // it again, so at most one resend is offered per countdown.
            public void onFinish() {
                timeTxt.setVisibility(View.GONE);
                resendOtpTxtView.setVisibility(View.VISIBLE);

            }

        };
        countdowntimer.start();
    }

    /**
     * The first failed check reports its problem and stops, and no request is sent. The passcode
     * and email are not checked and may be empty. The phone number must be exactly 10 characters
     * after trimming, so " 987654321 " trims to 9 and only shows the toast.
     */
    private void sendOtp() {
        nameString=nameEdit.getText().toString().trim();
        phoneNumString=phoneNumberEdit.getText().toString().trim();
        passwordString=passwordEdit.getText().toString().trim();
        passcodeString=passcode_registration.getText().toString().trim();
        stremailregistrtion=emailRegistration.getText().toString().trim();

        if(nameString.isEmpty()){
            nameEdit.setError("Please Enter name");
        }
        else if(phoneNumString.isEmpty()){
            phoneNumberEdit.setError("Please enter phone number");
        }
        else if(phoneNumString.length()!=10){
            Toast.makeText(getContext(),"Please enter valid phone number",Toast.LENGTH_SHORT).show();
        }
        else if(passwordString.isEmpty()){
            passwordEdit.setError("Please enter Password");
        }
        else {
            // The dialog opens before the call and is closed in both callbacks, unless the
            // fragment has been detached by then.
            progressBar.showDialog();
            Call<DataResponse> sendOtp=AppConfig.getRetrofit().create(ApiConfig.class).sendOtp(phoneNumString,sendType);
            sendOtp.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    if(response.isSuccessful()){
                        status=response.body().getStatus();
                        OTP=response.body().getOtp();

                        // "success" moves the screen to code entry. "allReadyExist" means the
                        // number is already registered, so the form stays on screen.
                        if(status.equalsIgnoreCase("success")){
                            countDownTimerMethod();
                            showvisibilitygone();
                        }
                        else if(status.equalsIgnoreCase("allReadyExist")){
                            Toast.makeText(getContext(),"Mobile Number All Ready Register",Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(getContext(),"Otp Can't Send Server",Toast.LENGTH_SHORT).show();
                        }
                    }

                // This sits after every branch, so the dialog closes for known statuses, for other
                // statuses and for HTTP error replies alike.
                progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }

    }
    /**
     * Shows the form again and hides the code-entry layouts, which undoes showvisibilitygone
     * except for signuptext, which stays as it is.
     */
    public  void showvisibility(){
        layoutInformation.setVisibility(View.VISIBLE);
        layoutOPT.setVisibility(View.GONE);
        layoutotptext.setVisibility(View.GONE);
    }

    /**
     * Called only after a code was sent; it hides both the form and the sign-up text so only code
     * entry remains.
     */
    public void showvisibilitygone(){
        layoutInformation.setVisibility(View.GONE);
        signuptext.setVisibility(View.GONE);
        layoutOPT.setVisibility(View.VISIBLE);
        layoutotptext.setVisibility(View.VISIBLE);

    }

    /**
     * The phone number is read again from its field, but the form is hidden by now, so it normally
     * matches the number the code was sent to. The code must be exactly 4 characters; an empty
     * code puts an error on the PinView instead of a toast.
     */
    private void verifyOtp() {
        phoneNumString=phoneNumberEdit.getText().toString().trim();
        otpString=otpRegisterPinView.getText().toString().trim();

        if(otpString.isEmpty()){
            otpRegisterPinView.setError("enter otp");
        }
        else if(otpString.length()!=4){
            Toast.makeText(getContext(),"Enter Valid Otp",Toast.LENGTH_SHORT).show();
        }
        else {
            progressBar.showDialog();
            Call<DataResponse> verifyOtp=AppConfig.getRetrofit().create(ApiConfig.class).verifyOtp(phoneNumString,otpString,verifyType);
            verifyOtp.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) {
                        return;
                    }
                    // The dialog closes before the status is checked, so it goes away for every
                    // reply that arrives.
                    progressBar.hideDiaolg();
                    if(response.isSuccessful()){
                        status=response.body().getStatus();
                        if(status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "User Registration Successfully",Toast.LENGTH_LONG).show();
                            // Registration is sent only after the server accepts the code, and it
                            // uses the values sendOtp copied rather than what the fields hold now.
                            submitRegistarationDetails();

                        }
                        else if(status.equalsIgnoreCase("Incorrect")){
                            Toast.makeText(getContext(), "Otp Incorrect",Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(getContext(), "verify failure",Toast.LENGTH_LONG).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }

    }

    /**
     * No checks and no dialog here: it reuses phoneNumString and sendType from the last send. Only
     * "success" restarts the countdown and hides the link; any other status, including
     * "allReadyExist", gives the generic message and leaves the link visible for another try.
     */
    private void resendOtp() {
        Call<DataResponse> sendOtp=AppConfig.getRetrofit().create(ApiConfig.class).sendOtp(phoneNumString,sendType);
        sendOtp.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccessful()){
                    status=response.body().getStatus();

                    if(status.equalsIgnoreCase("success")){
                        Toast.makeText(getContext(),"Otp Resend Successfully",Toast.LENGTH_LONG).show();
                        countDownTimerMethod();
                        resendOtpTxtView.setVisibility(View.GONE);
                    }
                    else {
                        Toast.makeText(getContext(),"Otp Can't Send Server",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitRegistarationDetails() {
        Call<DataResponse> submitUserReg=AppConfig.getRetrofit().create(ApiConfig.class).userRegistration(
                nameString,phoneNumString,passwordString,passcodeString,stremailregistrtion,referid);
        submitUserReg.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) {
                    return;
                }

                if(response.isSuccessful()) {
                    status=response.body().getStatus();

                    // Any status other than "success" is shown to the user exactly as the server
                    // sent it.
                    if(status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "User Registration Successfully",Toast.LENGTH_SHORT).show();
                        String memberStatus=response.body().getMemberStatus();
                        SharedPreferences preferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("CustomerStatus",memberStatus);
                        editor.putString("CustomerId",response.body().getMemberId());
                        // commit writes synchronously, so the id and status are stored before the
                        // home screen starts.
                        editor.commit();

                        Intent intent = new Intent(getActivity(), HomePageActivity.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back from the home screen cannot return to sign-up.
                        getActivity().finishAffinity();
                    }
                    else {
                        Toast.makeText(getContext(), status,Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getContext(),"Network Connection Failure",Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void mutablelivedata() {
        // The ViewModel is scoped to this fragment, and the observer is tied to the view
        // lifecycle; a null title is ignored.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.getAdminDetailswhatsp().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String admindetailsModal) {
                if (admindetailsModal!=null) {
                    toolbarTitle.setText(admindetailsModal);
                }
            }
        });

    }

    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The root view's window token is used, so the keyboard closes whichever field has focus.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
