/*
 * Keeps app-wide data in static fields: a customer id, a Context, and one MutableLiveData per data
 * set that DataViewModel hands to observers. Each fetch method builds an ApiConfig from
 * AppConfig's Retrofit and enqueues one call. On a successful HTTP response it pushes the body's
 * data into a holder with setValue, mostly only when the body's status equals "success" ignoring
 * case. The constructor must run before any fetch, because it creates the holders and reads the
 * customer id. It also starts the admin, game-number, Delhi and StarLine fetches on first
 * creation. Failures mostly leave holders unchanged, and a few show a Toast.
 */
package com.bridanix.Mvvm;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.Mvvm.Models.MarketListModel;
import com.bridanix.Mvvm.Models.Message;
import com.bridanix.Mvvm.Models.PaymentDetailsModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.Mvvm.Models.ReferDetailModel;
import com.bridanix.Mvvm.Models.StarLineMarketModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchDataRepository {

    /**
     * This is read from the "CustomerDetails" preferences key "CustomerId", with an empty string
     * as the default. It is overwritten on every construction, so the profile, payment, refer and
     * message requests use the id from the latest construction.
     */
    public static String customerid;
    /**
     * This is used only for the Toasts in fetchSavePaymentList and getMessages. It holds whatever
     * the latest construction passed in.
     */
    public static Context context;

    /**
     * The holders are static, so every view model shares them and they keep their last value
     * across constructions.
     */
    public static MutableLiveData<List<ProfileDetailsModal>> profiledetailmodel;
    public static MutableLiveData<List<PaymentDetailsModel>> paymentdetailmodel;
    public static MutableLiveData<List<ReferDetailModel>> referdetailmodel;
    public static MutableLiveData<List<AdminDetaisModel>> admindetailmodel;
    public static MutableLiveData<List<GameNumberModel>> singledigitmodel;
    public static MutableLiveData<List<GameNumberModel>> doubledigitmodel;
    public static MutableLiveData<List<GameNumberModel>> singlepanamodel;
    public static MutableLiveData<List<GameNumberModel>> doublepanamodel;
    public static MutableLiveData<List<GameNumberModel>> triplepanamodel;
    public static MutableLiveData<List<Message>> message;
    public static MutableLiveData<String> whatspno;
    public static MutableLiveData<List<StarLineMarketModel>> starlinemarketlist;
    public static MutableLiveData<List<MarketListModel>> delhimarketlistmodel;
    public static MutableLiveData<String> delhirate;
    public static MutableLiveData<String> walletbalance;
    public static MutableLiveData<String> Latitude;
    public static MutableLiveData<String> centerstatus;

    /**
     * The null checks mean each holder is created, and each start-up fetch sent, only once per
     * process. Later constructions only refresh context and customerid.
     */
    public FetchDataRepository(Context context1){
        context = context1;
        customerid = context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId","");
        if (profiledetailmodel == null) {
            profiledetailmodel = new MutableLiveData<>();
        }
        if (paymentdetailmodel == null) {
            paymentdetailmodel = new MutableLiveData<>();
        }
        if (whatspno == null) {
            whatspno = new MutableLiveData<>();
        }
        if (referdetailmodel == null) {
            referdetailmodel = new MutableLiveData<>();
        }
        if (admindetailmodel == null) {
            admindetailmodel = new MutableLiveData<>();
            // The fetch starts after the holder is assigned, so the callback has a holder to write
            // into.
            getAdminDetailsall();
        }
        if (singledigitmodel == null) {
            singledigitmodel = new MutableLiveData<>();
            // The callback writes all five game holders, but only this one exists yet. The other
            // four are created further down, and the callback relies on them existing by the time
            // it runs.
            getGameNumbers();
        }
        if (doubledigitmodel == null) {
            doubledigitmodel = new MutableLiveData<>();
        }
        if (singlepanamodel == null) {
            singlepanamodel = new MutableLiveData<>();
        }
        if (doublepanamodel == null) {
            doublepanamodel = new MutableLiveData<>();
        }
        if (triplepanamodel == null) {
            triplepanamodel = new MutableLiveData<>();
        }
        if (message == null) {
            message = new MutableLiveData<>();
        }
        if (delhimarketlistmodel == null) {
            delhimarketlistmodel = new MutableLiveData<>();
            // The callback also writes delhirate, which is only created further down in this
            // constructor.
            getDelhiMarket();
        }
        if (starlinemarketlist == null) {
            starlinemarketlist = new MutableLiveData<>();
            getStarLineMarket();
        }
        if (delhirate == null) {
            delhirate = new MutableLiveData<>();
        }

        if (walletbalance == null) {
            walletbalance = new MutableLiveData<>();
        }

    }

    /**
     * Only a 2xx response with a "success" status updates the holder. Anything else, including
     * network failure, leaves the previous list silently.
     */
    public static void profileDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getProfileDetails(customerid);
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    // The comparison ignores case, so "SUCCESS" and "Success" are both accepted.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        profiledetailmodel.setValue(response.body().getProfileDetailsModals());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Feedback differs by case. A non-success status shows "List Can't Fetch", and a network
     * failure shows "Network Connection Failure". A non-2xx HTTP response shows nothing and leaves
     * the holder as it was.
     */
    public static void fetchSavePaymentList(){
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getPaymentDetaislList(customerid);
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getStatus().equalsIgnoreCase("success")){
                        paymentdetailmodel.setValue(response.body().getMemberPaymentList());
                    }
                    else {
                        Toast.makeText(context,"List Can't Fetch",Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context,"Network Connection Failure",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This publishes the first admin record's number, not the list.
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getAdminDetails();
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        whatspno.setValue(response.body().getAdminDetaisModels().get(0).getWhatsappNumber());
                    }
                    else if (response.body().getAdminDetaisModels() != null && response.body().getAdminDetaisModels().size() > 0) {
                        whatspno.setValue(response.body().getAdminDetaisModels().get(0).getWhatsappNumber());
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * This uses the same endpoint as getAdminDetails. Any 2xx response publishes the list whatever
     * its status, so observers also receive the list from a non-success body.
     */
    public static void getAdminDetailsall() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getAdminDetails();
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        admindetailmodel.setValue(response.body().getAdminDetaisModels());
                    }
                    else {
                        admindetailmodel.setValue(response.body().getAdminDetaisModels());
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Like getAdminDetailsall, any 2xx response publishes the list whatever its status.
     */
    public static void getReferEarnDetail() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getReferEarnDetail(customerid);
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        referdetailmodel.setValue(response.body().getReferDetailModels());
                    }
                    else {
                        referdetailmodel.setValue(response.body().getReferDetailModels());
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Only a "success" status updates the holder. A network failure shows "Network Connection
     * Error", while a non-2xx response or other status is silent.
     */
    public static void getMessages() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getMessages(customerid);
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        message.setValue(response.body().getMessages());
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success both delhimarketlistmodel and delhirate are updated from the one response.
     */
    public static void getDelhiMarket() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getDelhiMarket();
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // setValue notifies active observers synchronously. An observer of the
                        // market list that reads delhirate at that moment still sees the previous
                        // rate, because delhirate is set on the next line.
                        delhimarketlistmodel.setValue(response.body().getMarketList());
                        delhirate.setValue(response.body().getDelhiRate());
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Only a 2xx response with a "success" status replaces the StarLine list. Failures leave the
     * old list silently.
     */
    public static void getStarLineMarket() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getStarLineMarket();
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        starlinemarketlist.setValue(response.body().getStarLineMarketList());
                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Fills all five game-number lists from one response, in the order single digit, double
     * digit, single pana, double pana, triple pana.
     */
    public static void getGameNumbers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> dataResponseCall = apiConfig.getGameNumber();
        dataResponseCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // A failed request leaves all five game lists at their previous values. Before the
                // first success they are unset.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // Each setValue dispatches immediately. An observer of singledigitmodel
                        // therefore runs while the other four holders still hold their old lists.
                        singledigitmodel.setValue(response.body().getSingledigitlist());
                        doubledigitmodel.setValue(response.body().getDoubledigitlist());
                        singlepanamodel.setValue(response.body().getSinglepanalist());
                        doublepanamodel.setValue(response.body().getDoublepanalist());
                        triplepanamodel.setValue(response.body().getTriplepanalist());

                    }
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

}
