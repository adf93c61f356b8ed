package com.velvatra.casttv.model;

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
}
