/*
 * Exposes the app's in-app product by id through a BillingDataSource and passes every query and
 * action straight through. Readiness, loading, purchase state, purchasability and price come back
 * as LiveData, while refresh and buy start work on the data source.
 */
package billing;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.velvatra.casttv.bill.BillingDataSource;

/** The app's products over the billing data source. */
public class BillingRepository {
    public static final String PRODUCT_REMOVE_ADS = "remove_ads";
    /**
     * The full list of product ids; it holds only the remove-ads id.
     */
    public static final String[] PRODUCT_IDS = {PRODUCT_REMOVE_ADS};

    public final BillingDataSource billingDataSource;

    public BillingRepository(BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
    }

    public LiveData<Boolean> isBillingReady() {
        return billingDataSource.getReadyLiveData();
    }

    public LiveData<Boolean> isLoading() {
        return billingDataSource.getLoadingLiveData();
    }

    public LiveData<Boolean> isPurchased(String productId) {
        return billingDataSource.getPurchasedLiveData(productId);
    }

    public LiveData<Boolean> canPurchase(String productId) {
        return billingDataSource.getCanPurchaseLiveData(productId);
    }

    public LiveData<String> getPrice(String productId) {
        return billingDataSource.getPriceLiveData(productId);
    }

    public void refresh() {
        billingDataSource.refresh();
    }

    /**
     * Needs a live activity because the data source launches the purchase flow from it.
     */
    public void buy(Activity activity, String productId) {
        billingDataSource.launchBillingFlow(activity, productId);
    }
}
