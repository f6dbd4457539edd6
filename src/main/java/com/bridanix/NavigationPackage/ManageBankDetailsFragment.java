/*
 * Edits the customer's bank payout details. init fills the six fields from static strings on
 * HomeFragment, copies the account number into both account fields, and wires Save to validation.
 * validation reads and checks every field in a fixed order and calls updateBankDetails only when
 * all of them pass. That method reads the fields again, shows the dialog and posts them through
 * Retrofit with the customer id and the fixed type "bank". The reply is reported by toast, and the
 * form stays open either way.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ManageBankDetailsFragment extends Fragment {
    View view;
    SharedPreferences sharedPreferences;
    /**
     * status1 is the fixed type sent with every update, and status keeps the last reply's status.
     * The field strings are shared by validation and updateBankDetails.
     */
    String memberId, status1 = "bank", nameString, status, acNumberString, conAccNumberString, ifscString, bankNameString, brachNameString;
    ProgressBar progressBar;
    AppCompatButton btnSave;
    EditText edt_HolderName, edt_AccountNumber, edt_ConfirmAccountNumber, edt_IFSCCode, edt_BankName, edt_BranchAddress;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_manage_bank_details, container, false);
        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // The customer id comes from CustomerDetails and defaults to an empty string.
        memberId = sharedPreferences.getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        init();


        return view;
    }

    public void init() {

        HomePageActivity.isHomeFragment = false;
        edt_HolderName = view.findViewById(R.id.edt_HolderName);

        edt_AccountNumber = view.findViewById(R.id.edt_AccountNumber);
        edt_ConfirmAccountNumber = view.findViewById(R.id.edt_ConfirmAccountNumber);
        edt_IFSCCode = view.findViewById(R.id.edt_IFSCCode);
        edt_BankName = view.findViewById(R.id.edt_BankName);
        edt_BranchAddress = view.findViewById(R.id.edt_BranchAddress);
        edt_HolderName.setText(HomeFragment.accountHolderNameString);
        edt_AccountNumber.setText(HomeFragment.accountNumberString);
        // Both account fields start with the same saved number, so an unchanged form passes the
        // match check.
        edt_ConfirmAccountNumber.setText(HomeFragment.accountNumberString);
        edt_IFSCCode.setText(HomeFragment.ifscCodeString);
        edt_BankName.setText(HomeFragment.bankNameString);
        edt_BranchAddress.setText(HomeFragment.branchAddressString);


        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });


    }

    /**
     * Reads every field again instead of using validation's copies; since both run in the same
     * click, the values are the same.
     */
    private void updateBankDetails() {
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();

        progressBar.showDialog();
        ApiConfig config = AppConfig.getRetrofit().create(ApiConfig.class);
        // The confirm number is read but not sent, so the server gets a single account number; the
        // arguments go in the order id, type, name, account, IFSC, bank, branch.
        Call<DataResponse> call = config.updateBankDetails(memberId, status1, nameString, acNumberString, ifscString, bankNameString, brachNameString);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    // Success is the status "Banksuccess" in any letter case; any other status
                    // gives a fixed failure toast.
                    if (status.equalsIgnoreCase("Banksuccess")) {

                        Toast.makeText(getContext(), "Bank Account Details Updated Successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), "Bank Account Con't Updated", Toast.LENGTH_SHORT).show();

                    }

                }
                // Runs for every response, so a non-2xx reply hides the dialog without showing any
                // message.
                progressBar.hideDiaolg();
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });

    }

    private void validation() {
        nameString = edt_HolderName.getText().toString().trim();
        acNumberString = edt_AccountNumber.getText().toString().trim();
        conAccNumberString = edt_ConfirmAccountNumber.getText().toString().trim();
        ifscString = edt_IFSCCode.getText().toString().trim();
        bankNameString = edt_BankName.getText().toString().trim();
        brachNameString = edt_BranchAddress.getText().toString().trim();


        // Fields are checked top to bottom and the first failure ends the chain, so each click
        // shows one message.
        if (nameString.isEmpty()) {
            edt_HolderName.setError("Please Enter Name");
        } else if (acNumberString.isEmpty()) {
            edt_AccountNumber.setError("Please Enter Account Number");
        } else if (acNumberString.length() <= 9) {
            Toast.makeText(getContext(), "Enter Valid Account Number", Toast.LENGTH_SHORT).show();
        } else if (conAccNumberString.isEmpty()) {
            edt_ConfirmAccountNumber.setError("Please Enter Confirm Account Number");
        } else if (conAccNumberString.length() <= 9) {
            Toast.makeText(getContext(), "Enter Valid Confirm Account Number", Toast.LENGTH_SHORT).show();
        } else if (ifscString.isEmpty()) {
            edt_IFSCCode.setError("Please Enter IFSC Code");
        } else if (bankNameString.isEmpty()) {
            edt_BankName.setError("Please Enter Bank Name");
        } else if (brachNameString.isEmpty()) {
            edt_BranchAddress.setError("Please Enter Branch Name");
        } else if (!acNumberString.equalsIgnoreCase(conAccNumberString)) {
            Toast.makeText(getContext(), "Account Num And Confirm Account Num Can't Match", Toast.LENGTH_SHORT).show();
        } else {
            updateBankDetails();

        }

    }

}
