package com.android.billingclient.api;

import java.util.List;

/** Test code's hand on the billing stand-in: list a product, set it paid, see the flows. */
public final class TestStore {
    private TestStore() {
    }

    public static void list(String sku, String price) {
        BillingClient.products.put(sku, price);
    }

    public static void pay(String sku) {
        BillingClient.purchases.add(new Purchase(sku));
    }

    public static List<String> flows() {
        return BillingClient.flows;
    }

    public static void reset() {
        BillingClient.products.clear();
        BillingClient.purchases.clear();
        BillingClient.flows.clear();
    }
}
