/*
 * Gson fills this reply by its JSON keys. The link sits one level down, in the nested Data object
 * under "data", so reading it goes through getData(), which is null when that key is absent.
 */
package com.bridanix.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the QR-code payment reply: whether a payment link was made, a message for the
 * member and the link.
 */
public class QRCodeLinkData {

    /**
     * A JSON boolean, unlike the text status of DataResponse, so a reply without this key reads as
     * false.
     */
    @SerializedName("status")
    boolean status;

    @SerializedName("msg")
    String msg;

    @SerializedName("data")
    Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("payment_url")
        String payment_url;

        public String getPayment_url() {
            return payment_url;
        }
    }
}
