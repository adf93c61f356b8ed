package com.velvatra.casttv.model;

import com.velvatra.casttv.DocumentsActivity;
import com.velvatra.casttv.misc.FileManager;

/** A root that the main screen lists: local storage, the cast queue, or a document provider's root. */
public class RootInfo {
    public String authority;
    public String rootId;
    public String title;
    /** Folder on this device for local roots; null for the others. */
    public String path;
    /** Package that gives the root. */
    public String packageName;

    public RootInfo(String authority, String rootId, String title, String path, String packageName) {
        this.authority = authority;
        this.rootId = rootId;
        this.title = title;
        this.path = path;
        this.packageName = packageName;
    }

    /** The app's own roots (storage and the cast queue) can be cast from: their files are served to the receiver. */
    public static boolean isChromecastFeature(RootInfo root) {
        return FileManager.AUTHORITY_STORAGE.equals(root.authority) || FileManager.AUTHORITY_QUEUE.equals(root.authority);
    }

    /** Opens root in the activity from the root shown there (parent), which it leaves for root. */
    public static void openRoot(DocumentsActivity activity, RootInfo root, RootInfo parent) {
        activity.openRoot(root, true);
        activity.getState().stack.parent = parent;
    }

    public boolean isQueue() {
        return FileManager.AUTHORITY_QUEUE.equals(authority);
    }
}
