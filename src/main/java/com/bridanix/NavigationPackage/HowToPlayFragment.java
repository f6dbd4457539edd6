/*
 * Shows the how-to-play screen. It hides the action bar, plays a short sound on taps of the root
 * layout and the back button, and opens a video link in another app. The link starts empty and is
 * filled by observing the refer-earn detail list from DataViewModel, whose first item supplies it.
 * The click handler reads youlink at click time, so it uses whatever value has arrived by then.
 * The back button both starts HomePageActivity and plays the sound.
 */
package com.bridanix.NavigationPackage;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.ReferDetailModel;
import com.bridanix.R;

import java.util.List;

public class HowToPlayFragment extends Fragment {
    View view;
    ImageView backImg;
    TextView youtube_link;
    /**
     * Holds the latest link from the view model and is replaced on each non-empty list update.
     */
    String youlink = "";
    LinearLayout layout_2;
    DataViewModel mainViewModel;
    /**
     * Each tap puts a new player in this field, and every player releases itself when its sound
     * completes, so the field can point to a released player.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        youtube_link = view.findViewById(R.id.youtube_link);
        layout_2 = view.findViewById(R.id.layout);
        backImg = view.findViewById(R.id.backImg);
        HomePageActivity.isHomeFragment = false;
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is made on every tap, so rapid taps play overlapping sounds.
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new HomePageActivity instead of leaving this fragment, then plays the
                // same sound as the layout tap.
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                startActivity(intent);
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to open the link, such as no app handling the URI, shows a message.
                try {
                    // ACTION_VIEW lets the system pick an app that handles the link, such as a
                    // browser.
                    Intent intent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(youlink));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "The video can't be opened", Toast.LENGTH_SHORT).show();
                }
            }
        });


        mutablelivedata();
        return view;
    }

    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The lifecycle owner is this fragment's view, so updates stop when the view is destroyed.
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(),
                new Observer<List<ReferDetailModel>>() {
                    @Override
                    public void onChanged(@Nullable List<ReferDetailModel> referDetailModels) {
                        // Null or empty lists are ignored, which leaves the previous link and text
                        // in place; only the first item is read.
                        if (referDetailModels != null && referDetailModels.size() > 0) {
                            youlink = referDetailModels.get(0).getYoutubelink();
                            youtube_link.setText(youlink);
                        }
                    }
                });
    }
}
