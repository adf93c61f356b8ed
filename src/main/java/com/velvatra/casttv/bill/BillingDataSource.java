package com.velvatra.casttv.bill;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Connects to Play Billing and knows which of the app's products the user owns. */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {
    private static volatile BillingDataSource instance;

    private final BillingClient billingClient;
    private final List<String> productIds;
    private final Set<String> purchased = new HashSet<>();

    private BillingDataSource(Application application, String[] productIds) {
        this.productIds = Arrays.asList(productIds);
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    public static BillingDataSource getInstance(Application application, String[] productIds) {
        if (instance == null) {
            synchronized (BillingDataSource.class) {
                if (instance == null) instance = new BillingDataSource(application, productIds);
            }
        }
        return instance;
    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    public synchronized boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public synchronized void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            for (String sku : purchase.getSkus()) {
                if (productIds.contains(sku)) purchased.add(sku);
            }
        }
    }
}
