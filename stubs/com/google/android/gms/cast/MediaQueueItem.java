// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): MediaQueueItem.
package com.google.android.gms.cast;

public class MediaQueueItem {
    private final MediaInfo media;
    private final int itemId;

    public MediaQueueItem(MediaInfo media, int itemId) {
        this.media = media;
        this.itemId = itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }
}
