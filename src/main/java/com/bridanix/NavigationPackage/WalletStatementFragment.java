/*
 * Shows a wallet menu whose buttons each open another screen in the activity's nav_host_fragment
 * container, while the back image starts HomePageActivity instead. onCreateView inflates the
 * layout, reads the stored customer id, hides the host's support action bar and calls init, which
 * looks up the views and attaches one anonymous listener per control. Every listener navigates
 * first and then plays the raw succes_sound clip, releasing its player when playback ends.
 * Fragment switches use replace with addToBackStack under the name fragBack, so the Back key
 * returns to this menu.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.R;

public class WalletStatementFragment extends Fragment  {
    LinearLayout linearadd, linearbank, linearviewhistory;
    Button adminPhonepee,gpaybutton,bt_viewhistory, bt_add, bankbutton, paytmbutton, withdrawbutton;
    /**
     * Read from the CustomerDetails preferences, with an empty string as the default.
     */
    String memberId;
    View view;
    ImageView backImg;
    LinearLayout addphonepe,addgpayy,paytmm,bank,addwithdraw,addbank;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_wallet_statement, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sp.getString("CustomerId", "");

        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        // init depends on view, so it has to come after the inflate above.
        init();
        return view;
    }

    private void init()
    {
        addbank = view.findViewById(R.id.addbank);
        addwithdraw = view.findViewById(R.id.addwithdraw);
        bank = view.findViewById(R.id.bank);
        addphonepe = view.findViewById(R.id.addphonepe);
        addgpayy = view.findViewById(R.id.addgpayy);
        paytmm = view.findViewById(R.id.paytmm);
        linearadd = view.findViewById(R.id.linearadd);
        linearbank = view.findViewById(R.id.linearbank);
        linearviewhistory = view.findViewById(R.id.linearviewhistory);
        bt_viewhistory = view.findViewById(R.id.bt_viewhistory);
        bt_add =view.findViewById(R.id.bt_add);
        bankbutton = view.findViewById(R.id.bankbutton);
        withdrawbutton = view.findViewById(R.id.withdrawbutton);
        adminPhonepee = view.findViewById(R.id.adminPhonepee);
        gpaybutton = view.findViewById(R.id.gpaybutton);
        paytmbutton = view.findViewById(R.id.paytmbutton);
        backImg = view.findViewById(R.id.backImg);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens HomePageActivity with an explicit Intent instead of popping the fragment
                // back stack.
                Intent intent = new Intent(WalletStatementFragment.this.getActivity(), HomePageActivity.class);
                startActivity(intent);

                // Each tap creates its own MediaPlayer; the completion listener below is the only
                // place it is released.
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Frees the player's native resources once the clip finishes, since
                        // nothing else holds a reference to it.
                        mp.release();
                    }
                });
            }
        });

        bt_viewhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh TransectionHistory instance is made on each tap; no instance is reused.
                TransectionHistory transectionHistory = new TransectionHistory();
                // replace removes the current fragment from the container, and the back-stack
                // entry lets Back restore this menu.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,transectionHistory).addToBackStack("fragBack").commit();

                // commit only schedules the transaction, so this fragment is still attached here
                // and getContext is available for the sound.
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });

        bankbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ManageBankDetailsFragment in the same container under the same back-stack
                // name.
                ManageBankDetailsFragment manageBankDetails = new ManageBankDetailsFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,manageBankDetails).addToBackStack("fragBack").commit();

                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });

        withdrawbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WithdrawPointsFragment; navigation and sound follow the same pattern as
                // the history button.
                WithdrawPointsFragment withdrawPointsFragment = new WithdrawPointsFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,withdrawPointsFragment).addToBackStack("fragBack").commit();

                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }
        });

        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_add and the three payment buttons below all open a new AddFundsFragment with
                // no arguments, so all four lead to the same screen.
                AddFundsFragment addFunds = new AddFundsFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,addFunds).addToBackStack("fragBack").commit();

                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }
        });

        adminPhonepee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination and behaviour as bt_add.
                AddFundsFragment addFunds = new AddFundsFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,addFunds).addToBackStack("fragBack").commit();

                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });


            }
        });

        gpaybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination and behaviour as bt_add.
                AddFundsFragment addFunds = new AddFundsFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,addFunds).addToBackStack("fragBack").commit();

                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }
        });

        paytmbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last of the four buttons that open AddFundsFragment.
                AddFundsFragment addFunds = new AddFundsFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment,addFunds).addToBackStack("fragBack").commit();

                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }
        });

    }
}
