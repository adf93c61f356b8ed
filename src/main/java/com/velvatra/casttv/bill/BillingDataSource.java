/*
 * Keeps one process-wide link to Play Billing and turns its answers into LiveData for each product
 * id. The constructor opens the connection, and onBillingSetupFinished marks it ready and calls
 * refresh. refresh asks for the owned purchases and the product details at once. Each of those
 * answers ends in publish, which recomputes owned, buyable and price for every id from the
 * purchased set and the details map. The callbacks share those two collections under the object's
 * lock, and launchBillingFlow only works once details for the product have arrived.
 */
package com.velvatra.casttv.bill;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Connects to Play Billing and knows which of the app's products the user owns. */
public class BillingDataSource implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Set once under the class lock; volatile so that the unlocked first check in getInstance sees
     * a fully built object.
     */
    private static volatile BillingDataSource instance;

    private final BillingClient billingClient;
    private final List<String> productIds;
    /**
     * Ids owned according to the last answers; only ids from productIds are ever added.
     */
    private final Set<String> purchased = new HashSet<>();
    /**
     * Details by product id from the last successful details query; a product missing here can be
     * neither bought nor priced.
     */
    private final Map<String, SkuDetails> details = new HashMap<>();
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * The three per-id LiveData maps get an entry for every id in the constructor and never change
     * keys, so a getter asked for an id not passed in returns null.
     */
    private final Map<String, MutableLiveData<Boolean>> purchasedLive = new HashMap<>();
    private final Map<String, MutableLiveData<Boolean>> canPurchaseLive = new HashMap<>();
    private final Map<String, MutableLiveData<String>> priceLive = new HashMap<>();

    private BillingDataSource(Application application, String[] productIds) {
        this.productIds = Arrays.asList(productIds);
        for (String id : productIds) {
            purchasedLive.put(id, new MutableLiveData<>(false));
            canPurchaseLive.put(id, new MutableLiveData<>(false));
            priceLive.put(id, new MutableLiveData<>());
        }
        // Purchase changes come back to onPurchasesUpdated; the result of the next line's
        // connection attempt comes to onBillingSetupFinished.
        billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    /**
     * Only the first call builds the object; later calls return it, and their arguments are not
     * used.
     */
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

    public LiveData<Boolean> getReadyLiveData() {
        return ready;
    }

    /** True while the product details are being asked for. */
    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public LiveData<Boolean> getPurchasedLiveData(String productId) {
        return purchasedLive.get(productId);
    }

    /** True when billing is ready, the product has details and is not owned yet. */
    public LiveData<Boolean> getCanPurchaseLiveData(String productId) {
        return canPurchaseLive.get(productId);
    }

    /** The product's price, or null while no details are known. */
    public LiveData<String> getPriceLiveData(String productId) {
        return priceLive.get(productId);
    }

    /** Asks again for the owned products and the product details. */
    public void refresh() {
        if (!billingClient.isReady()) return;
        // Both queries are sent at once and answer separately, and each answer ends in publish.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesQueried);
        // Loading goes true only when the details query is really sent; the early return above
        // leaves it as it was.
        loading.setValue(true);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(productIds)
                .setType(BillingClient.SkuType.INAPP).build(), this::onSkuDetailsResponse);
    }

    /** Starts the billing flow for a product whose details are known; the answer comes to onPurchasesUpdated. */
    public void launchBillingFlow(Activity activity, String productId) {
        SkuDetails skuDetails;
        synchronized (this) {
            skuDetails = details.get(productId);
        }
        // With no details yet, before the first successful refresh or for an unknown id, the call
        // does nothing.
        if (skuDetails == null) return;
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On any other response code nothing is queried and ready keeps its value.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ready.setValue(true);
            refresh();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ready.setValue(false);
        // publish reads billingClient.isReady again, so every canPurchase value follows the
        // client's own state.
        publish();
    }

    private synchronized void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        // The set is cleared only on a good answer, so a failed query keeps the last known
        // purchases; onPurchasesUpdated then refills it from the full list.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) purchased.clear();
        onPurchasesUpdated(billingResult, purchases);
    }

    private synchronized void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Loading ends on every answer, good or bad; a bad or null answer keeps the old details.
        loading.setValue(false);
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) return;
        details.clear();
        for (SkuDetails skuDetails : skuDetailsList) details.put(skuDetails.getSku(), skuDetails);
        publish();
    }

    @Override
    public synchronized void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // This method only adds ids, and the only removal is the clear in onPurchasesQueried; a
        // purchase counts whatever its state, and a sku outside productIds is ignored.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            for (String sku : purchase.getSkus()) {
                if (productIds.contains(sku)) purchased.add(sku);
            }
        }
        publish();
    }

    private synchronized void publish() {
        boolean isReady = billingClient.isReady();
        for (String id : productIds) {
            SkuDetails skuDetails = details.get(id);
            purchasedLive.get(id).setValue(purchased.contains(id));
            // Example: billing ready, details known for the id and the id not owned gives true;
            // once the id is in purchased, or its details are missing, it gives false.
            canPurchaseLive.get(id).setValue(isReady && skuDetails != null && !purchased.contains(id));
            priceLive.get(id).setValue(skuDetails == null ? null : skuDetails.getPrice());
        }
    }
}
