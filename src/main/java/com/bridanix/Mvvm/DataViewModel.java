/*
 * Gives screens LiveData from the static holders in FetchDataRepository. The constructor creates a
 * FetchDataRepository, which stores the context, reads the customer id and creates the holders.
 * Most getters start an asynchronous request and return the holder at once, so the value arrives
 * later through the request's callback. getdelhirate and getwalletbalance start no request and
 * only return a holder.
 */
package com.bridanix.Mvvm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bridanix.Mvvm.Models.AdminDetaisModel;
import com.bridanix.Mvvm.Models.GameNumberModel;
import com.bridanix.Mvvm.Models.MarketListModel;
import com.bridanix.Mvvm.Models.Message;
import com.bridanix.Mvvm.Models.PaymentDetailsModel;
import com.bridanix.Mvvm.Models.ProfileDetailsModal;
import com.bridanix.Mvvm.Models.ReferDetailModel;
import com.bridanix.Mvvm.Models.StarLineMarketModel;

import java.util.List;

public class DataViewModel extends AndroidViewModel {

    /**
     * Only the constructor's side effects matter here, since every later call goes through static
     * members of FetchDataRepository.
     */
    FetchDataRepository fetchDataRepository;

    public DataViewModel(Application application) {
        super(application);
        // This must run before any getter. The holders are created in this constructor, and a
        // getter called before it would return null.
        fetchDataRepository = new FetchDataRepository(application);
    }

    /**
     * The request uses the customer id read by the most recent FetchDataRepository construction.
     */
    public LiveData<List<ProfileDetailsModal>> profileDetails(){
        FetchDataRepository.profileDetails();
        return FetchDataRepository.profiledetailmodel;
    }

    /**
     * The returned value is only the getWhatsappNumber of the first admin record, not the whole
     * list.
     */
    public LiveData<String> getAdminDetailswhatsp(){
        FetchDataRepository.getAdminDetails();
        return FetchDataRepository.whatspno;
    }

    /**
     * The five game-number getters all call getGameNumbers, which fills all five lists from one
     * response; calling several of them sends the same request several times.
     */
    public LiveData<List<GameNumberModel>> getdoubledigit(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.doubledigitmodel;
    }

    public LiveData<List<GameNumberModel>> getdoublepanamodel(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.doublepanamodel;
    }

    public LiveData<List<GameNumberModel>> getsinglepana(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.singlepanamodel;
    }

    public LiveData<List<GameNumberModel>> getsingledigit(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.singledigitmodel;
    }

    public LiveData<List<GameNumberModel>> gettriplepanamodel(){
        FetchDataRepository.getGameNumbers();
        return FetchDataRepository.triplepanamodel;
    }


    /**
     * This is the same admin request as getAdminDetailswhatsp, but the whole list is published.
     */
    public LiveData<List<AdminDetaisModel>> getAdminDetailsall(){
        FetchDataRepository.getAdminDetailsall();
        return FetchDataRepository.admindetailmodel;
    }

    public LiveData<List<Message>> getMessages(){
        FetchDataRepository.getMessages();
        return FetchDataRepository.message;
    }

    /**
     * No request is made here. In the repository, delhirate changes only when a getDelhiMarket
     * response succeeds, so call getdelhimarket to refresh it.
     */
    public LiveData<String> getdelhirate(){
        return FetchDataRepository.delhirate;
    }

    public LiveData<List<MarketListModel>> getdelhimarket(){
        FetchDataRepository.getDelhiMarket();
        return FetchDataRepository.delhimarketlistmodel;
    }

    public LiveData<List<StarLineMarketModel>> getstarlinemarketlist(){
        FetchDataRepository.getStarLineMarket();
        return FetchDataRepository.starlinemarketlist;
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail(){
        FetchDataRepository.getReferEarnDetail();
        return FetchDataRepository.referdetailmodel;
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList(){
        FetchDataRepository.fetchSavePaymentList();
        return FetchDataRepository.paymentdetailmodel;
    }

    /**
     * This only returns the shared holder, and no fetch is triggered.
     */
    public LiveData<String> getwalletbalance(){
        return FetchDataRepository.walletbalance;
    }

}
