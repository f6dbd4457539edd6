/*
 * Hosts ForgatePasswordFragment with a "passcode" argument set to true, so the forgotten-password
 * steps run for the passcode.
 */
package com.bridanix.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bridanix.Fragments.ForgatePasswordFragment;
import com.bridanix.R;

/**
 * Forgotten passcode: the steps of the forgotten password, replacing the 4-digit passcode.
 */
public class ForgatePasscodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgate_passcode);
        // Runs only on a fresh start; after a recreation the fragment manager restores the
        // fragment it already has, so no second copy is added.
        if (savedInstanceState == null) {
            ForgatePasswordFragment fragment = new ForgatePasswordFragment();
            Bundle arguments = new Bundle();
            // The fragment reads this flag from its arguments.
            arguments.putBoolean("passcode", true);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, fragment).commit();
        }
    }
}
