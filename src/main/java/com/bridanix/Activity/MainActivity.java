/*
 * Shows a timed splash screen and, while it runs, starts two independent background tasks. A
 * Retrofit call caches the first admin offer code and amount in static fields, and a dynamic-link
 * lookup may save a referral id to preferences. The member id is read once in onCreate, before
 * either task starts, and a delayed runnable uses it to choose the next screen. onDestroy drops
 * that runnable, and the back key closes the whole task.
 */
package com.bridanix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen: plays animations, loads the admin offer details and takes a referral id from a
 * dynamic link. After the delay it routes to the passcode or login screen.
 */
public class MainActivity extends Activity {

    /**
     * This is the delay in milliseconds before routing. The next screen opens 5 seconds after
     * onCreate, whether or not the network calls have finished.
     */
    private final int SPLASH_DISPLAY_LENGTH = 5000;
    String referid;
    public static MainActivity context;
    public static String offerAmount,offerCode;
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences prefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // The id is read only once, here, so a value stored later does not change where this
        // splash routes.
        String MemberId = prefs.getString("CustomerId", "");
        getAdminDetails();
        takeReferralLink();

        Typeface font1 = ResourcesCompat.getFont(this, R.font.blacklist);
        TextView tv = findViewById(R.id.appname);

        tv.setTypeface(font1);
        // The bounce runs for 7 seconds, longer than the 5-second splash delay. The title fade
        // runs for 5 seconds.
        YoYo.with(Techniques.Bounce).duration(7000).playOn(findViewById(R.id.logo));
        YoYo.with(Techniques.FadeInUp).duration(5000).playOn(findViewById(R.id.appname));

        /* Opens the passcode screen for a logged-in member,
         * otherwise the login screen, after the splash delay.*/
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!MemberId.isEmpty()) {
                    Intent mainIntent = new Intent(MainActivity.this, PinLoginActivity.class);
                    startActivity(mainIntent);

                } else {
                    Intent mainIntent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(mainIntent);
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    public void takeReferralLink() {
        // context is assigned synchronously here. So it is set before any Retrofit or Firebase
        // callback runs on the main thread, including the callback in getAdminDetails that passes
        // it to Toast.
        context = this;
        Log.i("refer1", "Start");
        FirebaseApp.initializeApp(context);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(MainActivity.this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        SharedPreferences prefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
                        referid = prefs.getString("referid", "");


                        // A referral is taken only when the stored one is empty or "DNF". An
                        // existing id is not replaced by a later link.
                        if (referid.equalsIgnoreCase("DNF") || referid == null || referid.equalsIgnoreCase("")) {

                            // pendingDynamicLinkData is null when the app was opened without a
                            // dynamic link, and then nothing is stored.
                            if (pendingDynamicLinkData != null) {
                                String pendingDynamicLinkData1 = pendingDynamicLinkData.getLink().toString();
                                Log.i("pendingDynamicLinkData", pendingDynamicLinkData1);
                                String referid1;
                                try {
                                    // the referral id follows the last '*' in the link
                                    referid1 = pendingDynamicLinkData1.substring(pendingDynamicLinkData1.lastIndexOf("*") + 1);
                                    SharedPreferences.Editor editor = context.getSharedPreferences("CustomerDetails", MODE_PRIVATE).edit();
                                    editor.putString("referid", referid1);
                                    editor.putBoolean("isReferal", true);
                                    editor.apply();
                                    Log.i("pendingDynamicLinkData", referid1);
                                } catch (Exception e) {

                                }
                            }
                        }


                    }
                })
                .addOnFailureListener(MainActivity.this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup clears referid and isReferal in the "ReferAppData"
                        // preferences and leaves "CustomerDetails" as it was.
                        SharedPreferences.Editor editor = context.getSharedPreferences("ReferAppData", MODE_PRIVATE).edit();
                        editor.putString("referid", "");
                        editor.putBoolean("isReferal", false);
                        editor.apply();
                    }
                });
    }



    public void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // Only the first admin entry is used. Other screens that read these
                        // statics see their earlier values, or null, until this response arrives.
                        offerCode = response.body().getAdminDetaisModels().get(0).getOfferCode();
                        offerAmount = response.body().getAdminDetaisModels().get(0).getOfferAmount();
                    } else {
                        // A non-success status shows a toast. A non-2xx response or a failed call
                        // leaves the offer fields unchanged and shows nothing.
                        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }
    /**
     * A splash screen that is closed or recreated before the delay ends routes nowhere.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and all activities below it in the task, so pressing back on the
        // splash leaves the app.
        finishAffinity();
    }
}
