/*
 * Gson maps each key named in a @SerializedName onto its field, and a reply fills only the keys it
 * carries, so one class serves every call and each caller reads just the getters for its own call.
 * Lists arrive as JSON arrays of the model types declared beside them. Single values, counts and
 * amounts included, are all Strings. WithdrawPointsFragment reads getStatus() before acting on a
 * reply.
 */
package com.bridanix.Mvvm.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of every API reply: a "status" and, per call, the values or list that it returns.
 * Keys a reply does not carry stay null.
 */
public class DataResponse {

    /**
     * Text, not a boolean: WithdrawPointsFragment takes "success" in any letter case as the good
     * outcome and shows any other value to the member as it stands.
     */
    @SerializedName("status")
    String status;

    public String getStatus() {
        return status;
    }

    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    @SerializedName("name")
    String name;

    public String getName() {
        return name;
    }

    @SerializedName("mobile")
    String mobile;

    public String getMobile() {
        return mobile;
    }

    @SerializedName("member_id")
    String member_id;

    public String getMemberId() {
        return member_id;
    }

    @SerializedName("member_status")
    String member_status;

    public String getMemberStatus() {
        return member_status;
    }

    @SerializedName("otp")
    String otp;

    public String getOtp() {
        return otp;
    }

    @SerializedName("admin_details")
    List<AdminDetaisModel> admin_details;

    public List<AdminDetaisModel> getAdminDetaisModels() {
        return admin_details;
    }

    @SerializedName("profile_details")
    List<ProfileDetailsModal> profile_details;

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profile_details;
    }

    /**
     * Getter names do not always follow their keys: payment_details is read with
     * getMemberPaymentList, and pending_user_text with getPanddingUserText, so search by key when
     * tracing a reply value.
     */
    @SerializedName("payment_details")
    List<PaymentDetailsModel> payment_details;

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return payment_details;
    }

    @SerializedName("refer_details")
    List<ReferDetailModel> refer_details;

    public List<ReferDetailModel> getReferDetailModels() {
        return refer_details;
    }

    @SerializedName("messages")
    List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    @SerializedName("title")
    String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("sub_title")
    String sub_title;

    public String getSub_title() {
        return sub_title;
    }

    @SerializedName("pending_user_text")
    String pending_user_text;

    public String getPanddingUserText() {
        return pending_user_text;
    }

    @SerializedName("notification_list")
    List<NotificationListModel> notification_list;

    public List<NotificationListModel> getNotificationListModels() {
        return notification_list;
    }

    /**
     * Both this value and total_remaining_rows come as text, so a count like "12" must go through
     * Integer.parseInt before it can be compared with zero.
     */
    @SerializedName("last_id")
    String last_id;

    public String getLastId() {
        return last_id;
    }

    @SerializedName("total_remaining_rows")
    String total_remaining_rows;

    public String getTotalRemainingrows() {
        return total_remaining_rows;
    }

    @SerializedName("market_list")
    List<MarketListModel> market_list;

    public List<MarketListModel> getMarketList() {
        return market_list;
    }

    @SerializedName("delhi_rate")
    String delhi_rate;

    public String getDelhiRate() {
        return delhi_rate;
    }

    /**
     * market_chart and roulette_winning_number below both map to WinningNumberModelRoulette, so a
     * change to that model affects both replies.
     */
    @SerializedName("market_chart")
    List<WinningNumberModelRoulette> market_chart;

    public List<WinningNumberModelRoulette> getMarketChart() {
        return market_chart;
    }

    @SerializedName("tab_game_list")
    List<TabGameList> tab_game_list;

    public List<TabGameList> getTabGameLists() {
        return tab_game_list;
    }

    @SerializedName("game_list")
    List<GameListModel> game_list;

    public List<GameListModel> getGameList() {
        return game_list;
    }

    /**
     * All six number lists use GameNumberModel. Its selected flag has no JSON key, so it is false
     * on every parsed item.
     */
    @SerializedName("number_list")
    List<GameNumberModel> number_list;

    public List<GameNumberModel> getNumberList() {
        return number_list;
    }

    @SerializedName("single_digit_list")
    List<GameNumberModel> single_digit_list;

    public List<GameNumberModel> getSingledigitlist() {
        return single_digit_list;
    }

    @SerializedName("double_digit_list")
    List<GameNumberModel> double_digit_list;

    public List<GameNumberModel> getDoubledigitlist() {
        return double_digit_list;
    }

    @SerializedName("single_pana_list")
    List<GameNumberModel> single_pana_list;

    public List<GameNumberModel> getSinglepanalist() {
        return single_pana_list;
    }

    @SerializedName("double_pana_list")
    List<GameNumberModel> double_pana_list;

    public List<GameNumberModel> getDoublepanalist() {
        return double_pana_list;
    }

    @SerializedName("triple_pana_list")
    List<GameNumberModel> triple_pana_list;

    public List<GameNumberModel> getTriplepanalist() {
        return triple_pana_list;
    }

    @SerializedName("star_line_market_list")
    List<StarLineMarketModel> star_line_market_list;

    public List<StarLineMarketModel> getStarLineMarketList() {
        return star_line_market_list;
    }

    @SerializedName("star_line_chart")
    List<StarLineChartModel> star_line_chart;

    public List<StarLineChartModel> getStarLineChartModels() {
        return star_line_chart;
    }

    @SerializedName("star_line_rates")
    List<StarLineRateModel> star_line_rates;

    public List<StarLineRateModel> getStarLineRateModels() {
        return star_line_rates;
    }

    @SerializedName("star_line_history")
    List<StarLineTrasactionHistoryModel> star_line_history;

    public List<StarLineTrasactionHistoryModel> getStarLineTransactionHistory() {
        return star_line_history;
    }

    /**
     * roulette_winning_bat is a single String and roulette_winning_number is a list. They are
     * separate keys, and either may be absent from a reply.
     */
    @SerializedName("roulette_game_list")
    List<RouttetGameModel> roulette_game_list;

    public List<RouttetGameModel> getRouttetGameList() {
        return roulette_game_list;
    }

    @SerializedName("roulette_winning_bat")
    String roulette_winning_bat;

    public String getRoulettwinningbat() {
        return roulette_winning_bat;
    }

    @SerializedName("roulette_winning_number")
    List<WinningNumberModelRoulette> roulette_winning_number;

    public List<WinningNumberModelRoulette> getRouletteWinningNumber() {
        return roulette_winning_number;
    }

    /**
     * Items extend StarLineTrasactionHistoryModel, so they carry its fields as well as the
     * roulette times and date.
     */
    @SerializedName("roulette_history")
    List<RouletteTransactionHistoryModel> roulette_history;

    public List<RouletteTransactionHistoryModel> getRouletteTransactionHistoryModels() {
        return roulette_history;
    }

    /**
     * Keys are spelled "transection"; this list and transection_id both keep that spelling in
     * their annotations.
     */
    @SerializedName("transection_history_list")
    List<TransectionHistoryModel> transection_history_list;

    public List<TransectionHistoryModel> getTransectionHistoryList() {
        return transection_history_list;
    }

    @SerializedName("transection_id")
    String transection_id;

    public String getTransection_id() {
        return transection_id;
    }

    /**
     * Comes as text, so a value such as "1500" must be parsed before it is added or compared.
     */
    @SerializedName("new_wallet_amount")
    String new_wallet_amount;

    public String getNewWalletAmount() {
        return new_wallet_amount;
    }
}
