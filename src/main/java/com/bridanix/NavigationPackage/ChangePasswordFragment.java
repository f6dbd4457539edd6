/*
 * Lets a signed-in customer change their password. onCreateView reads the stored customer id,
 * builds the loading dialog and wires the button. A click runs changePassword, which checks the
 * three fields in turn and only then sends the id with the old and new password through Retrofit.
 * The async reply hides the dialog and then either starts HomePageActivity or shows the server's
 * status text. The id and the dialog must be set in onCreateView before any click, since
 * changePassword uses both.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    View view;
    SharedPreferences sharedPreferences;
    /**
     * The three password strings are refilled from the fields on each click; memberId falls back
     * to an empty string when no id is stored and is sent as is.
     */
    String memberId,oldPasswordString,newPasswordString,conPasswordString;
    EditText edt_OldPassword,edt_NewPassword,edt_ConfirmNewPassword;
    TextView btnAddPoints;
    ProgressBar progressBar;
    LinearLayout layout_2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view=inflater.inflate(R.layout.fragment_change_password, container, false);
        sharedPreferences=getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
         memberId=sharedPreferences.getString("CustomerId","");

         progressBar=new ProgressBar(getActivity());

         init();
        return view;
    }

    private void init() {
        // Sets the shared static flag on HomePageActivity to false each time this screen's view is
        // built.
        HomePageActivity.isHomeFragment=false;
        edt_OldPassword=view.findViewById(R.id.edt_OldPassword);
        layout_2=view.findViewById(R.id.layout);
        edt_NewPassword=view.findViewById(R.id.edt_NewPassword);
        edt_ConfirmNewPassword=view.findViewById(R.id.edt_ConfirmNewPassword);

        btnAddPoints=view.findViewById(R.id.btnAddPoints);
        btnAddPoints.setOnClickListener(this);
        // Swallows clicks so they don't reach views underneath
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void changePassword(){
        // Values are trimmed, so a field holding only spaces counts as empty, and spaces at either
        // end of a password are never sent.
        oldPasswordString=edt_OldPassword.getText().toString().trim();
        newPasswordString=edt_NewPassword.getText().toString().trim();
        conPasswordString=edt_ConfirmNewPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure, so one error shows per click: with
        // the old password filled and the new one empty, only the new-password field is marked.
        if (oldPasswordString.isEmpty()){
            edt_OldPassword.setError("Enter old password");

        }else if (newPasswordString.isEmpty()){
            edt_NewPassword.setError("Enter new password");
        }
        else if (conPasswordString.isEmpty()){
            edt_ConfirmNewPassword.setError("Enter confirm password");
        }
        else if (!newPasswordString.equals(conPasswordString)){
            Toast.makeText(getContext(), "Both password can't match", Toast.LENGTH_SHORT).show();

        }else {
            // The dialog is shown before the request and hidden in both callbacks, unless the
            // fragment is no longer added when the reply comes.
            progressBar.showDialog();
            ApiConfig config= AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=config.changePassword(memberId,oldPasswordString,newPasswordString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    progressBar.hideDiaolg();
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        // Only a body status of "success", in any letter case, counts as done; any
                        // other status text is shown to the user word for word.
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Password change successfully", Toast.LENGTH_SHORT).show();
                            // After success this starts HomePageActivity as a new screen.
                            Intent intent = new Intent(getActivity(), HomePageActivity.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // An HTTP error code gives a fixed message, unlike a failed status inside
                        // a good reply.
                        Toast.makeText(getContext(), "Password can't change", Toast.LENGTH_SHORT).show();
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
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btnAddPoints){
            changePassword();
        }
    }
}
