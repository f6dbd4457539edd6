/*
 * Declares the Retrofit endpoints as paths relative to the base URL that AppConfig sets, grouped
 * by account, app data, markets, star line, roulette and wallet. Most calls post form fields,
 * where each @Field name is the key the server reads. The GET calls take no parameters. Callers
 * obtain it with AppConfig.getRetrofit().create(ApiConfig.class), enqueue a call, and read
 * getStatus() from the body.
 */
package com.bridanix.Connection;

import com.bridanix.Models.QRCodeLinkData;
import com.bridanix.Mvvm.Models.DataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The app's API. Every call answers a DataResponse with a "status", except getQRCodeLink. The
 * three bet calls that take a JSON string send it as the JSON body.
 */
public interface ApiConfig {

    // Account

    @FormUrlEncoded
    @POST("login")
    Call<DataResponse> getLoginDetails(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Sends the member id with the entered passcode. Replacing a forgotten passcode goes through
     * resetPasscode instead.
     */
    @FormUrlEncoded
    @POST("passcode")
    Call<DataResponse> getPasscode(@Field("member_id") String memberId, @Field("passcode") String passcode);

    /** type "0" is for a new registration, any other for a registered member. */
    @FormUrlEncoded
    @POST("send_otp")
    Call<DataResponse> sendOtp(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Carries the same type field as sendOtp, alongside the mobile and the OTP received.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<DataResponse> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp, @Field("type") String type);

    @FormUrlEncoded
    @POST("register")
    Call<DataResponse> userRegistration(@Field("name") String name, @Field("mobile") String mobile, @Field("password") String password,
                                        @Field("passcode") String passcode, @Field("email") String email, @Field("refer_id") String referId);

    /**
     * ForgatePasswordFragment calls this with the mobile used in the previous sendOtp, the OTP the
     * user typed and the new password.
     */
    @FormUrlEncoded
    @POST("reset_password")
    Call<DataResponse> resetPassword(@Field("mobile") String mobile, @Field("otp") String otp, @Field("password") String password);

    /**
     * Same fields as resetPassword, with passcode in place of password. The fragment checks that
     * the passcode is four digits before calling it.
     */
    @FormUrlEncoded
    @POST("reset_passcode")
    Call<DataResponse> resetPasscode(@Field("mobile") String mobile, @Field("otp") String otp, @Field("passcode") String passcode);

    /**
     * Takes both the current and the new password along with the member id.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<DataResponse> changePassword(@Field("member_id") String memberId, @Field("old_password") String oldPassword,
                                      @Field("new_password") String newPassword);

    /**
     * Keyed only by member id, like the other member lookups.
     */
    @FormUrlEncoded
    @POST("profile")
    Call<DataResponse> getProfileDetails(@Field("member_id") String memberId);

    /**
     * Keyed only by member id.
     */
    @FormUrlEncoded
    @POST("payment_details")
    Call<DataResponse> getPaymentDetaislList(@Field("member_id") String memberId);

    /**
     * All account fields travel in one call; type is passed through as the caller gives it.
     */
    @FormUrlEncoded
    @POST("bank_details")
    Call<DataResponse> updateBankDetails(@Field("member_id") String memberId, @Field("type") String type,
                                         @Field("holder_name") String holderName, @Field("account_number") String accountNumber,
                                         @Field("ifsc_code") String ifscCode, @Field("bank_name") String bankName,
                                         @Field("branch_name") String branchName);

    // App data

    @GET("admin_details")
    Call<DataResponse> getAdminDetails();

    /**
     * Keyed only by member id.
     */
    @FormUrlEncoded
    @POST("refer_details")
    Call<DataResponse> getReferEarnDetail(@Field("member_id") String memberId);

    /**
     * Takes no parameters and returns the same data to every member.
     */
    @GET("offers")
    Call<DataResponse> getOffersTitle();

    /**
     * Unlike the other member lists, it takes last_id in addition to the member id.
     */
    @FormUrlEncoded
    @POST("notifications")
    Call<DataResponse> getNotificationList(@Field("member_id") String memberId, @Field("last_id") String lastId);

    /**
     * Takes only the member id and returns that member's conversation.
     */
    @FormUrlEncoded
    @POST("messages")
    Call<DataResponse> getMessages(@Field("member_id") String memberId);

    /**
     * ChatActivity sends the trimmed text and never calls this with an empty message.
     */
    @FormUrlEncoded
    @POST("send_message")
    Call<DataResponse> sendMessage(@Field("member_id") String memberId, @Field("message") String message);

    // Markets and games

    @GET("markets")
    Call<DataResponse> getMarketDetailsList();

    /**
     * A separate market list from markets, with no parameters.
     */
    @GET("gali_markets")
    Call<DataResponse> getDelhiMarket();

    /**
     * Keyed by market id only.
     */
    @FormUrlEncoded
    @POST("market_chart")
    Call<DataResponse> getMarketChart(@Field("market_id") String marketId);

    /**
     * Takes both the market id and its name.
     */
    @FormUrlEncoded
    @POST("tab_games")
    Call<DataResponse> getTabGameList(@Field("market_id") String marketId, @Field("market_name") String marketName);

    /**
     * Takes no parameters.
     */
    @GET("games")
    Call<DataResponse> getGameDetails();

    /**
     * Takes no parameters.
     */
    @GET("game_numbers")
    Call<DataResponse> getGameNumber();

    @Headers("Content-Type: application/json")
    @POST("open_game_bet")
    Call<DataResponse> setOpenGameDetails(@Body String json);

    /**
     * Same JSON-string body as open_game_bet: the caller builds the whole JSON text.
     */
    @Headers("Content-Type: application/json")
    @POST("jantari_bet")
    Call<DataResponse> setJantariBettingDetails(@Body String json);

    /**
     * Unlike the JSON bet calls, a sangam bet posts its two numbers and other details as separate
     * form fields.
     */
    @FormUrlEncoded
    @POST("sangam_bet")
    Call<DataResponse> sangamBat(@Field("member_id") String memberId, @Field("market_id") String marketId,
                                 @Field("market_name") String marketName, @Field("game_name") String gameName,
                                 @Field("game_id") String gameId, @Field("game_choice_id") String gameChoiceId,
                                 @Field("number1") String number1, @Field("number2") String number2,
                                 @Field("bet_type") String betType, @Field("points") String points);

    /**
     * Keyed by member id only, with no date range.
     */
    @FormUrlEncoded
    @POST("gali_bid_history")
    Call<DataResponse> getGaliBidHistory(@Field("member_id") String memberId);

    /**
     * Keyed by member id only.
     */
    @FormUrlEncoded
    @POST("gali_winning_history")
    Call<DataResponse> getGaliWinningHistory(@Field("member_id") String memberId);

    // Star line

    @GET("star_line_markets")
    Call<DataResponse> getStarLineMarket();

    /**
     * Takes no parameters. Its reply fills the rows of StarLineChartAdapter.
     */
    @GET("star_line_chart")
    Call<DataResponse> getStarLineChart();

    /**
     * Takes no parameters.
     */
    @GET("star_line_rates")
    Call<DataResponse> getStarLineRate();

    /**
     * Sends a JSON string body, like the other JSON bet calls.
     */
    @Headers("Content-Type: application/json")
    @POST("star_line_bet")
    Call<DataResponse> setStarLineBid(@Body String json);

    /**
     * Keyed by member id only.
     */
    @FormUrlEncoded
    @POST("star_line_history")
    Call<DataResponse> getStarLineHistory(@Field("member_id") String memberId);

    /**
     * Keyed by member id only.
     */
    @FormUrlEncoded
    @POST("star_line_winning_history")
    Call<DataResponse> getStarLineWinningHistory(@Field("member_id") String memberId);

    // Roulette

    @GET("roulette_games")
    Call<DataResponse> getRouttetGameList();

    /**
     * Takes no parameters, whatever its name suggests.
     */
    @GET("roulette_result")
    Call<DataResponse> GetRoulettBet();

    /**
     * One roulette bet per call: a single number with its points, as form fields.
     */
    @FormUrlEncoded
    @POST("roulette_bet")
    Call<DataResponse> rouletteBat(@Field("member_id") String memberId, @Field("game_id") String gameId,
                                   @Field("number") String number, @Field("points") String points);

    /**
     * Takes no parameters. Its reply fills WinningNumberAdapterRoulette.
     */
    @GET("roulette_winning_numbers")
    Call<DataResponse> getWinningNumberRoulette();

    /**
     * Keyed by member id only.
     */
    @FormUrlEncoded
    @POST("roulette_history")
    Call<DataResponse> getRouletteHistory(@Field("member_id") String memberId);

    // Wallet and histories

    @FormUrlEncoded
    @POST("transaction_id")
    Call<DataResponse> getTransectionId(@Field("member_id") String memberId);

    /**
     * Sends the amount, the transaction id and the payment type together for one deposit.
     */
    @FormUrlEncoded
    @POST("add_money")
    Call<DataResponse> addMoneyInfo(@Field("member_id") String memberId, @Field("amount") String amount,
                                    @Field("transaction_id") String transactionId, @Field("payment_type") String paymentType);

    /**
     * The only call whose reply Gson reads into QRCodeLinkData instead of DataResponse.
     */
    @FormUrlEncoded
    @POST("qr_code_link")
    Call<QRCodeLinkData> getQRCodeLink(@Field("member_id") String memberId, @Field("amount") String amount);

    /**
     * Takes the member id and a points value.
     */
    @FormUrlEncoded
    @POST("withdraw")
    Call<DataResponse> withdrawPoints(@Field("member_id") String memberId, @Field("points") String points);

    /**
     * Posts the member id, a mobile number and a points value.
     */
    @FormUrlEncoded
    @POST("transfer")
    Call<DataResponse> moneyTransfer(@Field("member_id") String memberId, @Field("mobile") String mobile, @Field("points") String points);

    /**
     * Keyed by member id only, with no date range.
     */
    @FormUrlEncoded
    @POST("transactions")
    Call<DataResponse> GetTransactionHistory(@Field("member_id") String memberId);

    /**
     * from_date and to_date are sent as the caller formats them; nothing here checks or converts
     * them.
     */
    @FormUrlEncoded
    @POST("bid_history")
    Call<DataResponse> getBidHistory(@Field("member_id") String memberId, @Field("from_date") String fromDate,
                                             @Field("to_date") String toDate);

    /**
     * Takes the same member id and date range fields as getBidHistory.
     */
    @FormUrlEncoded
    @POST("winning_history")
    Call<DataResponse> GetWinningTransactionDetails(@Field("member_id") String memberId, @Field("from_date") String fromDate,
                                                    @Field("to_date") String toDate);
}
