/*
 * Shows the member's notifications as a list that loads page by page from the API. init reads the
 * member id from the "CustomerDetails" preferences, sets up the toolbar and the list, adds a
 * scroll listener and requests the first page. Each request sends lastid as a cursor, and the
 * response supplies the next lastid and the number of rows that remain. loadMore then appends the
 * page after a delay. While more rows remain, a "load" placeholder sits at the end of the list,
 * and isLoading stops the scroll listener from requesting a page while one is pending.
 */
package com.bridanix.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.bridanix.AdapterClasses.NotificationListAdapter;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.NotificationListModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView list_notification;
    public static TextView mobile_number, wallet_amount, username;
    public static String wallet_amt = "", marchant_code = "", mobile = "", member_status = "", name = "", upi_id = "", adminName = "", appUrl = "",appContent;
    LinearLayoutManager layoutManager;
    RelativeLayout wallet, layout_default;
    TextView toolbarTitle;
    static TextView headerMemberMobileNumber, userNameHeader, walletAmountHeader;
    public static boolean isHomeFragment = true;
    public static List<ProfileDetailsModal> list;
    List<NotificationListModel> notificationListModels = new ArrayList<>();
    NotificationListAdapter notificationListAdapter;
    public static HomePageActivity context;
    public static TextView wallet_balanceToolbar;
    static ProgressBar progressBar;
    ImageView notification_icon;
    /**
     * Both values are paging state kept as strings from the API. lastid starts at "0" to get the
     * first page, and remainingrows is parsed to decide whether more pages exist.
     */
    String lastid = "0", remainingrows = "0";
    static String memberId;
    Handler handler = new Handler();
    boolean isLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }

    public void init() {
        finds();
        setToolbar();
        SharedPreferences prefs = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // memberId is empty when no member is logged in, and the request is still sent with that
        // empty value.
        memberId = prefs.getString("CustomerId", "");
        setRecyclerview();
        addScrollerListener();
        getNotificationList();
    }

    public void finds() {
        list_notification = findViewById(R.id.list_notification);
        layout_default = findViewById(R.id.layout_default);
        progressBar = new ProgressBar(this);
    }

    public void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wallet = toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.notification));

        // The wallet block is hidden, so only the title shows in the toolbar.
        wallet.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {

        // The toolbar's up arrow behaves like the back key.
        onBackPressed();

        return true;

    }

    public void setRecyclerview() {
        // Item clicks from the adapter are routed to this activity's onClick.
        notificationListAdapter = new NotificationListAdapter(this, this::onClick);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list_notification.setLayoutManager(layoutManager);
        list_notification.setAdapter(notificationListAdapter);
    }

    // loads the next page once the last item is fully visible
    private void addScrollerListener() {
        list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    // This fires when the last fully visible position is the list's last index,
                    // which is the placeholder while more rows exist. For example, 10 items plus
                    // the placeholder give a size of 11. Reaching position 10 then requests the
                    // next page if remainingrows is above 0.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() ==
                            notificationListModels.size() - 1) {
                        try {
                            // If remainingrows is null or not numeric, parsing throws, the
                            // exception is ignored and no further page is requested.
                            if (Integer.parseInt(remainingrows) > 0) {
                                getNotificationList();
                                // The flag is set after the call, but the call has only queued the
                                // request. The callback runs later on the main thread, so the flag
                                // is in place before any response arrives.
                                isLoading = true;
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        });
    }

    public void getNotificationList() {
        // Only the first page shows the blocking dialog; later pages show the placeholder row
        // instead.
        if (notificationListModels.size() <= 0) {
            progressBar.showDialog();
        }
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getNotificationList(memberId, lastid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        layout_default.setVisibility(View.GONE);
                        list_notification.setVisibility(View.VISIBLE);
                        // This local holds only the new page. The field with the same name is the
                        // accumulated list that loadMore extends.
                        List<NotificationListModel> notificationListModels = response.body().getNotificationListModels();
                        // The cursor and the remaining count are both updated here, before the
                        // delayed append runs, and isLoading blocks new requests until then.
                        lastid = response.body().getLastId();
                        remainingrows = response.body().getTotalRemainingrows();
                        loadMore(notificationListModels);
                    } else {
                        progressBar.hideDiaolg();
                        // A non-success status shows the empty layout only when nothing has been
                        // loaded yet, so pages already loaded stay visible.
                        if (notificationListModels.size() <= 0) {
                            layout_default.setVisibility(View.VISIBLE);
                            list_notification.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An HTTP error, like a failure, lets the next scroll ask for the page again.
                    isLoading = false;
                    progressBar.hideDiaolg();
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                isLoading = false;
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadMore(List<NotificationListModel> tempnotificationListModels) {
        // The page is appended 2.5 seconds after the response arrives, and the dialog and
        // isLoading are released only then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // drop the trailing "load" placeholder before appending the new page
                if (notificationListModels.size() > 0) {
                    // A later page is requested only when the previous append added a placeholder,
                    // so removing the last element here drops that placeholder rather than a
                    // notification.
                    notificationListModels.remove(notificationListModels.size() - 1);
                }
                for (NotificationListModel model : tempnotificationListModels) {
                    notificationListModels.add(model);
                }
                // The adapter receives the list before the placeholder is added below.
                notificationListAdapter.setData(notificationListModels);
                try {
                    if (Integer.parseInt(remainingrows) > 0) {
                        // This placeholder is the last item, the one the scroll listener waits to
                        // see fully before it requests the next page.
                        notificationListModels.add(new NotificationListModel("load"));
                    }
                } catch (Exception e) {

                }

                isLoading = false;
                progressBar.hideDiaolg();
            }
        }, 2500);
    }

    private static final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR = 0;

    static NavigationView navigationView;
    static DrawerLayout drawer;
    private static AppBarConfiguration mAppBarConfiguration;

    @Override
    public void onClick(View v) {


    }
}
