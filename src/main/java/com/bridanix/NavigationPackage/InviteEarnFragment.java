/*
 * Builds an invite link and hands it to the system share flow. On view creation it reads the app
 * url, the customer id and the offer values. init then reads the refer id, creates the dialog and
 * observes the refer-earn details. Each non-empty update takes the first item's app url and asks
 * Firebase Dynamic Links for a short link. Once that succeeds, it starts an ACTION_SEND intent
 * carrying the link as plain text, so the share starts from the data update and not from a click.
 */
package com.bridanix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.MainActivity;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.ReferDetailModel;
import com.bridanix.R;

import java.util.List;

public class InviteEarnFragment extends Fragment {
    View view;
    SharedPreferences sharedPreferences;
    String memberId, memberIdRefer, offerCode;
    String appUrl;
    ProgressBar progressBar;
    boolean isOffer = false;
    String appurl;
    String offerAmount;
    DataViewModel mainViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_invite_earn, container, false);
        // Starts from HomePageActivity's static url and is replaced by the server's app url when
        // the observer fires.
        appUrl = HomePageActivity.appUrl;
        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // This CustomerDetails id is overwritten by getPreferenceData during init, so memberId
        // ends up holding the stored refer id.
        memberId = sharedPreferences.getString("CustomerId", "");
        offerCode = MainActivity.offerCode;
        offerAmount = MainActivity.offerAmount;
        init();

        return view;
    }


    private void init(){
        getPreferenceData();
        progressBar=new ProgressBar(getActivity());
        mutablelivedata();


    }

    /**
     * On failure the exception is only logged and the user sees nothing.
     */
    public void createlink(String sharelinktext) {
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(sharelinktext))
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();
                            Log.e("main ", "short link " + shortLink.toString());

                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT,shortLink.toString());
                            sharingIntent.setType("text/plain");
                            startActivity(sharingIntent);
                        } else {
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Observed with the fragment as owner, so each new non-empty value builds another link and
        // starts another share.
        mainViewModel.getReferEarnDetail().observe(this,
                new Observer<List<ReferDetailModel>>() {
                    @Override
                    public void onChanged(@Nullable List<ReferDetailModel> referDetailModels) {
                        if (referDetailModels != null && referDetailModels.size() > 0) {
                            appUrl = referDetailModels.get(0).getAppurl();
                            createlink(appUrl);
                        }
                    }
                });
    }

    public void getPreferenceData() {

        // Switches the preferences field to ReferAppData; the refer id falls back to an empty
        // string when absent.
        sharedPreferences = getActivity().getSharedPreferences("ReferAppData", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("referid", "");
    }
}
