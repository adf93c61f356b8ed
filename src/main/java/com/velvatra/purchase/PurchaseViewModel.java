/*
 * Holds the purchase screen's data for the view model's lifetime: it takes the billing repository
 * from the application's billing holder, builds one PurchaseItem per id in
 * BillingRepository.PRODUCT_IDS with that product's price LiveData from the repository, and asks
 * the repository to refresh once on creation.
 */
package com.velvatra.purchase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.velvatra.casttv.DocumentsApplication;

import java.util.ArrayList;
import java.util.List;

import billing.BillingRepository;

/** The purchase screen's products, their prices and the billing state. */
public class PurchaseViewModel extends AndroidViewModel {

    /** One product of the app with its price (null while the store gave none). */
    public static class PurchaseItem {
        public final String productId;
        public final LiveData<String> price;

        public PurchaseItem(String productId, LiveData<String> price) {
            this.productId = productId;
            this.price = price;
        }
    }

    public final BillingRepository repository;
    public final LiveData<Boolean> loading;
    public final List<PurchaseItem> items = new ArrayList<>();

    public PurchaseViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the running Application to be DocumentsApplication.
        repository = ((DocumentsApplication) application).billingHolder.purchaseManager;
        loading = repository.isLoading();
        for (String productId : BillingRepository.PRODUCT_IDS) {
            items.add(new PurchaseItem(productId, repository.getPrice(productId)));
        }
        // Runs once per view model, so a rotation that keeps the view model does not refresh
        // again.
        repository.refresh();
    }

    public LiveData<Boolean> isBillingReady() {
        return repository.isBillingReady();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }
}
