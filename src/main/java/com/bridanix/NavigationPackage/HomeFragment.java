/*
 * Builds the home screen of a signed-in member. It binds the views, shows a market grid, sets up
 * shortcuts to other screens, and offers call and chat contacts. Market data goes from
 * marketListModel() over the network into a Room table, and a LiveData observer on that table
 * redraws the grid. Taps on market cards come back to onClick, which indexes the static marketList
 * by the card's tag. Many fields are static and are written by the static network callbacks, so
 * onCreateView must bind views and set context before those callbacks touch them. A swipe refresh
 * re-runs every load.
 */
package com.bridanix.NavigationPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bridanix.Activity.ChartActivity;
import com.bridanix.Activity.GameCategoriesActivity;
import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.PlayGaliDeshawarActivity;
import com.bridanix.Activity.StarLineMarketActivity;
import com.bridanix.AdapterClasses.MarketListAdapter;
import com.bridanix.Chat.ChatActivity;
import com.bridanix.Classes.ProgressBar;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.MarketListModel;
import com.bridanix.Mvvm.Models.PaymentDetailsModel;
import com.bridanix.Mvvm.Models.ReferDetailModel;
import com.bridanix.Mvvm.Models.TabGameList;
import com.bridanix.R;
import com.bridanix.RoomDatabase.MarketDetailsListTable;
import com.bridanix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Rebuilt as a two-column GridLayoutManager on each Room emission; declared as the
     * LinearLayoutManager supertype.
     */
    public static LinearLayoutManager llm;
    /**
     * The host activity, kept statically so the static network callbacks can show toasts and start
     * activities.
     */
    public static Context context;
    public static ProgressBar progressBar;
    /**
     * Shared list behind the grid. Both the network callback and the Room observer replace it, and
     * onClick reads it by adapter position.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static MarketListAdapter adapter;
    /**
     * Static strings hold the last values written by onClick, the network callbacks and the
     * preference reads. Being static, they keep their values across fragment instances.
     */
    public static String marketName, accountHolderNameString, accountNumberString, ifscCodeString, bankNameString, branchAddressString,
    paytmNumberString, googlePayNumString, phonePeNumString, marketId, status, memberId, marketOpenTime,
            marketcloseTime, subTitleString, titleString, memberStatus, whatsappNumber, marketStatus, mobileNum;

    /**
     * Static view references. They are rebound by each init() call, so the callbacks always write
     * into the most recently inflated layout.
     */
    public static TextView timer, title, paddingUserTextView, chatWhatsappNumber, dailNumber;
    public static LinearLayout roulatteGame, startLineLayout, linear_layoutWhatsapp,
            front_market, dailPhoneNumberLinearLayout;
    public static RoomViewModel roomViewModel;
    public static CountDownTimer countDownTimer;

    /**
     * position is the card index last read from a clicked view's tag in onClick.
     */
    public static int count = 30, position;
    public static View view;
    public static RecyclerView marketListRecycler;
     SwipeRefreshLayout homePageSwipe;
     LinearLayout layout_chat;
    public static List<PaymentDetailsModel> list1 = new ArrayList<>();
     LinearLayout btn_addpoint, btn_withdrawlpoints,nav_howToPlay,linearlayout,addpointsLinearLayout,withdraw;
    DataViewModel mainViewModel;
    /**
     * Points at this fragment and is handed to MarketListAdapter, so card taps land in this
     * fragment's onClick.
     */
    public static View.OnClickListener onClickListener;

    public static List<TabGameList> list = new ArrayList<>();
    /**
     * Long-lived player for the linearlayout tap; every other sound uses a throwaway player.
     */
    MediaPlayer mediaPlayer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must be set before init(), because the Room observer created there passes it to the
        // adapter.
        onClickListener = this;

        //  Fetch Member Details from Shared Pref
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sp.getString("CustomerId", "");
        memberStatus = sp.getString("CustomerStatus", "");
        progressBar = new ProgressBar(getActivity());
        // Set before init(), so any network callback that completes has a context for its toasts.
        context = getActivity();

        init();// aply initialize
        mutablelivedata();
        dail();
        chat();
        titleGameOffers();
        // A marquee TextView scrolls only while selected or focused, so this enables the scrolling
        // that titleGameOffers() sets up.
        title.setSelected(true); //marque method
        // Runs after init(), so for these three statuses it overrides the visibility init() set
        // from memberStatus. For pending or banned, the market section and chat layout are hidden
        // and the notice text is shown. Any other value leaves init()'s choice in place.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending")||HomePageActivity.member_status.equalsIgnoreCase("banned")){
            front_market.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            layout_chat.setVisibility(View.GONE);
        }else if(HomePageActivity.member_status.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
            layout_chat.setVisibility(View.VISIBLE);
        }
        return view;
    }
    /**
     * Binds every view, wires the click handlers, starts the market download and registers the
     * LiveData observers. It must run before dail(), chat() and titleGameOffers(), which write
     * into views bound here.
     */
    public void init() {
        HomePageActivity.isHomeFragment = true;
        // roomViewModel must exist before marketListModel() below, because that call's background
        // insert goes through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        roulatteGame = view.findViewById(R.id.roulatteGame);
        startLineLayout = view.findViewById(R.id.startLineLayout);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);
        layout_chat = view.findViewById(R.id.layout_gamedetail);
        btn_addpoint=view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints=view.findViewById(R.id.btn_withdrawlpoints);
        nav_howToPlay=view.findViewById(R.id.nav_howToPlay);
        linearlayout=view.findViewById(R.id.linearlayout);
        addpointsLinearLayout=view.findViewById(R.id.addpointsLinearLayout);
        withdraw=view.findViewById(R.id.withdraw);

        // These four views route to this fragment's onClick rather than to anonymous listeners.
        startLineLayout.setOnClickListener(this);// set laistinar on startline
        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);
        roulatteGame.setOnClickListener(this);//set laistinar on galidhishawar
        timer = view.findViewById(R.id.timerCount);
        front_market = view.findViewById(R.id.front_market);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        // The request starts before the remaining views are bound. That is fine because its
        // callback touches only marketList, roomViewModel and context. Market cards are drawn
        // later by the Room observer, not by this call.
        marketListModel();
        linear_layoutWhatsapp=view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber=view.findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout =view.findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber=view.findViewById(R.id.dailNumber);
        title = view.findViewById(R.id.ti);
        // The floating button opens the chat screen directly, with no sound and no status check.
        FloatingActionButton floatingActionButton = view.findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ChatActivity.class);
                startActivity(i);
            }
        });
        // This one player is reused on every tap of linearlayout; the other sounds play on players
        // of their own. The try/catch keeps a failing start() from crashing the click handler.
        mediaPlayer=MediaPlayer.create(getContext(),R.raw.succes_sound);
        linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // MediaPlayer.create returns null when the sound cannot be prepared, in which
                    // case the tap does nothing.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        Log.d("MediaPlayer", "Sound started");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("MediaPlayer", "Error: " + e.getMessage());
                }
            }
        });
        // Replaces the nav host's content with AddFundsFragment and adds it to the back stack, so
        // Back returns here. A fresh player is released in its own completion callback.
        addpointsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddFundsFragment addFundsFragment = new AddFundsFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, addFundsFragment);
                fragmentTransaction.addToBackStack("fragBack");
                fragmentTransaction.commit();
                // Play sound
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Free resources after playback
                    }
                });
            }
        });
        // Same pattern as the add-funds shortcut, but with WithdrawPointsFragment.
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawPointsFragment withdrawPointsFragment =new WithdrawPointsFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, withdrawPointsFragment);
                fragmentTransaction.addToBackStack("fragBack");
                fragmentTransaction.commit();
                // Play sound
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Free resources after playback
                    }
                });
            }
        });
        swaipRefreshMethod();
        // Only "pending" hides the starline and gali sections, compared ignoring case. Every other
        // value, including an empty one, shows them.
        if (memberStatus.equalsIgnoreCase("pending")) {
            startLineLayout.setVisibility(View.GONE);
            roulatteGame.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else {
            startLineLayout.setVisibility(View.VISIBLE);
            roulatteGame.setVisibility(View.VISIBLE);
            paddingUserTextView.setVisibility(View.GONE);
        }
        // The second check only repeats the notice visibility. For a value that is neither pending
        // nor Active, the first block's GONE remains.
        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else if (memberStatus.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
        }

        // The fragment's view is the lifecycle owner, so updates stop with the view. Only the first
        // stored row is used, and it holds the whole market list.
        // Each emission rebuilds a two-column grid and a fresh adapter.
        roomViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                // A null or empty emission is ignored, so the previous grid and marketList stay in
                // place.
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {
                    // marketList is swapped for the stored list before the adapter is built from
                    // it, so the adapter positions match the indexes onClick reads.
                    HomeFragment.marketList = marketDetailsListTables.get(0).getMarketListModels();
                    HomeFragment.llm = new GridLayoutManager(getContext(),2);
                    marketListRecycler.setLayoutManager(llm);
                    // The adapter gets this fragment as its click listener and the status read
                    // from preferences.
                    adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus);
                    marketListRecycler.setAdapter(adapter);
                    // Scrolls to the last card. For example, with 6 markets it scrolls to position
                    // 5. With an empty list the value is -1 and no scroll happens.
                    int bottomPostion = adapter.getItemCount() - 1;
                    if (bottomPostion >= 0) {
                        marketListRecycler.smoothScrollToPosition(bottomPostion);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // ViewModelProviders.of(this) returns the same DataViewModel instance for this fragment,
        // the one mutablelivedata() already obtained.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {

            }
        });

        // Opens HowToPlayFragment in the nav host with back-stack support, then plays the tap
        // sound on a one-shot player.
        nav_howToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HowToPlayFragment howToPlayFragment = new HowToPlayFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, howToPlayFragment);
                fragmentTransaction.addToBackStack("fragBack");
                fragmentTransaction.commit();
                // Play sound
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Free resources after playback
                    }
                });
            }
        });

        // Builds a fresh dialog on every tap, so its listeners always capture the current
        // mobileNum and whatsappNumber.
        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog call_dialog = new Dialog(getContext());
                call_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                call_dialog.setCanceledOnTouchOutside(true);
                call_dialog.setCancelable(true);
                // requireNonNull throws if the dialog has no window. The transparent background
                // lets the popup layout draw its own shape.
                Objects.requireNonNull(call_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Takes the show and dismiss animations from the DialogAnimation style.
                call_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                call_dialog.setContentView(R.layout.call_popup);
                ImageView close_img_view = call_dialog.findViewById(R.id.closeImg);
                LinearLayout call_linear = call_dialog.findViewById(R.id.CallLiner);
                LinearLayout whatsap_linear = call_dialog.findViewById(R.id.WhatsApLiner);
                // Closes the popup with the tap sound.
                close_img_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release(); // Free resources after playback
                            }
                        });
                        call_dialog.dismiss();
                    }
                });
                call_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty mobileNum, the URI is just "tel:" and the dialer opens
                        // with no number. ACTION_DIAL only fills in the dialer, so no call
                        // permission is used.
                        String phoneNo = "tel:" + mobileNum;
                        Intent phoneDialerIntent = new Intent(Intent.ACTION_DIAL);
                        phoneDialerIntent.setData(Uri.parse(phoneNo));
                        startActivity(phoneDialerIntent);
                        final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release(); // Free resources after playback
                            }
                        });
                        call_dialog.dismiss();
                    }
                });
                whatsap_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Prefixes +91 to the stored number and passes it as the phone query
                            // parameter. If no app handles the link, startActivity throws, the
                            // catch shows a toast, and the dialog is still dismissed below.
                            String number = "+91" + whatsappNumber;
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            String url = "http://api.whatsapp.com/send?phone=" + number;
                            sendIntent.setData(Uri.parse(url));
                            startActivity(sendIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "it may be don't have whatsapp application", Toast.LENGTH_SHORT).show();
                        }
                        call_dialog.dismiss();
                        final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release(); // Free resources after playback
                            }
                        });
                    }
                });
                // The popup is shown first and the sound plays afterwards.
                call_dialog.show();
                // Play sound
                final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release(); // Free resources after playback
                    }
                });
            }
        });
    }

    /**
     * Static loader called from init() and from swipe refresh. A success status with a non-empty
     * list is stored in Room, and the Room observer in init() then redraws the grid. A non-success
     * status shows a toast. A non-2xx response or a network failure changes nothing.
     */
    public static void marketListModel() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getMarketDetailsList().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, final Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // status is shared with fetchSavePaymentList(), so it holds whichever response
                    // arrived last.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        marketList = response.body().getMarketList();
                        if (marketList.size() > 0) {
                            // marketId is reset to the first market's id until onClick picks
                            // another.
                            marketId = marketList.get(0).getMarketId();
                            // Room does not allow writes on the main thread, so the insert runs on
                            // AsyncTask's background executor. The whole list is stored as one
                            // row, the same row the observer reads back at index 0.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MarketDetailsListTable marketDetailsListTable = new MarketDetailsListTable(marketList);
                                    roomViewModel.InsertMarketDetailListTable(marketDetailsListTable);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The player that init() made for the sound layout goes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * One handler for every view that registered this fragment, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_list_linear_layout) {
            // The card's default tag must be an Integer index into marketList. The cast unboxes
            // it.
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketOpenTime = String.valueOf(marketList.get(position).getMarketOpenTime());
            marketcloseTime = String.valueOf(marketList.get(position).getMarketCloseTime());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());

            // Both "active" and "Close" open the game categories with the same market extras,
            // compared ignoring case. For "Betting" the card shakes and the phone vibrates for 500
            // ms. Any other status does nothing.
            if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketOpenTime", marketOpenTime);
                intent.putExtra("marketCloseTime", marketcloseTime);
                startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketOpenTime", marketOpenTime);
                intent.putExtra("marketCloseTime", marketcloseTime);
                startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                // The card keeps a second tag under this key: the view to animate.
                View view = (View) v.getTag(R.integer.game_list_recycler_position);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                view.startAnimation(animation);
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
            }
        } else if (v.getId() == R.id.roulatteGame) {
            startActivity(new Intent(getActivity(), PlayGaliDeshawarActivity.class));
            final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release(); // Free resources after playback
                }
            });
        } else if (v.getId() == R.id.startLineLayout) {
            startActivity(new Intent(getActivity(), StarLineMarketActivity.class));
            final MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.succes_sound);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release(); // Free resources after playback
                }
            });
        } else if (v.getId() == R.id.img_graph) {
            // The graph icon uses the same position tag and sends only the market id, under the
            // key "MarketId".
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());

            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("MarketId", marketId);
            startActivity(intent);

        }else if(v.getId()==R.id.btn_addpoint){
            AddFundsFragment addFundsFragment = new AddFundsFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.nav_host_fragment, addFundsFragment);
            fragmentTransaction.addToBackStack("fragBack");
            fragmentTransaction.commit();

        }else if (v.getId()==R.id.btn_withdrawlpoints){
            WithdrawPointsFragment withdrawPointsFragment =new WithdrawPointsFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.nav_host_fragment, withdrawPointsFragment);
            fragmentTransaction.addToBackStack("fragBack");
            fragmentTransaction.commit();
        }
    }

    /**
     * Fetches the tab games for a market into the static list, then opens the categories screen.
     * The marketId and marketName parameters shadow the static fields, while marketStatus comes
     * from the last onClick.
     */
    public static void takeGameList(String marketId, final String marketName) {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getTabGameList(marketId, marketName).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // A non-success status shows a toast and leaves list unchanged. A non-2xx
                    // response does nothing.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        list = response.body().getTabGameLists();
                        Intent intent = new Intent(context, GameCategoriesActivity.class);
                        intent.putExtra("marketStatus", marketStatus);
                        intent.putExtra("marketId", marketId);
                        intent.putExtra("marketName", marketName);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Fetch Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the member's saved payment details for memberId into the static fields. Only the first
     * entry is read.
     */
    public static void fetchSavePaymentList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Sends the memberId read from preferences in onCreateView, which is empty if that key was
        // never saved.
        apiConfig.getPaymentDetaislList(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list1 = response.body().getMemberPaymentList();
                        // A member with no saved details gets an empty list, which keeps the
                        // earlier values.
                        if (list1.size() > 0) {
                            paytmNumberString = list1.get(0).getPaytmNum();
                            googlePayNumString = list1.get(0).getGooglePayNum();
                            phonePeNumString = list1.get(0).getPhonePayNum();
                            accountHolderNameString = list1.get(0).getAccountHolderName();
                            accountNumberString = list1.get(0).getAccountNum();
                            ifscCodeString = list1.get(0).getIfscCode();
                            bankNameString = list1.get(0).getBankName();
                            branchAddressString = list1.get(0).getBranchName();
                        }
                    } else {
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //  Call on the Number
    public void dail() {
        // The dialer number comes from the "AppData" preferences and defaults to an empty string.
        // It must run after init(), which binds dailNumber.
        SharedPreferences sp = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = sp.getString("mobileNumber", "");
        dailNumber.setText(mobileNum);
    }

    public void chat() {
        // The chat number is read from a separate "AppData1" file under the key "whatesappNumber".
        // The popup's chat action also uses it.
        SharedPreferences sp = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = sp.getString("whatesappNumber", "");
        chatWhatsappNumber.setText(whatsappNumber);
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Same link and fallback as the popup's chat action, except that the number is
                    // not dismissed with any dialog.
                    String number = "+91" + whatsappNumber;
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    String url = "http://api.whatsapp.com/send?phone=" + number;
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Static loader that writes into the static title and notice views. titleString is only
     * stored. The sub title is what appears in the scrolling title.
     */
    public static void titleGameOffers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getOffersTitle().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                        title.setText(subTitleString);
                        // MARQUEE ellipsizing scrolls the text only because onCreateView selected
                        // the view.
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        String text = response.body().getPanddingUserText();
                        // This text sets only the notice; its visibility is set in init() and
                        // onCreateView.
                        paddingUserTextView.setText(text);
                    } else {
                        Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Observes payment details through the ViewModel, tied to the view's lifecycle. It fills the
     * same static fields as fetchSavePaymentList(), so whichever result arrives last wins. A null
     * or empty list keeps the earlier values.
     */
    public void mutablelivedata() {

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null && paymentDetailsModels.size() > 0) {
                    list1 = paymentDetailsModels;
                    paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString = paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsModels.get(0).getIfscCode();
                    bankNameString = paymentDetailsModels.get(0).getBankName();
                    branchAddressString = paymentDetailsModels.get(0).getBranchName();
                }
            }
        });
    }

    /**
     * On a pull, the spinner stops at once instead of waiting for the loads. The market list,
     * payment details and offer title are then re-requested, along with the two HomePageActivity
     * loaders, and each updates its views when its own response arrives.
     */
    private void swaipRefreshMethod() {
        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homePageSwipe.setRefreshing(false);
                marketListModel();
                fetchSavePaymentList();
                titleGameOffers();
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();
            }
        });
    }
}
