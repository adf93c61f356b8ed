/*
 * Checks DocumentsApplication as Robolectric builds it: the singleton and its package tracker's
 * roots, billing readiness, the crash handler that writes a log file, package broadcasts
 * refreshing roots, the thumbnail cache emptying on memory trim, and the app-open ad manager.
 * Tests read fields such as billingHolder and appOpenAdManager directly. The @After hook puts the
 * process lifecycle back to CREATED after every test.
 */
package com.velvatra.casttv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velvatra.casttv.misc.Diagnostics;
import com.velvatra.casttv.misc.FileManager;
import com.velvatra.casttv.model.RootInfo;
import com.velvatra.casttv.ui.UiAdState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import billing.BillingRepository;

@RunWith(RobolectricTestRunner.class)
public class DocumentsApplicationTest {
    /**
     * The cast only holds because Robolectric builds the application class the manifest names.
     */
    private final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startsWithRootsBillingAndDiagnostics() throws Exception {
        assertSame(app, DocumentsApplication.getInstance());
        FileManager tracker = DocumentsApplication.getPackageTracker(app);
        List<String> authorities = authorities(tracker.getRoots());
        assertTrue(authorities.contains(FileManager.AUTHORITY_STORAGE));
        // The queue root is reached separately from the listed roots.
        assertEquals(FileManager.AUTHORITY_QUEUE, tracker.getQueueRoot().authority);
        // billing connected and answers unpaid
        assertTrue(app.billingHolder.billingDataSource.isReady());
        // Billing answers that the first product is not purchased.
        assertFalse(app.billingHolder.billingDataSource.isPurchased(BillingRepository.PRODUCT_IDS[0]));
        // diagnostics keep a crash log
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("t"), new IllegalStateException("boom"));
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), Diagnostics.CRASH_FILE).toPath())).contains("boom"));
    }

    @Test
    public void packageReceiverRefreshesOnePackageOrAll() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        installProvider(pm, "org.example.one");
        installProvider(pm, "org.example.two");

        // PACKAGE_ADDED for one package refreshes only that package, so org.example.two stays out
        // although it is installed.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.one")));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> authorities = authorities(DocumentsApplication.getPackageTracker().getRoots());
        assertTrue(authorities.contains("org.example.one.documents"));
        assertFalse(authorities.contains("org.example.two.documents"));

        // A broadcast without package data rescans every provider, which picks up org.example.two.
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        authorities = authorities(DocumentsApplication.getPackageTracker().getRoots());
        assertTrue(authorities.contains("org.example.two.documents"));

        // The provider is removed from the package manager first, so the PACKAGE_REMOVED refresh
        // finds it gone and drops only that root.
        pm.removeProvider(new ComponentName("org.example.one", "org.example.one.DocumentsProvider"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.one")));
        shadowOf(Looper.getMainLooper()).idle();
        authorities = authorities(DocumentsApplication.getPackageTracker().getRoots());
        assertFalse(authorities.contains("org.example.one.documents"));
        assertTrue(authorities.contains("org.example.two.documents"));
    }

    @Test
    public void trimMemoryEmptiesThumbnailCache() {
        DocumentsApplication.getThumbnailCache(app).put(Uri.parse("content://x/1"),
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        // Size counts bytes: 32 x 32 pixels at 4 bytes each for ARGB_8888 is 4096.
        assertEquals(32 * 32 * 4, DocumentsApplication.getThumbnailCache(app).size());
        // TRIM_MEMORY_COMPLETE evicts every entry, bringing the size to 0.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertEquals(0, DocumentsApplication.getThumbnailCache(app).size());
    }

    /** The process lifecycle is a JVM-wide singleton: leave it stopped, as before a process starts, for later tests' apps. */
    @After
    public void stopProcessLifecycle() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    @Test
    public void appOpenAdLoadsOnStartShowsOnceAndReloads() {
        DocumentsApplication.AppOpenAdManager ads = app.appOpenAdManager;
        assertNull(ads.loadedAd);
        // Starting the initializer makes ProcessLifecycleOwner report the process ON_START when
        // the activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        // ON_START of the process: no ad yet, so one is loaded
        assertSame(activity, app.currentActivity);
        AppOpenAd first = ads.loadedAd;
        assertNotNull(first);

        // another full-screen ad is up: this one waits
        UiAdState.instance.setAdShowing(true);
        boolean[] done = new boolean[2];
        app.showAppOpenAd(activity, () -> done[0] = true);
        assertFalse(ads.isShowing);
        UiAdState.instance.setAdShowing(false);

        app.showAppOpenAd(activity, () -> done[0] = true);
        assertTrue(ads.isShowing);
        // A call while an ad is showing is dropped: even after the ad closes, its callback never
        // runs.
        app.showAppOpenAd(activity, () -> done[1] = true); // not twice at a time
        assertFalse(done[0] || done[1]);

        // Idling closes the ad, which runs the first callback, clears isShowing and loads a new
        // ad.
        shadowOf(Looper.getMainLooper()).idle(); // the user closes the ad
        assertTrue(done[0]);
        assertFalse(done[1]);
        assertFalse(ads.isShowing);
        assertNotNull(ads.loadedAd);
        assertNotSame(first, ads.loadedAd);

        // an ad older than four hours is not shown: a fresh one is loaded instead
        AppOpenAd stale = ads.loadedAd;
        // Four hours is 14,400,000 ms; moving loadTime back one more makes the ad just too old, so
        // the callback runs at once and a fresh ad is loaded.
        ads.loadTime -= 4 * 60 * 60 * 1000L + 1;
        app.showAppOpenAd(activity, () -> done[1] = true);
        assertTrue(done[1]);
        assertFalse(ads.isShowing);
        assertNotSame(stale, ads.loadedAd);
    }

    private static void installProvider(ShadowPackageManager pm, String packageName) {
        // Declares a provider named packageName + ".DocumentsProvider" with authority packageName
        // + ".documents", labelled by the package name, and answering PROVIDER_INTERFACE so the
        // tracker treats it as a documents provider.
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = packageName;
        provider.name = packageName + ".DocumentsProvider";
        provider.authority = packageName + ".documents";
        provider.nonLocalizedLabel = packageName;
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.packageName = packageName;
        pm.addOrUpdateProvider(provider);
        pm.addIntentFilterForProvider(new ComponentName(packageName, provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
    }

    private static List<String> authorities(List<RootInfo> roots) {
        List<String> out = new ArrayList<>();
        // Keeps the roots' order, one authority per root.
        for (RootInfo root : roots) out.add(root.authority);
        return out;
    }
}
