// Stand-in for the Play Billing library (com.android.billingclient), which no registry here serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** A product of the stand-in's catalogue: a subscription with one offer of one fixed-price phase. */
public final class ProductDetails {
    private final String json;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, String productType, String formattedPrice) {
        try {
            json = new JSONObject().put("productId", productId).put("type", productType).put("price", formattedPrice).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // An offer list is built whatever the product type, while the library gives null offer
        // details for products that are not subscriptions.
        subscriptionOfferDetails = Collections.singletonList(new SubscriptionOfferDetails(new PricingPhase(formattedPrice)));
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Its JSON, as the app stores it. */
    @Override
    public String toString() {
        return json;
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(PricingPhase phase) {
            pricingPhases = new PricingPhases(Collections.singletonList(phase));
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
