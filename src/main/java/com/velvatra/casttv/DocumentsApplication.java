/*
 * Process-wide application object that, at startup, sets up locale wrapping, split and multidex
 * loading, ads, billing, analytics, a package tracker, a session manager and a thumbnail cache
 * sized from the device's memory class. Activity lifecycle callbacks record the most recently
 * started activity, and the process-level ON_START event hands it to the nested AppOpenAdManager.
 * That manager keeps at most one loaded app open ad, treats it as expired after four hours, and
 * starts a new load after each show, failed show or missing ad. A broadcast receiver refreshes the
 * package tracker when packages change or the locale changes. Static getters reach the shared
 * components through a context's application context or through the static instance, which is
 * assigned in onCreate.
 */
package com.velvatra.casttv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import locale.LocaleHelper;

import com.velvatra.casttv.bill.BillingDataSource;
import com.velvatra.casttv.cast.Casty;
import com.velvatra.casttv.misc.Analytics;
import com.velvatra.casttv.misc.FileManager;
import com.velvatra.casttv.misc.ProviderCompat;
import com.velvatra.casttv.misc.SessionManager;
import com.velvatra.casttv.misc.ThumbnailCache;
import com.velvatra.casttv.misc.Utils;
import com.velvatra.casttv.misc.Diagnostics;
import com.velvatra.casttv.ui.UiAdState;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.play.core.splitcompat.SplitCompat;

import billing.BillingRepository;

import java.util.Date;

public class DocumentsApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Applied by acquireProvider to every provider client it returns: 20,000 ms, i.e. 20 seconds.
     */
    public static final long TIMEOUT_MS = 20000L;
    public FileManager packageTracker;
    public SessionManager appComponents;
    public ThumbnailCache thumbnailCache;
    /**
     * Handed out by getFolderSizes; nothing in this class writes to it, so it starts empty.
     */
    public final ArrayMap<Integer, Long> folderSizes = new ArrayMap<>();
    public BillingHolder billingHolder;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Stays null until the first activity start, and is the activity that onMoveToForeground
     * passes to the ad manager.
     */
    public Activity currentActivity;

    @SuppressLint("StaticFieldLeak")
    public static DocumentsApplication instance;
    public Casty casty;

    static {
        // Runs once, when the class is loaded, which happens before any activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale wrapper must be applied here, before resources are first used;
        // SplitCompat.install makes splits installed on demand (such as the language packs
        // requested by LanguageActivity) usable by this process.
        super.attachBaseContext(LocaleHelper.wrap(base));
        SplitCompat.install(this);
        MultiDex.install(this);
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        appOpenAdManager.showAdOnStart(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Track the current activity only while no app open ad is showing.
        if (!appOpenAdManager.isShowing) currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    /** Interface definition for a callback to be invoked when an app open ad is complete. */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /** Nested class that loads and shows app open ads. */
    public static class AppOpenAdManager {
        public static final String TAG = "AppOpenAdManager";
        public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        /**
         * Null when no ad has loaded yet, or after the ad was dismissed or failed to show.
         */
        public AppOpenAd loadedAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        /**
         * Stays 0 until the first load, which makes wasLoadedWithin false for any positive number
         * of hours.
         */
        public long loadTime = 0;

        /** Request an ad. */
        public final void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) return;
            // Set before the asynchronous load starts, so calls made during loading return early;
            // both callbacks clear it again.
            isLoading = true;

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            loadedAd = ad;
                            isLoading = false;
                            // Wall-clock time that isAdAvailable compares against its four-hour
                            // window.
                            loadTime = (new Date()).getTime();
                            Log.d(TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Only the loading flag is reset; the next show attempt triggers
                            // another load.
                            isLoading = false;
                            Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /** Check if ad was loaded less than n hours ago. */
        public final boolean wasLoadedWithin(long numHours) {
            // Example: numHours 4 gives 14,400,000 ms, so an ad loaded 3 h 59 min ago passes,
            // while one loaded exactly 4 h ago fails because the comparison is strict.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSeconds = numHours * 60 * 60 * 1000;
            return (dateDifference < numMilliSeconds);
        }

        /** Check if ad exists and can be shown. */
        public final boolean isAdAvailable() {
            // A loaded ad older than four hours counts as unavailable, and loadAd will then
            // replace it.
            return (loadedAd != null) && wasLoadedWithin(4);
        }

        /** Shows the ad if one isn't already showing. */
        public final void showAdOnStart(@NonNull Activity activity) {
            // With a listener that does nothing, the foreground path simply starts a load when no
            // ad is ready.
            showAdWithCallback(activity, AppOpenAdManager::doNothing);
        }

        public static void doNothing(){}

        public final void showAdWithCallback(@NonNull Activity activity, @NonNull OnShowAdCompleteListener listener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing || UiAdState.instance.isAdShowing()) {
                Log.d(TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(TAG, "The app open ad is not ready yet.");
                // The listener runs before the load begins, so a caller waiting on it continues at
                // once instead of waiting for the network.
                listener.onShowAdComplete();
                loadAd(activity);
                return;
            }
            loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    DocumentsApplication.AppOpenAdManager.this.loadedAd = null;
                    isShowing = false;

                    Log.d(TAG, "onAdDismissedFullScreenContent.");
                    listener.onShowAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    DocumentsApplication.AppOpenAdManager.this.loadedAd = null;
                    isShowing = false;

                    Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    listener.onShowAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Log.d(TAG, "onAdShowedFullScreenContent.");
                }
            });
            // Set before show() so that onActivityStarted and repeat calls see the ad as already
            // showing.
            isShowing = true;
            loadedAd.show(activity);
        }
    }

    public static ThumbnailCache getThumbnailCache(Context context) {
        return ((DocumentsApplication) context.getApplicationContext()).thumbnailCache;
    }

    @Override
    public void onCreate() {
        Utils.init(getBaseContext());
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(DocumentsApplication.this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Must exist before any activity starts, because onActivityStarted and onMoveToForeground
        // both dereference it without a null check.
        appOpenAdManager = new AppOpenAdManager();

        billingHolder = new BillingHolder();
        Analytics.init(getApplicationContext());
        instance = this;

        // Memory class in megabytes times 1 MiB; for example, a class of 256 gives 268,435,456,
        // and a quarter of that (67,108,864) is passed to ThumbnailCache.
        final int maxSize = 1024 * 1024 * ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        packageTracker = new FileManager(this);
        // Filled eagerly, so the tracker already has data before the receiver's first incremental
        // update.
        packageTracker.refresh();

        appComponents = new SessionManager(this);
        thumbnailCache = new ThumbnailCache(maxSize / 4);

        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_DATA_CLEARED);
        // Package broadcasts carry package: URIs, and without this scheme the filter would not
        // match them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

        // A separate filter without a data scheme, since the locale broadcast has no data; it
        // therefore reaches the receiver's full-refresh branch.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(packageReceiver, intentFilter);

        if (Utils.isDiagnosticsEnabled()) {
            Diagnostics.init(this);
        }
    }
    /**
     * An inner class, so its constructor can pass the enclosing application to
     * BillingDataSource.getInstance; the repository wraps that same data source.
     */
    public class BillingHolder {
        public final BillingDataSource billingDataSource;
        public final BillingRepository purchaseManager;

        public BillingHolder() {
            this.billingDataSource = BillingDataSource.getInstance(DocumentsApplication.this, BillingRepository.PRODUCT_IDS);
            this.purchaseManager = new BillingRepository(this.billingDataSource);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on so the thumbnail cache can shrink under memory pressure.
        thumbnailCache.onTrimMemory(level);
    }

    public static ArrayMap<Integer, Long> getFolderSizes() {
        return getInstance().folderSizes;
    }

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the intent has data, only the roots of its package are refreshed. Otherwise
            // everything is rebuilt.
            final Uri data = intent.getData();
            if (data != null) {
                // For package:org.sample.app, getSchemeSpecificPart yields org.sample.app.
                final String packageName = data.getSchemeSpecificPart();
                getPackageTracker(DocumentsApplication.this).refreshPackage(packageName);
            } else {
                getPackageTracker(DocumentsApplication.this).refresh();
            }
        }
    };

    public static FileManager getPackageTracker(DocumentsApplication application) {
        return application.packageTracker;
    }

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized DocumentsApplication getInstance() {
        return instance;
    }

    public static FileManager getPackageTracker() {
        return ((DocumentsApplication) getInstance().getApplicationContext()).packageTracker;
    }

    public static FileManager getPackageTracker(Context context) {
        return ((DocumentsApplication) context.getApplicationContext()).packageTracker;
    }

    public static SessionManager getAppComponents(Context context) {
        return ((DocumentsApplication) context.getApplicationContext()).appComponents;
    }

    public static ThumbnailCache getThumbnailCacheFor(Context context, Point size) {
        return getThumbnailCache(context);
    }

    public static ContentProviderClient acquireProvider(ContentResolver resolver, String authority) throws RemoteException {
        // A null client means the authority could not be resolved; it is turned into a
        // RemoteException so callers handle a single checked failure type.
        final ContentProviderClient client = ProviderCompat.acquireClient(resolver, authority);
        if (client == null) {
            throw new RemoteException("Failed to acquire provider for " + authority);
        }

        // Bound how long calls on this client may take.
        ProviderCompat.setTimeout(client, TIMEOUT_MS);

        return client;
    }

    public Casty getCasty() {
        return casty;
    }

    /**
     * getCasty returns null until this has been called with an activity.
     */
    public void initCasty(Activity activity) {
        casty = Casty.create(activity);
    }

    /**
     * For callers that must wait for the ad to finish; the listener may run at once if no ad is
     * ready.
     */
    public void showAppOpenAd(@NonNull Activity activity, @NonNull OnShowAdCompleteListener listener) {
        appOpenAdManager.showAdWithCallback(activity, listener);
    }
}
