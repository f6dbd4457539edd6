/*
 * Hosts one fragment in the replaceMainActivity container, chosen by the integer "typeId" intent
 * extra. The market and game values carried by the intent are read into fields and passed to the
 * betting fragments' constructors. typeId 3 to 7 get seven values, 9 and 10 get five, and 1, 2 and
 * 8 get none. gameicon goes into a public static field instead of a constructor argument.
 */
package com.bridanix.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bridanix.BettingFramgnet.DoubleDigitFragment;
import com.bridanix.BettingFramgnet.DoublePanaFragment;
import com.bridanix.BettingFramgnet.FullSangamFragment;
import com.bridanix.BettingFramgnet.HalfSangamFragment;
import com.bridanix.BettingFramgnet.SingleDigitFragment;
import com.bridanix.BettingFramgnet.SinglePanaFragment;
import com.bridanix.BettingFramgnet.TriplePanaFragment;
import com.bridanix.Fragments.ForgatePasswordFragment;
import com.bridanix.Fragments.RegistrationFragment;
import com.bridanix.Fragments.RouttetFragment;
import com.bridanix.R;

public class ReplaceActivity extends AppCompatActivity {

    String marketName, marketStatus, status;
    String marketId, gameChoiceId,gameId, bettingTimeStarLine;
    /**
     * Static, so it holds the icon from the latest launch and is readable from other classes
     * without being passed.
     */
    public static String gameicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and any such null is passed on into the
        // fragments unchanged.
        marketId = intent.getStringExtra("marketId");
        gameId = intent.getStringExtra("gameId");
        gameChoiceId = intent.getStringExtra("gameChoiceId");
        marketName = intent.getStringExtra("marketName");
        marketStatus = intent.getStringExtra("marketStatus");
        String findfragment = intent.getStringExtra("typeId");
        gameicon =  intent.getStringExtra("gameicon");
        status =  intent.getStringExtra("status");
        bettingTimeStarLine = intent.getStringExtra("bettingTimeStarLine");
        // A recreated screen keeps the fragment that the system restores, with what was typed.
        if (savedInstanceState != null) {
            return;
        }
        // typeId must be a decimal integer string: "3" gives 3, while a missing extra (null) or
        // "abc" makes parseInt throw NumberFormatException.
        int find = Integer.parseInt(findfragment);

        // typeId selects which fragment is shown
        if (find == 1) {
            RegistrationFragment registrationFragment = new RegistrationFragment();
            // replace removes whatever fragment is in the container before adding this one; commit
            // runs the transaction asynchronously.
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, registrationFragment).commit();
        } else if (find == 2) {
            ForgatePasswordFragment forgatePasswordFragment = new ForgatePasswordFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, forgatePasswordFragment).commit();
        } else if (find == 3) {
            // The single digit, double digit and three pana fragments all take the same seven
            // arguments in the same order, ending with status and the star-line betting time.
            SingleDigitFragment singleDigitFragment = new SingleDigitFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, singleDigitFragment).commit();
        } else if (find == 4) {
            DoubleDigitFragment doubleDigitFragment = new DoubleDigitFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, doubleDigitFragment).commit();
        } else if (find == 5) {
            SinglePanaFragment singlePanaFragment = new SinglePanaFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, singlePanaFragment).commit();
        } else if (find == 6) {
            DoublePanaFragment doublePanaFragment = new DoublePanaFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, doublePanaFragment).commit();
        } else if (find == 7) {
            TriplePanaFragment triplePanaFragment = new TriplePanaFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status,bettingTimeStarLine);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, triplePanaFragment).commit();
        } else if (find == 8) {
            RouttetFragment routttetFragment = new RouttetFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, routttetFragment).commit();
        } else if (find == 9) {
            // The sangam fragments get only the first five values, without status or betting time.
            HalfSangamFragment halfSangamFragment = new HalfSangamFragment(marketId, gameId, gameChoiceId, marketName, marketStatus);
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, halfSangamFragment).commit();
        } else if (find == 10) {
            FullSangamFragment fullSangamFragment = new FullSangamFragment(marketId, gameId, gameChoiceId, marketName, marketStatus);
            // A typeId outside 1 to 10 matches no branch and leaves the container empty.
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity, fullSangamFragment).commit();
        }
    }
}
