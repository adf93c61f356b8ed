/*
 * Keeps recent thumbnails in memory and drops the least recently used ones when the total passes
 * the limit.
 */
package com.velvatra.casttv.misc;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

/** Thumbnails by document URI, bounded in bytes; shrinks when the system asks for memory. */
public class ThumbnailCache {
    private final LruCache<Uri, Bitmap> cache;

    public ThumbnailCache(int maxBytes) {
        cache = new LruCache<Uri, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(Uri key, Bitmap value) {
                // Counting bytes makes maxBytes a byte limit rather than an item count.
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(Uri uri) {
        return cache.get(uri);
    }

    public void put(Uri uri, Bitmap bitmap) {
        cache.put(uri, bitmap);
    }

    public int size() {
        return cache.size();
    }

    public void onTrimMemory(int level) {
        // Moderate or worse empties the cache, and background evicts down to half the limit, e.g.
        // 8 MB to 4 MB; milder levels, such as those sent while the UI is still running, change
        // nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            cache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.trimToSize(cache.maxSize() / 2);
        }
    }
}
