/*
 * The main screen: the toolbar with the wallet balance and links to the notification and roulette
 * screens, plus a drawer whose items swap fragments into R.id.nav_host_fragment. Profile and admin
 * data arrive through DataViewModel LiveData; the profile is copied into Room, and Room's observer
 * is what updates the wallet text. The member's status, the admin's details and the balance are
 * kept in public static fields that other screens read. HomeFragment is shown only once both the
 * profile and the admin details have arrived, and the profile is reloaded on every resume.
 */
package com.bridanix.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.FetchDataRepository;
import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.NavigationPackage.AddFundsFragment;
import com.bridanix.NavigationPackage.AppRateFragment;
import com.bridanix.NavigationPackage.BidHistoryFragment;
import com.bridanix.NavigationPackage.ChangePasswordFragment;
import com.bridanix.NavigationPackage.HomeFragment;
import com.bridanix.NavigationPackage.HowToPlayFragment;
import com.bridanix.NavigationPackage.InviteEarnFragment;
import com.bridanix.NavigationPackage.ManageBankDetailsFragment;
import com.bridanix.NavigationPackage.TransferMoneyFragment;
import com.bridanix.NavigationPackage.WalletStatementFragment;
import com.bridanix.NavigationPackage.WinningHistoryFrgment;
import com.bridanix.NavigationPackage.WithdrawPointsFragment;
import com.bridanix.R;
import com.bridanix.RoomDatabase.ProfileDetailListTable;
import com.bridanix.RoomDatabase.RoomViewModel;
import com.google.android.material.navigation.NavigationView;

/**
 * The main screen: the toolbar with the wallet balance, the notification bell and the roulette
 * icon, and the drawer whose items show their fragment in R.id.nav_host_fragment. The member's
 * profile and the admin's details are kept in the static fields that the other screens read.
 */
public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Shared by other screens, which read and sometimes write these values; the wallet stays "0"
     * until Room delivers a profile.
     */
    public static String wallet_amt = "0", marchant_code = "", member_status = "", upi_id = "", adminName = "", appUrl = "";
    /**
     * True while HomeFragment is shown; the other fragments set it to false, and Back then returns
     * to the home fragment.
     */
    public static boolean isHomeFragment = true;
    /**
     * Toolbar balance and the three drawer-header texts.
     */
    TextView wallet_balanceToolbar, headerMemberMobileNumber, userNameHeader, walletAmountHeader;
    NavigationView navigationView;
    DrawerLayout drawer;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    /**
     * The first two record what has arrived; homeShown stops HomeFragment from being added again
     * when later reloads fire the observers.
     */
    boolean profileStored, adminStored, homeShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        ImageView notification_icon = toolbar.findViewById(R.id.notification_icon);
        // Bell opens notifications; the roulette icon opens the spinner game.
        notification_icon.setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));
        ImageView roulatteGameIcon = toolbar.findViewById(R.id.roulatteGameIcon);
        roulatteGameIcon.setOnClickListener(v -> startActivity(new Intent(this, SpinnerGameActivity.class)));

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        headerMemberMobileNumber = header.findViewById(R.id.headerMemberMobileNumber);
        userNameHeader = header.findViewById(R.id.userNameHeader);
        walletAmountHeader = header.findViewById(R.id.walletAmountHeader);
        // The drawer icon only opens the drawer; it is not linked to the drawer's state.
        toolbar.setNavigationIcon(new DrawerArrowDrawable(this));
        toolbar.setNavigationOnClickListener(v -> drawer.openDrawer(GravityCompat.START));

        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The profile sets the member's status and header, and is saved to Room. The balance is
        // taken from Room's observer, not from here.
        mainViewModel.profileDetails().observe(this, profileDetailsModals -> {
            if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                member_status = profileDetailsModals.get(0).getMember_status();
                userNameHeader.setText(profileDetailsModals.get(0).getMember_name());
                headerMemberMobileNumber.setText(profileDetailsModals.get(0).getMember_mobile());
                // Storing the profile triggers the Room observer below, which updates the wallet
                // texts.
                roomViewModel.InsertProfileDetailList(new ProfileDetailListTable(profileDetailsModals));
                profileStored = true;
                showHomeWhenReady();
            }
        });
        roomViewModel.getprofiledetailslist().observe(this, profileDetailListTables -> {
            if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                // Uses the first model of the first stored row, the same way
                // GameCategoriesActivity does.
                wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                wallet_balanceToolbar.setText(wallet_amt);
                walletAmountHeader.setText(wallet_amt);
            }
        });
        // The admin's details fill the static fields; the two phone numbers are stored in separate
        // preference files.
        mainViewModel.getAdminDetailsall().observe(this, adminDetaisModels -> {
            if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                AdminDetaisModel admin = adminDetaisModels.get(0);
                upi_id = admin.getUpi_id();
                adminName = admin.getAdmin_name();
                marchant_code = admin.getMarchant_code();
                appUrl = admin.getApp_url();
                // commit() writes synchronously, so the numbers are stored before HomeFragment can
                // be shown below.
                getSharedPreferences("AppData", Context.MODE_PRIVATE).edit().putString("mobileNumber", admin.getMobile_number()).commit();
                getSharedPreferences("AppData1", Context.MODE_PRIVATE).edit().putString("whatesappNumber", admin.getWhatsappNumber()).commit();
                adminStored = true;
                showHomeWhenReady();
            }
        });
    }

    /**
     * HomeFragment reads the member's status and the admin's numbers when it opens, so it is shown
     * once both have arrived.
     */
    void showHomeWhenReady() {
        // If the profile arrives first, profileStored is true and adminStored false, so nothing
        // happens. When the admin details arrive, both are true and HomeFragment is shown. Later
        // refreshes find homeShown true and do nothing.
        if (profileStored && adminStored && !homeShown) {
            homeShown = true;
            showFragment(new HomeFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the balance current after returning from a bet or
        // payment screen.
        profileDetails();
    }

    /** Reloads the member's profile; the toolbar, the header and Room follow it. */
    public static void profileDetails() {
        // Static, so other screens can trigger it; the observers registered above receive the
        // result.
        FetchDataRepository.profileDetails();
    }

    /** Reloads the admin's details into the static fields and the stored numbers. */
    public static void getAdminDetails() {
        // Delegates to the repository; the admin observer above then applies the result.
        FetchDataRepository.getAdminDetailsall();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        drawer.closeDrawer(GravityCompat.START);
        // Logout clears the stored member id and the repository's cached data, then opens
        // LoginActivity. finishAffinity closes every activity in the task, so Back cannot return
        // here.
        if (id == R.id.nav_logout) {
            SharedPreferences.Editor editor = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            FetchDataRepository.message = null;
            FetchDataRepository.profiledetailmodel = null;
            startActivity(new Intent(this, LoginActivity.class));
            finishAffinity();
            return true;
        }
        // Any id not matched below, including the home item, shows HomeFragment.
        Fragment fragment;
        if (id == R.id.nav_bidHistory) {
            fragment = new BidHistoryFragment();
        } else if (id == R.id.nav_winning_history) {
            fragment = new WinningHistoryFrgment();
        } else if (id == R.id.nav_wallet_history) {
            fragment = new WalletStatementFragment();
        } else if (id == R.id.nav_addFunds) {
            fragment = new AddFundsFragment();
        } else if (id == R.id.nav_withdrawFunds) {
            fragment = new WithdrawPointsFragment();
        } else if (id == R.id.nav_transferFunds) {
            fragment = new TransferMoneyFragment();
        } else if (id == R.id.nav_manageBank) {
            fragment = new ManageBankDetailsFragment();
        } else if (id == R.id.nav_changePassword) {
            fragment = new ChangePasswordFragment();
        } else if (id == R.id.nav_howToPlay) {
            fragment = new HowToPlayFragment();
        } else if (id == R.id.nav_Refer) {
            fragment = new InviteEarnFragment();
        } else if (id == R.id.nav_RateApp) {
            fragment = new AppRateFragment();
        } else {
            fragment = new HomeFragment();
        }
        showFragment(fragment);
        return true;
    }

    void showFragment(Fragment fragment) {
        // Every swap makes the action bar visible again. The replace is not added to the back
        // stack, so Back is handled by onBackPressed below.
        getSupportActionBar().show();
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then pops any back stack entry, then returns to
        // HomeFragment from other fragments, and only on HomeFragment leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().show();
            super.onBackPressed();
        } else if (!isHomeFragment) {
            showFragment(new HomeFragment());
        } else {
            super.onBackPressed();
        }
    }
}
