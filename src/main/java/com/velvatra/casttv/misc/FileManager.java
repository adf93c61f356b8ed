/*
 * Keeps the list of roots the main screen shows. refresh rebuilds it in a fixed order: the storage
 * root, then the queue root, then a root for each document provider found on the device.
 * refreshPackage swaps only one package's provider roots, so the two fixed roots keep their place
 * at the front. All access goes through the object's lock, and getRoots hands out a copy, so a
 * later refresh does not change a caller's list.
 */
package com.velvatra.casttv.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.velvatra.casttv.R;
import com.velvatra.casttv.model.RootInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The package tracker: the roots the main screen shows. These are the device's storage, the cast
 * queue, and one root for each document provider that an installed package offers.
 */
public class FileManager {
    public static final String AUTHORITY_STORAGE = "com.velvatra.casttv.storage";
    public static final String AUTHORITY_QUEUE = "com.velvatra.casttv.queue";

    private final Context context;
    private final List<RootInfo> roots = new ArrayList<>();
    /**
     * Both stay null until the first refresh; refreshPackage compares them by identity.
     */
    private RootInfo storageRoot;
    private RootInfo queueRoot;

    public FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Rebuilds every root. */
    public synchronized void refresh() {
        roots.clear();
        storageRoot = new RootInfo(AUTHORITY_STORAGE, "primary", context.getString(R.string.root_storage),
                Environment.getExternalStorageDirectory().getPath(), context.getPackageName());
        queueRoot = new RootInfo(AUTHORITY_QUEUE, "queue", context.getString(R.string.root_queue), null,
                context.getPackageName());
        roots.add(storageRoot);
        roots.add(queueRoot);
        addProviderRoots(null);
    }

    /** Rebuilds only the roots that the given package's document providers offer. */
    public synchronized void refreshPackage(String packageName) {
        if (packageName == null) {
            refresh();
            return;
        }
        // Walking backwards keeps the indices of the rows still to check valid while rows are
        // removed.
        for (int i = roots.size() - 1; i >= 0; i--) {
            RootInfo root = roots.get(i);
            // The two fixed roots carry this app's package name, so they are excluded by identity
            // and survive a refresh of this app's package.
            if (root != storageRoot && root != queueRoot && packageName.equals(root.packageName)) roots.remove(i);
        }
        addProviderRoots(packageName);
    }

    private void addProviderRoots(String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(DocumentsContract.PROVIDER_INTERFACE);
        // A null package asks for every provider on the device, otherwise only for the given
        // package's providers.
        if (packageName != null) intent.setPackage(packageName);
        for (ResolveInfo info : pm.queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            // This app's own providers are skipped, and a match without provider info adds
            // nothing.
            if (provider == null || context.getPackageName().equals(provider.packageName)) continue;
            // Each provider gives one root, with the root id "root" and its label as the name.
            roots.add(new RootInfo(provider.authority, "root", String.valueOf(provider.loadLabel(pm)), null,
                    provider.packageName));
        }
    }

    public synchronized List<RootInfo> getRoots() {
        return new ArrayList<>(roots);
    }

    public synchronized RootInfo getStorageRoot() {
        return storageRoot;
    }

    /** The root that lists what is queued on the cast receiver. */
    public synchronized RootInfo getQueueRoot() {
        return queueRoot;
    }
}
