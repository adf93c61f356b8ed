package billing;

import com.velvatra.casttv.bill.BillingDataSource;

/** The app's products over the billing data source. */
public class BillingRepository {
    public static final String PRODUCT_REMOVE_ADS = "remove_ads";
    public static final String[] PRODUCT_IDS = {PRODUCT_REMOVE_ADS};

    public final BillingDataSource billingDataSource;

    public BillingRepository(BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
    }
}
