/*
 * Lets a signed-in customer send points to another mobile number. onCreateView inflates the
 * layout, reads the stored customer id and calls init to wire the fields; the send button and the
 * confirmation button both route through one onClick. transferPoints checks the inputs and, if
 * they pass, sends memberId, the number and the points through Retrofit, with a progress dialog
 * showing until a reply arrives. A successful reply swaps the form for a confirmation panel, and
 * the confirmation button swaps back and clears the fields.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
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
import retrofit2.Retrofit;

public class TransferMoneyFragment extends Fragment implements View.OnClickListener {


    EditText transferMobileEdt, transferPonitsEdt;
    TextView transferPointsBtn;
    RelativeLayout parentRelativeLayout;
    /**
     * The two input strings are refreshed on every send attempt, just before validation.
     */
    String memberId, mobileNumString, pointString;
    ProgressBar progressBar;
    AppCompatButton transferOkay;
    RelativeLayout layout_2, transferMonyMainLayout;

    /**
     * Root of the inflated layout, kept so init can look up children after onCreateView assigns
     * it.
     */
    View view;
    public TransferMoneyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_transfer_money, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty string when no customer id was saved, and that value is still
        // sent with the transfer.
        memberId = sp.getString("CustomerId", "");
        progressBar= new ProgressBar(getActivity());
        parentRelativeLayout = view.findViewById(R.id.parentRelativeLayoutTransnfer);
        transferOkay =view.findViewById(R.id.succesBtnTransfer);

        layout_2 = view.findViewById(R.id.layout);
        // A listener with an empty body makes this layout clickable, so taps on it are consumed
        // rather than reaching views behind it.
        layout_2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

            }
        });

        transferOkay.setOnClickListener(this);
        // Must run after view is assigned, since init finds its children through it.
        init();
        return view;
    }

    private void init() {
        // Sets the static flag on HomePageActivity to false each time this screen builds its
        // views.
        HomePageActivity.isHomeFragment=false;
        transferMobileEdt = view.findViewById(R.id.transferMobileEdt);
        transferPonitsEdt = view.findViewById(R.id.transferPonitsEdt);
        transferPointsBtn = view.findViewById(R.id.transferPointsBtn);
        transferMonyMainLayout = view.findViewById(R.id.transferMonyMainLayout);

        transferPointsBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // One listener serves both buttons, so the branch is picked by view id.
        if (v.getId()==R.id.transferPointsBtn){
            transferPoints();
        }
        else if (v.getId()==R.id.succesBtnTransfer){
            // Returns from the confirmation panel to the form and empties both inputs, so the next
            // transfer starts from blank fields.
            transferMonyMainLayout.setVisibility(View.VISIBLE);
            parentRelativeLayout.setVisibility(View.GONE);

            transferMobileEdt.setText("");
            transferPonitsEdt.setText("");
        }

    }

    private void transferPoints() {
        mobileNumString = transferMobileEdt.getText().toString().trim();
        pointString = transferPonitsEdt.getText().toString().trim();
        // Checks run in order and stop at the first failure: an empty number marks the field, a
        // number such as 12345 (length 5) only shows a toast, and an empty point value marks its
        // field. Points are not checked for being numeric.
        if (mobileNumString.isEmpty()){
            transferMobileEdt.setError("Please enter mobile number");
        }
        else if (mobileNumString.length()!=10){
            Toast.makeText(getContext(), "Enter valid phone number", Toast.LENGTH_SHORT).show();
        }
        else if (pointString.isEmpty()){
            transferPonitsEdt.setError("Please enter point");
        }
        else {
            // The dialog stays up until one of the callbacks hides it.
            progressBar.showDialog();
            Retrofit retrofit = AppConfig.getRetrofit();
            ApiConfig apiConfig = retrofit.create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.moneyTransfer(memberId,mobileNumString,pointString);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response)
                {
                    // A reply that comes after the user has left has no screen to answer.
                    if (!isAdded()) {
                        return;
                    }
                    if(response.isSuccessful())
                    {
                        String status = response.body().getStatus();
                        response.body().getNewWalletAmount();
                        // Compared without case, so SUCCESS also counts as success.
                        if(status.equalsIgnoreCase("success"))
                        {
                            Toast.makeText(getContext(), "Points Transfer Successfully", Toast.LENGTH_SHORT).show();
                            try {
                                transferMonyMainLayout.setVisibility(View.GONE);
                                parentRelativeLayout.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e){
                            }

                        }
                        else
                        {
                            // Any other status is shown to the user exactly as the server sent it.
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // Reached for non-2xx HTTP replies.
                        Toast.makeText(getContext(), "Point can't transfer", Toast.LENGTH_SHORT).show();
                    }

                    // Runs after all three reply branches, so for an attached fragment the dialog
                    // closes whatever the outcome.
                    progressBar.hideDiaolg();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t)
                {
                    // Same guard as onResponse, since a detached fragment has no context for the
                    // toast.
                    if (!isAdded()) {
                        return;
                    }
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        }
    }
}
