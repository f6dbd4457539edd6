/*
 * Shows one market's games in three ViewPager tabs: game tiles, open game and jantari. Each tab is
 * given the market extras this screen was started with. The toolbar balance starts from
 * HomePageActivity.wallet_amt and then follows the stored profile in Room. The class also keeps
 * the shared list of jantari numbers that the tabs read.
 */
package com.bridanix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bridanix.R;
import com.bridanix.RoomDatabase.RoomViewModel;
import com.bridanix.TabFragments.CategoriesGameFragment;
import com.bridanix.TabFragments.JantariFragment;
import com.bridanix.TabFragments.OpenGameFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one market in three tabs: the game tiles, the open game and jantari, each built
 * with the market extras this screen is started with.
 */
public class GameCategoriesActivity extends AppCompatActivity {
    /** The numbers of the jantari grid, "00" to "99". */
    public static List<String> countingList = new ArrayList<>();

    static {
        // Filled once when the class loads; zero-padding turns 7 into "07", giving 100 two-digit
        // entries from "00" to "99".
        for (int i = 0; i < 100; i++) {
            countingList.add(String.format("%02d", i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_categories);
        Intent intent = getIntent();
        // Every extra may be null if the caller left it out; each is passed on as received.
        String marketId = intent.getStringExtra("marketId");
        String gameId = intent.getStringExtra("gameId");
        String marketName = intent.getStringExtra("marketName");
        String marketStatus = intent.getStringExtra("marketStatus");
        String marketOpenTime = intent.getStringExtra("marketOpenTime");
        String marketCloseTime = intent.getStringExtra("marketCloseTime");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(marketName);
        TextView wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
        // Room's profile table updates the balance whenever a reload stores a new profile. It also
        // writes the value back into the shared static field.
        ViewModelProviders.of(this).get(RoomViewModel.class).getprofiledetailslist().observe(this, profileDetailListTables -> {
            if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                // The balance is taken from the first model of the first stored row.
                HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
            }
        });

        // The tabs are built once; their order must match the titles below, because both arrays
        // are indexed by the same page position.
        Fragment[] tabs = {
                new CategoriesGameFragment(marketId, gameId, marketName, marketStatus, marketOpenTime, marketCloseTime),
                new OpenGameFragment(marketId, gameId, marketName, marketStatus),
                new JantariFragment(marketId, gameId, marketName, marketStatus)};
        String[] titles = {"Games", "Open Game", "Jantari"};
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behaviour only the tab on screen is resumed; the others stay started but not
        // resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The tab labels come from getPageTitle, so they follow the titles array.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
