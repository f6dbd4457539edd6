/*
 * Inflates its layout and, inside onCreateView, at once sends a VIEW intent for the URL found in
 * HomePageActivity.appUrl, so showing the fragment itself opens the link in another app. If no
 * installed activity can handle the intent, a short toast appears instead.
 */
package com.bridanix.NavigationPackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.R;

public class AppRateFragment extends Fragment {
    View view;
    String appRatingUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_app_rate, container, false);
        // The static value is read each time the view is created, so a change made to it later
        // takes effect only on the next view creation.
        appRatingUrl = HomePageActivity.appUrl;
        appRating();
        return view;
    }

    private void appRating()
    {
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // propagates out of onCreateView.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(appRatingUrl)));
        }catch (ActivityNotFoundException e)
        {
            Toast.makeText(getActivity(), "You did'n have any app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
