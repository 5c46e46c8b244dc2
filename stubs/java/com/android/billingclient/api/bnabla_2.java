// Stand-in for Play Billing's BillingResult.
package com.android.billingclient.api;

public class bnabla_2 {
    private final int code;
    private final String message;

    bnabla_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // getResponseCode
    public int b2daa() {
        return code;
    }

    // getDebugMessage
    public String baa2lb() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
