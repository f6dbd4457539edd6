/*
 * onCreateView reads the member id from the CustomerDetails preferences and shows the balance held
 * in HomePageActivity.wallet_amt. A tap on the withdraw button runs withdraw, which checks the
 * entry, sends it with ApiConfig.withdrawPoints and, on a success status, calls
 * HomePageActivity.profileDetails and swaps the form for the success card. The card's button swaps
 * back and clears the field, so another request can be made. Only visibility changes; the same
 * views are reused.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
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

/**
 * Withdrawal request: points within the wallet balance are taken from the wallet for the admin to
 * pay out, and the success panel shows.
 */
public class WithdrawPointsFragment extends Fragment implements View.OnClickListener {
    View view;
    EditText edt_withdrawPoints;
    TextView withdrawBtn, withdrawTxt;
    /**
     * linear_layoutWITHDRAW holds the form and successwWithdraBat the success card; the code shows
     * and hides them in turn.
     */
    LinearLayout linear_layoutWITHDRAW;
    CardView successwWithdraBat;
    AppCompatButton succesBtnWithdraw;
    ProgressBar progressBar;
    /**
     * Set once in onCreateView and sent with every request.
     */
    String memberId;

    public WithdrawPointsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_withdraw_points, container, false);
        HomePageActivity.isHomeFragment = false;
        // Falls back to an empty string when no CustomerId is saved, and that empty id is still
        // what withdraw sends.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        edt_withdrawPoints = view.findViewById(R.id.edt_withdrawPoints);
        withdrawBtn = view.findViewById(R.id.withdrawBtn);
        withdrawTxt = view.findViewById(R.id.withdrawTxt);
        linear_layoutWITHDRAW = view.findViewById(R.id.linear_layoutWITHDRAW);
        successwWithdraBat = view.findViewById(R.id.successwWithdraBat);
        succesBtnWithdraw = view.findViewById(R.id.succesBtnWithdraw);
        // The label is set only here, so after a withdrawal it keeps the old figure until the view
        // is created again.
        withdrawTxt.setText("Wallet Balance ₹" + HomePageActivity.wallet_amt);
        successwWithdraBat.setVisibility(View.GONE);
        withdrawBtn.setOnClickListener(this);
        succesBtnWithdraw.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdrawBtn) {
            withdraw();
        } else if (v.getId() == R.id.succesBtnWithdraw) {
            successwWithdraBat.setVisibility(View.GONE);
            linear_layoutWITHDRAW.setVisibility(View.VISIBLE);
            edt_withdrawPoints.setText("");
        }
    }

    private void withdraw() {
        String pointString = edt_withdrawPoints.getText().toString().trim();
        if (pointString.isEmpty()) {
            edt_withdrawPoints.setError("Please enter point");
        } else if (Integer.parseInt(pointString) > Integer.parseInt(HomePageActivity.wallet_amt)) {
            Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is shown before the call and hidden first in both callbacks, so it closes
            // whatever the outcome.
            progressBar.showDialog();
            AppConfig.getRetrofit().create(ApiConfig.class).withdrawPoints(memberId, pointString).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    progressBar.hideDiaolg();
                    // For a reply outside the 2xx range nothing is shown; only a successful
                    // reply's status is read.
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        // "success" counts in any letter case; any other status text is shown to
                        // the member as it is.
                        if (status.equalsIgnoreCase("success")) {
                            HomePageActivity.profileDetails();
                            linear_layoutWITHDRAW.setVisibility(View.GONE);
                            successwWithdraBat.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getContext(), status, Toast.LENGTH_SHORT).show();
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
}
