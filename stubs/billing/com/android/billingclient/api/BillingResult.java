// Stand-in for the Play Billing library (com.android.billingclient), which no registry here serves.
package com.android.billingclient.api;

/** The outcome of a billing call: a response code (0 is OK) and a message. */
public final class BillingResult {
    /**
     * The library's codes live in BillingClient.BillingResponseCode; here they are
     * package-private.
     */
    static final int OK = 0;
    static final int SERVICE_DISCONNECTED = -1;

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
